/*
 * Holds one row of the VIP purchase history. BuyRecordFragment appends these rows, page by page,
 * to one list that it hands to its adapter. Each field is stored and returned as given, with no
 * parsing of price, type or date.
 */
package com.selvolio.cibn.bean.resbean;

public class VipBuyListContentBean {
    /**
     订单名称	orderName	string	VIP支付的订单名称
     订单uuid	orderUUID	string	VIP支付的订单号
     用户code	userCode	string	VIP所属的用户code
     订单金额	orderPrice	double	VIP购买金额
     购买类型	vipOrderType	string	购买VIP的时长等信息的代号
     vip包含天数	vipDays	int	购买套餐包含的天数
     */
    private String orderName;
    private String orderUUID;
    /**
     * A purchase type kept as free text, separate from vipOrderType.
     */
    private String buyType;
    private String userCode;
    /**
     * A serial number separate from orderUUID; nothing links or checks the two.
     */
    private String orderSn;
    /**
     * A double amount, 0.0 when never set.
     */
    private double orderPrice;
    /**
     * A String here, while VipBuyDetailsResultBean keeps the same name as an int, so code that
     * reads both needs a conversion.
     */
    private String vipOrderType;
    private int vipDays;
    /**
     * The purchase date as a plain string; nothing here parses or formats it.
     */
    private String buyDate;

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setOrderUUID(String orderUUID) {
        this.orderUUID = orderUUID;
    }

    public void setBuyType(String buyType) {
        this.buyType = buyType;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setVipOrderType(String vipOrderType) {
        this.vipOrderType = vipOrderType;
    }

    public void setVipDays(int vipDays) {
        this.vipDays = vipDays;
    }

    public void setBuyDate(String buyDate) {
        this.buyDate = buyDate;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getOrderUUID() {
        return orderUUID;
    }

    public String getBuyType() {
        return buyType;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public String getVipOrderType() {
        return vipOrderType;
    }

    public int getVipDays() {
        return vipDays;
    }

    public String getBuyDate() {
        return buyDate;
    }
}
