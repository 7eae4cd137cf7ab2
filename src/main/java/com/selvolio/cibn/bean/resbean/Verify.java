/*
 * Models the SMS code response. The envelope exposes httpCode and a Result holding a single code
 * string.
 */
package com.selvolio.cibn.bean.resbean;

/**
 * 获取短信验证码的返回bean
 */
public class Verify {

    private String requestId;
    private String code;
    private String message;
    private String httpCode;
    private Result result;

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
     * Non-static, so each Result needs an enclosing Verify instance.
     */
    public class Result {

        /**
         * Separate from the envelope's code field, which has no accessor here.
         */
        private String code;

        public void setCode(String code) {
            this.code = code;
        }
        public String getCode() {
            return code;
        }
    }
}
