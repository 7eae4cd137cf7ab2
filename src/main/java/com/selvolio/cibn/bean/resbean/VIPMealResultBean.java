/*
 * Holds one VIP package offered on the "my" screen: its price, type and description, each set and
 * read through plain accessors.
 */
package com.selvolio.cibn.bean.resbean;

/**
 * 我的 界面 vip套餐
 */
public class VIPMealResultBean {
    /**
     * "vipPrice": 0,
     "vipType": "string",
     "vipDesc": "string"
     */
    private double vipPrice;
    private String vipType;
    private String vipDesc;

    /**
     * Takes a float and widens it into the double field, so 0.1f is stored and returned as
     * 0.10000000149011612.
     */
    public void setVipPrice(float vipPrice) {
        this.vipPrice = vipPrice;
    }

    public void setVipType(String vipType) {
        this.vipType = vipType;
    }

    public void setVipDesc(String vipDesc) {
        this.vipDesc = vipDesc;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public String getVipType() {
        return vipType;
    }

    public String getVipDesc() {
        return vipDesc;
    }
}
