/*
 * Holds the details of one VIP purchase order: name, UUID, owner's user code, serial number,
 * price, the numeric code for the purchase type, a discount flag and the number of days bought.
 * Values are only stored and returned, with nothing derived or checked.
 */
package com.selvolio.cibn.bean.resbean;

/**
 订单名称	orderName	string	VIP支付的订单名称
 订单uuid	orderUUID	string	VIP支付的订单号
 用户code	userCode	string	VIP所属的用户code
 订单金额	orderPrice	double	VIP购买金额
 购买类型	vipOrderType	int	购买VIP的时长等信息的代号
 是否是优惠	isDiscount	boolean	此购买是否属于优惠销售
 vip包含天数	vipDays	int	购买套餐包含的天数
 */
public class VipBuyDetailsResultBean {
    private String orderName;
    private String orderUUID;
    private String userCode;
    /**
     * A serial number kept alongside orderUUID; the two are separate fields, and neither is filled
     * from the other.
     */
    private String orderSn;
    private double orderPrice;
    /**
     * An int in this class, while VipBuyListContentBean keeps vipOrderType as a String.
     */
    private int vipOrderType;
    /**
     * False unless set; it is written by setIsDiscount and read by isDiscount.
     */
    private boolean isDiscount;
    /**
     * An int count of days, 0 when never set.
     */
    private int vipDays;

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setOrderUUID(String orderUUID) {
        this.orderUUID = orderUUID;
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

    public void setVipOrderType(int vipOrderType) {
        this.vipOrderType = vipOrderType;
    }

    public void setIsDiscount(boolean isDiscount) {
        this.isDiscount = isDiscount;
    }

    public void setVipDays(int vipDays) {
        this.vipDays = vipDays;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getOrderUUID() {
        return orderUUID;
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

    public int getVipOrderType() {
        return vipOrderType;
    }

    public boolean isDiscount() {
        return isDiscount;
    }

    public int getVipDays() {
        return vipDays;
    }
}
