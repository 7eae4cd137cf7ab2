/*
 * Models the mobile number check response. Only httpCode and the boolean result are readable.
 */
package com.selvolio.cibn.bean.resbean;

/**
 * 校验手机号的返回bean，result为true表示该号码已注册
 */
public class VerifyMobile {

    private String requestId;
    private String code;
    private String message;
    private String httpCode;
    /**
     * A primitive boolean, so it reads false when never set.
     */
    private boolean result;

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }
    public String getHttpCode() {
        return httpCode;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
    public boolean getResult() {
        return result;
    }
}
