/*
 * Models the logout response. It holds only the envelope, and httpCode is the single readable
 * field.
 */
package com.selvolio.cibn.bean.resbean;

/**
 * 用户退出的返回bean（result未使用）
 */
public class UserExitBean {

    private String requestId;
    private String code;
    private String message;
    private String httpCode;

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }
    public String getHttpCode() {
        return httpCode;
    }
}
