/*
 * Holds four status strings and a Result carrying a password, user code and mobile string plus the
 * isVip and isOverdue flags. Values are stored and returned unchanged. Result is a non-static
 * inner class created through a FindPwd instance, and neither class overrides toString, so
 * printing one shows only the class name and hash code.
 */
package com.selvolio.cibn.bean.resbean;

/**
 * 找回密码实体类
 */

public class FindPwd {

    private String requestId;
    private String code;
    private String message;
    private String httpCode;
    /**
     * Null until set; callers must check it before reading any account field.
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

        private String password;
        private String userCode;
        private String mobile;
        /**
         * Both flags are primitives that read false when never set; their get/set pairs keep the
         * is prefix, so the bean properties are isVip and isOverdue.
         */
        private boolean isVip;
        private boolean isOverdue;

        public void setPassword(String password) {
            this.password = password;
        }

        public String getPassword() {
            return password;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMobile() {
            return mobile;
        }

        public void setIsVip(boolean isVip) {
            this.isVip = isVip;
        }

        public boolean getIsVip() {
            return isVip;
        }

        public void setIsOverdue(boolean isOverdue) {
            this.isOverdue = isOverdue;
        }

        public boolean getIsOverdue() {
            return isOverdue;
        }
    }
}
