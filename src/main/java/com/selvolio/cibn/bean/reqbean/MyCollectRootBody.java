/*
 * Pairs a course id with a user code, both taken by the only constructor with courseId first;
 * since both are Strings, swapping the arguments compiles but fills the wrong fields.
 */
package com.selvolio.cibn.bean.reqbean;

/**
 * 取消我的收藏 入参
 */
public class MyCollectRootBody {

    private String courseId;
    private String userCode;

    public MyCollectRootBody(String courseId, String userCode) {
        this.courseId = courseId;
        this.userCode = userCode;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserCode() {
        return userCode;
    }
}
