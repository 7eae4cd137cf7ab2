/*
 * Models the account login response. httpCode and a UserInfo result are readable, and the other
 * envelope fields are not.
 */
package com.selvolio.cibn.bean.resbean;

/**
 * 账号登录的返回bean（result用到userCode）
 */
public class UserLogin {

    private String requestId;
    private String code;
    private String message;
    private String httpCode;
    /**
     * Shares UserInfo with User and LoginStatus, so its fields follow that type.
     */
    private UserInfo result;

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }
    public String getHttpCode() {
        return httpCode;
    }

    public void setResult(UserInfo result) {
        this.result = result;
    }
    public UserInfo getResult() {
        return result;
    }
}
