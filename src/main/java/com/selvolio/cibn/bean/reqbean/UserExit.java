/*
 * Pairs a television code with a user code, both taken by the only constructor in that order; the
 * userCode field is declared below the constructor, which Java allows because field placement does
 * not limit where methods use it.
 */
package com.selvolio.cibn.bean.reqbean;

/**
 * 用户退出
 */
public class UserExit {

    //设置机顶盒号
    private String televisionCode;

    public UserExit(String televisioncode, String usercode) {
        this.televisionCode = televisioncode;
        this.userCode = usercode;
    }

    public void setTelevisionCode(String televisioncode) {
        this.televisionCode = televisioncode;
    }

    public String getTelevisionCode() {
        return televisionCode;
    }

    //设置用户code
    private String userCode;

    public void setUserCode(String usercode) {
        this.userCode = usercode;
    }

    public String getUserCode() {
        return userCode;
    }

}
