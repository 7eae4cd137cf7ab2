/*
 * Holds three strings, a code URL, an out trade number and a prepay id, with plain setters and
 * getters; nothing links or checks them, and all stay null until set.
 */
package com.selvolio.cibn.bean.reqbean;

/**
 * 调用生成二维码返回
 */
public class QRCodeResult {

    private String codeUrl;
    private String outTradeNo;
    private String prePayId;

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    public String getCodeUrl() {
        return codeUrl;
    }

    public void setPrePayId(String prePayId) {
        this.prePayId = prePayId;
    }

    public String getPrePayId() {
        return prePayId;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }
}
