/*
 * Holds four status strings and a Result with a deletion flag, an int version and a list of
 * ReponseVedio entries. Each entry adds price, grade and subject strings to the id, name, type,
 * description, URL and production code. Values are stored and returned without checks, and no
 * class here overrides toString, so printing shows only class names and hash codes. Result and
 * ReponseVedio are non-static inner classes, so each is created through its enclosing instance and
 * keeps a reference to it.
 */
package com.selvolio.cibn.bean.resbean;

import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectRoot {

    private String requestId;
    private String code;
    private String message;
    private String httpCode;
    /**
     * Null until setResult is called; callers must check it before reaching the list.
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

        /**
         * Primitive fields: isDel reads false and version reads 0 when never set, and neither can
         * be told apart from an explicit value.
         */
        private boolean isDel;
        private int version;
        /**
         * Null until set; getReponseVedio returns this same list, so a caller's edits change the
         * stored entries.
         */
        private List<ReponseVedio> reponseVedio;

        public void setReponseVedio(List<ReponseVedio> reponseVedio) {
            this.reponseVedio = reponseVedio;
        }

        public List<ReponseVedio> getReponseVedio() {
            return reponseVedio;
        }

        /**
         * getIsDel/setIsDel keep the is prefix, so the bean property name is isDel, matching the
         * field.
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

        /**
         * Its own type, distinct from the same-named classes in Course and CourseDetail; it has
         * both video_type and video_price, a pair of fields that neither of those has together.
         */
        public class ReponseVedio {

            private String id;
            private String video_name;
            private String video_type;
            private String video_desc;
            private String video_url;
            private String production_code;
            /**
             * Price, grade and subject are plain strings with no parsing or range check; numeric
             * use needs conversion and a null check by the caller.
             */
            private String video_price;
            private String grade_code;
            private String subject_code;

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

            public void setVideo_type(String video_type) {
                this.video_type = video_type;
            }

            public String getVideo_type() {
                return video_type;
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

            public void setSubject_code(String subject_code) {
                this.subject_code = subject_code;
            }

            public String getSubject_code() {
                return subject_code;
            }
        }
    }
}
