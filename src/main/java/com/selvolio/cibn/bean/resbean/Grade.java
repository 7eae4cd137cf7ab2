/*
 * Models the grade response as an envelope around a list of code/name pairs. Only httpCode and the
 * list are readable. Each Result is a non-static inner class bound to its Grade.
 */
package com.selvolio.cibn.bean.resbean;

import java.util.List;

/**
 * 年级接口的返回bean
 */
public class Grade {

    private String requestId;
    private String code;
    private String message;
    private String httpCode;
    /**
     * Stays null until set, so check it before iterating.
     */
    private List<Result> result;

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }
    public String getHttpCode() {
        return httpCode;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }
    public List<Result> getResult() {
        return result;
    }

    /**
     * Non-static, so building one outside needs grade.new Result().
     */
    public class Result {

        private String gradeCode;
        private String gradeName;

        public void setGradeCode(String gradeCode) {
            this.gradeCode = gradeCode;
        }
        public String getGradeCode() {
            return gradeCode;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }
        public String getGradeName() {
            return gradeName;
        }
    }
}
