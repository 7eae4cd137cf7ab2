/*
 * Models the VIP plan response. httpCode and a list of VIPMealResultBean entries are readable, and
 * requestId, code and message are not.
 */
package com.selvolio.cibn.bean.resbean;

import java.util.List;

/**
 * vip套餐接口的返回bean，条目见VIPMealResultBean
 */
public class VIPMealBean {

    private String requestId;
    private String code;
    private String message;
    private String httpCode;
    /**
     * Stays null until set, so check it before iterating.
     */
    private List<VIPMealResultBean> result;

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }
    public String getHttpCode() {
        return httpCode;
    }

    public void setResult(List<VIPMealResultBean> result) {
        this.result = result;
    }
    public List<VIPMealResultBean> getResult() {
        return result;
    }
}
