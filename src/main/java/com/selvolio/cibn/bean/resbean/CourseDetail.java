/*
 * Holds a detailed course reply: four status strings, and a Result that identifies the course by
 * stage, grade, subject, book type, book type version, user and course codes, with a deletion
 * flag, an int version and a list of ReponseVedio entries. Each entry adds price, grade,
 * difficulty, subject and duration strings to the basic video fields. Every class in the chain
 * overrides toString and embeds the next level's output, so printing a CourseDetail renders the
 * whole tree down to each video's fields. Result and ReponseVedio are non-static inner classes, so
 * each instance is created through its enclosing object and keeps a reference to it.
 */
package com.selvolio.cibn.bean.resbean;

import java.util.List;

public class CourseDetail {

    private String requestId;
    private String code;
    private String message;
    private String httpCode;
    /**
     * Null until set; toString then prints result=null rather than failing.
     */
    private Result result;

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }

    public String getHttpCode() {
        return httpCode;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return result;
    }

    public class Result {

        private String stageCode;
        private String gradeCode;
        private String subjectCode;
        private String bookTypeCode;
        private String bookTypeVersionCode;
        private String userCode;
        private String courseCode;
        /**
         * Result.toString prints this through List.toString, which calls ReponseVedio.toString on
         * each element; a null list prints as null and an empty one as [].
         */
        private List<ReponseVedio> reponseVedio;
        /**
         * Primitive, so it reads false when never set, which cannot be told apart from an explicit
         * false.
         */
        private boolean isDel;
        /**
         * An int here, unlike the String version in Course, so it defaults to 0 when never set.
         */
        private int version;

        public void setStageCode(String stageCode) {
            this.stageCode = stageCode;
        }

        public String getStageCode() {
            return stageCode;
        }

        public void setGradeCode(String gradeCode) {
            this.gradeCode = gradeCode;
        }

        public String getGradeCode() {
            return gradeCode;
        }

        public void setSubjectCode(String subjectCode) {
            this.subjectCode = subjectCode;
        }

        public String getSubjectCode() {
            return subjectCode;
        }

        public void setBookTypeCode(String bookTypeCode) {
            this.bookTypeCode = bookTypeCode;
        }

        public String getBookTypeCode() {
            return bookTypeCode;
        }

        public void setBookTypeVersionCode(String bookTypeVersionCode) {
            this.bookTypeVersionCode = bookTypeVersionCode;
        }

        public String getBookTypeVersionCode() {
            return bookTypeVersionCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setCourseCode(String courseCode) {
            this.courseCode = courseCode;
        }

        public String getCourseCode() {
            return courseCode;
        }

        public void setReponseVedio(List<ReponseVedio> reponseVedio) {
            this.reponseVedio = reponseVedio;
        }

        public List<ReponseVedio> getReponseVedio() {
            return reponseVedio;
        }

        /**
         * The accessors keep the is prefix inside the name (getIsDel/setIsDel), so the JavaBeans
         * property they expose is isDel, matching the field name.
         */
        public void setIsDel(boolean isDel) {
            this.isDel = isDel;
        }

        public boolean getIsDel() {
            return isDel;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public int getVersion() {
            return version;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes while the list, flag and number are not:
            // with stageCode "s1" and version 3 the output contains stageCode='s1' and version=3.
            // A null string still gets the quotes and prints as stageCode='null'.
            return "Result{" +
                    "stageCode='" + stageCode + '\'' +
                    ", gradeCode='" + gradeCode + '\'' +
                    ", subjectCode='" + subjectCode + '\'' +
                    ", bookTypeCode='" + bookTypeCode + '\'' +
                    ", bookTypeVersionCode='" + bookTypeVersionCode + '\'' +
                    ", userCode='" + userCode + '\'' +
                    ", courseCode='" + courseCode + '\'' +
                    ", reponseVedio=" + reponseVedio +
                    ", isDel=" + isDel +
                    ", version=" + version +
                    '}';
        }

        /**
         * Separate from the same-named classes in Course and MyCollectRoot; it has no video_type
         * and adds video_price, grade_code, difficult_star, subject_code and video_duration.
         */
        public class ReponseVedio {

            private String id;
            private String video_name;
            private String video_desc;
            private String video_url;
            private String production_code;
            /**
             * These fields stay raw strings with no parsing here; a caller that needs a number
             * must convert the value and handle null itself.
             */
            private String video_price;
            private String grade_code;
            private String difficult_star;
            private String subject_code;
            private String video_duration;

            public void setId(String id) {
                this.id = id;
            }

            public String getId() {
                return id;
            }

            public void setVideo_name(String video_name) {
                this.video_name = video_name;
            }

            public String getVideo_name() {
                return video_name;
            }

            public void setVideo_desc(String video_desc) {
                this.video_desc = video_desc;
            }

            public String getVideo_desc() {
                return video_desc;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setProduction_code(String production_code) {
                this.production_code = production_code;
            }

            public String getProduction_code() {
                return production_code;
            }

            public void setVideo_price(String video_price) {
                this.video_price = video_price;
            }

            public String getVideo_price() {
                return video_price;
            }

            public void setGrade_code(String grade_code) {
                this.grade_code = grade_code;
            }

            public String getGrade_code() {
                return grade_code;
            }

            public void setDifficult_star(String difficult_star) {
                this.difficult_star = difficult_star;
            }

            public String getDifficult_star() {
                return difficult_star;
            }

            public void setSubject_code(String subject_code) {
                this.subject_code = subject_code;
            }

            public String getSubject_code() {
                return subject_code;
            }

            public void setVideo_duration(String video_duration) {
                this.video_duration = video_duration;
            }

            public String getVideo_duration() {
                return video_duration;
            }

            @Override
            public String toString() {
                // Quotes every field, so an unset name prints as video_name='null'; the enclosing
                // Result.toString embeds this output once per list element.
                return "ReponseVedio{" +
                        "id='" + id + '\'' +
                        ", video_name='" + video_name + '\'' +
                        ", video_desc='" + video_desc + '\'' +
                        ", video_url='" + video_url + '\'' +
                        ", production_code='" + production_code + '\'' +
                        ", video_price='" + video_price + '\'' +
                        ", grade_code='" + grade_code + '\'' +
                        ", difficult_star='" + difficult_star + '\'' +
                        ", subject_code='" + subject_code + '\'' +
                        ", video_duration='" + video_duration + '\'' +
                        '}';
            }
        }
    }

    @Override
    public String toString() {
        // Prints result through Result.toString, so the nested course data and its video list
        // appear inline in one string.
        return "CourseDetail{" +
                "requestId='" + requestId + '\'' +
                ", code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", httpCode='" + httpCode + '\'' +
                ", result=" + result +
                '}';
    }
}
