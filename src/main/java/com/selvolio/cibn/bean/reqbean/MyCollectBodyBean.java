/*
 * Pairs a user code with a Pageable object; the only constructor takes both, so every instance
 * starts with both supplied, and setters can replace either later.
 */
package com.selvolio.cibn.bean.reqbean;

/**
 * 我的收藏入参
 */
public class MyCollectBodyBean {

    private String userCode;
    private Pageable pageable;

    public MyCollectBodyBean(String userCode, Pageable pageable) {
        this.userCode = userCode;
        this.pageable = pageable;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setPageable(Pageable pageable) {
        this.pageable = pageable;
    }

    public String getUserCode() {
        return userCode;
    }

    public Pageable getPageable() {
        return pageable;
    }
}
