/*
 * Models one diagnostic paper's question list. The envelope holds a Result with the paper's code,
 * exam name, UUID and a list of Questions. Each Questions holds its code, stem text, answer, an
 * audio analysis path and a list of OptModel options. Result and Questions are non-static inner
 * classes, so a question exists only inside a Result, and a Result only inside a Subkect. Each
 * level also has its own field named code, so the name means something different at each depth.
 */
package com.selvolio.cibn.bean.resbean;

import com.selvolio.cibn.bean.diagnose.OptModel;

import java.util.List;

/**
 * 诊断试卷题目（subject）列表的返回bean，与学科Subject不同
 */
public class Subkect {

    private String requestId;
    private String code;
    private String message;
    private String httpCode;
    /**
     * Only this field has accessors, so the envelope's requestId, code, message and httpCode are
     * not readable here.
     */
    private Result result;

    public void setResult(Result result) {
        this.result = result;
    }
    public Result getResult() {
        return result;
    }

    /**
     * Non-static; build one outside with subkect.new Result().
     */
    public class Result {

        /**
         * Shadows the envelope's own code field. Inside Result, code always means this one, and
         * the outer one would need Subkect.this.code.
         */
        private String code;
        private String examName;
        /**
         * Identifies the paper as a string, separate from the code just above.
         */
        private String paperUUID;
        /**
         * Stays null until set, and an empty list is a different case from a missing one.
         */
        private List<Questions> questions;

        public void setCode(String code) {
            this.code = code;
        }
        public String getCode() {
            return code;
        }

        public void setExamName(String examName) {
            this.examName = examName;
        }
        public String getExamName() {
            return examName;
        }

        public void setPaperUUID(String paperUUID) {
            this.paperUUID = paperUUID;
        }
        public String getPaperUUID() {
            return paperUUID;
        }

        public void setQuestions(List<Questions> questions) {
            this.questions = questions;
        }
        public List<Questions> getQuestions() {
            return questions;
        }

        /**
         * Non-static and nested twice, so an instance outside needs result.new Questions().
         */
        public class Questions {

            /**
             * A third field named code, this one for a single question.
             */
            private String code;
            private String stem;
            /**
             * A string with no fixed format, so check how it relates to the option keys before
             * comparing it with them.
             */
            private String answer;
            /**
             * A path string that may be null when a question has none.
             */
            private String audioAnalyzePath;
            /**
             * Each option is an OptModel key/text pair, and the list can be null.
             */
            private List<OptModel> optionModels;

            public void setCode(String code) {
                this.code = code;
            }
            public String getCode() {
                return code;
            }

            public void setStem(String stem) {
                this.stem = stem;
            }
            public String getStem() {
                return stem;
            }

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

            public void setOptionModels(List<OptModel> optionModels) {
                this.optionModels = optionModels;
            }
            public List<OptModel> getOptionModels() {
                return optionModels;
            }
        }
    }
}
