/*
 * Holds a set of questions: four status strings and a Result with an int version and a list of
 * Questions. Each Questions entry carries an answer, stem, title, difficulty, audio analysis path
 * and select count, plus two lists of key/value pairs, one for analyses and one for options. The
 * types nest three levels deep as non-static inner classes, so a QuesOptions or QuesAnalyzes is
 * created through a Questions, which is created through a Result, which is created through the
 * outer bean. Questions and both pair types override toString, but the outer bean and Result do
 * not.
 */
package com.selvolio.cibn.bean.resbean;

import java.util.List;

/**
 * 课内练习Fragment实体类
 */

public class ExerciseFragmentBean {

    private String code;
    private String httpCode;
    private String message;
    private String requestId;
    /**
     * Null until set; neither this class nor Result overrides toString, so printing either shows
     * the class name and hash code, not the questions.
     */
    private Result result;

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }

    public String getHttpCode() {
        return httpCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return result;
    }

    public class Result {

        /**
         * Returned as the same list reference, so a caller that sorts or edits it changes the
         * stored order and contents.
         */
        private List<Questions> questions;
        private int version;

        public void setQuestions(List<Questions> questions) {
            this.questions = questions;
        }

        public List<Questions> getQuestions() {
            return questions;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public int getVersion() {
            return version;
        }

        public class Questions {

            /**
             * Stored as a plain string; nothing here ties it to any optionKey, so any match
             * against the options is left to the caller.
             */
            private String answer;
            private String audioAnalyzePath;
            private String difficultStar;
            private String id;
            /**
             * Analyses and options are lists of key/value pairs rather than maps, so duplicate
             * keys and their order are kept exactly as set.
             */
            private List<QuesAnalyzes> quesAnalyzes;
            private List<QuesOptions> quesOptions;
            /**
             * Primitive, so it reads 0 when never set.
             */
            private int selectCount;
            private String stem;
            private String title;

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAudioAnalyzePath(String audioAnalyzePath) {
                this.audioAnalyzePath = audioAnalyzePath;
            }

            public String getAudioAnalyzePath() {
                return audioAnalyzePath;
            }

            public void setDifficultStar(String difficultStar) {
                this.difficultStar = difficultStar;
            }

            public String getDifficultStar() {
                return difficultStar;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getId() {
                return id;
            }

            public void setQuesAnalyzes(List<QuesAnalyzes> quesAnalyzes) {
                this.quesAnalyzes = quesAnalyzes;
            }

            public List<QuesAnalyzes> getQuesAnalyzes() {
                return quesAnalyzes;
            }

            public void setQuesOptions(List<QuesOptions> quesOptions) {
                this.quesOptions = quesOptions;
            }

            public List<QuesOptions> getQuesOptions() {
                return quesOptions;
            }

            public void setSelectCount(int selectCount) {
                this.selectCount = selectCount;
            }

            public int getSelectCount() {
                return selectCount;
            }

            public void setStem(String stem) {
                this.stem = stem;
            }

            public String getStem() {
                return stem;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTitle() {
                return title;
            }

            @Override
            public String toString() {
                // Lists print through their elements' own toString, e.g.
                // quesOptions=[QuesOptions{optionKey='A', optionValue='x'}]; a null list prints as
                // null and an empty one as [].
                return "Questions{" +
                        "answer='" + answer + '\'' +
                        ", audioAnalyzePath='" + audioAnalyzePath + '\'' +
                        ", difficultStar='" + difficultStar + '\'' +
                        ", id='" + id + '\'' +
                        ", quesAnalyzes=" + quesAnalyzes +
                        ", quesOptions=" + quesOptions +
                        ", selectCount=" + selectCount +
                        ", stem='" + stem + '\'' +
                        ", title='" + title + '\'' +
                        '}';
            }

            /**
             * One analyzeKey/analyzeValue pair; neither value is checked or required.
             */
            public class QuesAnalyzes {

                private String analyzeKey;
                private String analyzeValue;

                public void setAnalyzeKey(String analyzeKey) {
                    this.analyzeKey = analyzeKey;
                }

                public String getAnalyzeKey() {
                    return analyzeKey;
                }

                public void setAnalyzeValue(String analyzeValue) {
                    this.analyzeValue = analyzeValue;
                }

                public String getAnalyzeValue() {
                    return analyzeValue;
                }

                @Override
                public String toString() {
                    return "QuesAnalyzes{" +
                            "analyzeKey='" + analyzeKey + '\'' +
                            ", analyzeValue='" + analyzeValue + '\'' +
                            '}';
                }
            }

            /**
             * The same key/value shape as QuesAnalyzes but a separate type, so entries of the two
             * lists cannot be mixed.
             */
            public class QuesOptions {

                private String optionKey;
                private String optionValue;

                public void setOptionKey(String optionKey) {
                    this.optionKey = optionKey;
                }

                public String getOptionKey() {
                    return optionKey;
                }

                public void setOptionValue(String optionValue) {
                    this.optionValue = optionValue;
                }

                public String getOptionValue() {
                    return optionValue;
                }

                @Override
                public String toString() {
                    return "QuesOptions{" +
                            "optionKey='" + optionKey + '\'' +
                            ", optionValue='" + optionValue + '\'' +
                            '}';
                }
            }
        }
    }
}
