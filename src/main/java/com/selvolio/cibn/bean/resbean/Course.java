/*
 * Holds one reply made of four status strings and a Result, which carries a ctbCode, a version
 * string and a list of ReponseVedio entries; each entry has an id, name, type, description, URL
 * and production code. Nothing is validated or computed: each getter returns exactly what its
 * setter last stored, or null if it was never set, since every field here is a reference type.
 * Result and ReponseVedio are non-static inner classes, so a Result can only be created through a
 * Course instance (course.new Result()) and a ReponseVedio only through a Result, and each keeps a
 * hidden reference to its enclosing object.
 */
package com.selvolio.cibn.bean.resbean;

import java.util.List;

/**
 * 我的课程（录播课）班级上课视频
 */
public class Course {

    private String requestId;
    private String code;
    private String message;
    private String httpCode;
    /**
     * Null until setResult is called, so callers must check it before reaching the video list.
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

    /**
     * No class in this chain overrides toString, so printing a Course or Result shows only the
     * class name and hash code, not the videos.
     */
    public class Result {

        private String ctbCode;
        /**
         * The getter hands back this same list object, so a caller that edits the returned list
         * changes the stored entries; null until set.
         */
        private List<ReponseVedio> reponseVedio;
        private String version;

        public void setCtbCode(String ctbCode) {
            this.ctbCode = ctbCode;
        }

        public String getCtbCode() {
            return ctbCode;
        }

        public void setReponseVedio(List<ReponseVedio> reponseVedio) {
            this.reponseVedio = reponseVedio;
        }

        public List<ReponseVedio> getReponseVedio() {
            return reponseVedio;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getVersion() {
            return version;
        }

        /**
         * A separate type from the ReponseVedio classes nested in CourseDetail and MyCollectRoot,
         * so entries cannot be passed between them even though several field names match.
         */
        public class ReponseVedio {

            private String id;
            private String video_name;
            private String video_type;
            private String video_desc;
            private String video_url;
            private String production_code;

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
        }
    }
}
