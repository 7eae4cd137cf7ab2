/*
 * Holds one user's account details: password, user code, mobile, user name, VIP flag and expiry
 * values, overdue flag, scan status and creation date. Fields are set and read through plain
 * accessors, and toString prints all ten of them in declaration order.
 */
package com.selvolio.cibn.bean.resbean;

public class UserInfo {

    private String password;
    private String userCode;
    private String mobile;
    private String userName;
    /**
     * Read with getIsVip and written with setIsVip, so both accessors keep the is prefix in their
     * names.
     */
    private boolean isVip;
    /**
     * Both expiry values are plain strings here, so no date or number parsing happens in this
     * class.
     */
    private String VIPExpireTime;
    /**
     * A String here, while Register.Result keeps a value under the same name as an int.
     */
    private String VIPExpireDays;
    private boolean isOverdue;
    private String scanStatus;
    private String createDate;

    public void setPassword(String password) {
        this.password = password;
    }
    public String getPassword() {
        return password;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
    public String getUserCode() {
        return userCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public String getMobile() {
        return mobile;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getUserName() {
        return userName;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }
    public boolean getIsVip() {
        return isVip;
    }

    public void setVIPExpireTime(String VIPExpireTime) {
        this.VIPExpireTime = VIPExpireTime;
    }
    public String getVIPExpireTime() {
        return VIPExpireTime;
    }

    public void setVIPExpireDays(String VIPExpireDays) {
        this.VIPExpireDays = VIPExpireDays;
    }
    public String getVIPExpireDays() {
        return VIPExpireDays;
    }

    public void setIsOverdue(boolean isOverdue) {
        this.isOverdue = isOverdue;
    }
    public boolean getIsOverdue() {
        return isOverdue;
    }

    public void setScanStatus(String scanStatus) {
        this.scanStatus = scanStatus;
    }
    public String getScanStatus() {
        return scanStatus;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
    public String getCreateDate() {
        return createDate;
    }

    /**
     * Prints every field in declaration order. VIPExpireDays is printed without quotes even though
     * it is a String, while the other string fields are quoted, so "30" appears as
     * VIPExpireDays=30.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "password='" + password + '\'' +
                ", userCode='" + userCode + '\'' +
                ", mobile='" + mobile + '\'' +
                ", userName='" + userName + '\'' +
                ", isVip=" + isVip +
                ", VIPExpireTime='" + VIPExpireTime + '\'' +
                ", VIPExpireDays=" + VIPExpireDays +
                ", isOverdue=" + isOverdue +
                ", scanStatus='" + scanStatus + '\'' +
                ", createDate='" + createDate + '\'' +
                '}';
    }
}
