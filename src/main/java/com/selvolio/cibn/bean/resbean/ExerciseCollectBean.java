/*
 * Models the favourite toggle response. Only httpCode and result are readable, and requestId, code
 * and message have no accessors.
 */
package com.selvolio.cibn.bean.resbean;

/**
 * 收藏/取消收藏的返回bean，result为true表示已收藏
 */
public class ExerciseCollectBean {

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
