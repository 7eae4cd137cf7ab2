/*
 * Holds the details of one order to be checked: a UserModel, order name, diagnostic UUID, user
 * code, price, pay type, market channel and device type. There is no constructor, so each field is
 * filled by its setter and stays null, or 0.0 for the price, until then.
 */
package com.selvolio.cibn.bean.reqbean;

/**
 * 验证支付是否成功 传入参数
 */
public class QRCodeReportRequest {

    private UserModel userModel;
    private String orderName;
    private String diagnosticUUID;
    private String userCode;
    /**
     * A binary double, so decimal prices are approximate: 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double orderPrice;
    private String payType;
    private String marketChannel;
    private String deviceType;

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }

    /**
     * Returns the same field as getUserModel further down; the two differ only in the case of
     * their names.
     */
    public UserModel getUsermodel() {
        return userModel;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setDiagnosticUUID(String diagnosticUUID) {
        this.diagnosticUUID = diagnosticUUID;
    }

    public String getDiagnosticUUID() {
        return diagnosticUUID;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getMarketChannel() {
        return marketChannel;
    }

    public void setMarketChannel(String marketChannel) {
        this.marketChannel = marketChannel;
    }

    public UserModel getUserModel() {
        return userModel;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public String toString() {
        // The UserModel is printed by its own toString without quotes, a null one prints as null,
        // and a whole price such as 20 prints as 20.0.
        return "QRCodeReportRequest{" +
                "userModel=" + userModel +
                ", orderName='" + orderName + '\'' +
                ", diagnosticUUID='" + diagnosticUUID + '\'' +
                ", userCode='" + userCode + '\'' +
                ", orderPrice=" + orderPrice +
                ", payType='" + payType + '\'' +
                ", marketChannel='" + marketChannel + '\'' +
                ", deviceType='" + deviceType + '\'' +
                '}';
    }
}
