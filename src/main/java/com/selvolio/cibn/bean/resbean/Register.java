/*
 * Holds the reply to a registration request: a request id, code, message and HTTP code, all kept
 * as strings, plus a nested Result with the new account's details. Every field is set and read
 * through a plain setter and getter, with no checks or conversion.
 */
package com.selvolio.cibn.bean.resbean;

/**
 * 该类是注册成功之后，返回结果的bean
 *包含注册用户的基本信息
 */

public class Register {

    private String requestId;
    private String code;
    private String message;
    /**
     * Kept as a String, so any comparison against an expected status has to be a string
     * comparison, not a numeric one.
     */
    private String httpCode;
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
     * Result is a non-static inner class, so an instance can only be created with an enclosing
     * Register, as in register.new Result().
     */
    public class Result {

        /**
         * Held as an int here, while UserInfo keeps a value under the same name as a String.
         */
        private int VIPExpireDays;
        private String password;
        private String userCode;
        private String mobile;
        private String scanStatus;
        private String createDate;
        /**
         * Its accessor is named getIsVip rather than isVip, and the setter setIsVip, so the name
         * isVip is used on both sides.
         */
        private boolean isVip;
        private boolean isOverdue;

        public void setVIPExpireDays(int VIPExpireDays) {
            this.VIPExpireDays = VIPExpireDays;
        }
        public int getVIPExpireDays() {
            return VIPExpireDays;
        }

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

        public void setScanStatus(String scanStatus) {
            this.scanStatus = scanStatus;
        }

        public String getScanStatus() {
            return scanStatus;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getCreateDate() {
            return createDate;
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
