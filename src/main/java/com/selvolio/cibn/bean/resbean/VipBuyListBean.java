/*
 * Models the VIP purchase history response. httpCode and a VipBuyListResultBean result are
 * readable, and the other envelope fields are not.
 */
package com.selvolio.cibn.bean.resbean;

/**
 * vip购买记录接口的返回bean，result见VipBuyListResultBean
 */
public class VipBuyListBean {

    private String requestId;
    private String code;
    private String message;
    private String httpCode;
    /**
     * A single object, not a list, so paging details live inside it.
     */
    private VipBuyListResultBean result;

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }
    public String getHttpCode() {
        return httpCode;
    }

    public void setResult(VipBuyListResultBean result) {
        this.result = result;
    }
    public VipBuyListResultBean getResult() {
        return result;
    }
}
