/*
 * Models the user info response. Only the UserInfo result is readable, and the envelope fields
 * have no accessors.
 */
package com.selvolio.cibn.bean.resbean;

/**
 * 用户信息接口的返回bean
 */
public class User {

    private String requestId;
    private String code;
    private String message;
    private String httpCode;
    private UserInfo result;

    public void setResult(UserInfo result) {
        this.result = result;
    }
    public UserInfo getResult() {
        return result;
    }
}
