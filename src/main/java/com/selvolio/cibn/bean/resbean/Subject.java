/*
 * Models the school subject response as an envelope around a list of code/name pairs. Only the
 * list has accessors. The field names use underscores, and the getters and setters keep them, as
 * in getSubject_code.
 */
package com.selvolio.cibn.bean.resbean;

import java.util.List;

/**
 * 学科接口的返回bean
 */
public class Subject {

    private String requestId;
    private String code;
    private String message;
    private String httpCode;
    private List<Result> result;

    public void setResult(List<Result> result) {
        this.result = result;
    }
    public List<Result> getResult() {
        return result;
    }

    /**
     * Non-static, so each entry needs an enclosing Subject instance.
     */
    public class Result {

        /**
         * The underscore in the field name carries into the accessor names, so renaming the field
         * changes them as well.
         */
        private String subject_code;
        private String subject_name;

        public void setSubject_code(String subject_code) {
            this.subject_code = subject_code;
        }
        public String getSubject_code() {
            return subject_code;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }
        public String getSubject_name() {
            return subject_name;
        }
    }
}
