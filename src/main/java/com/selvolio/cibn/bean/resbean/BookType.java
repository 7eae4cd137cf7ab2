/*
 * Models the textbook-version response as the usual envelope around a list of Result entries, each
 * a code and a book type. Only the list has accessors, so the envelope fields are not readable
 * here.
 */
package com.selvolio.cibn.bean.resbean;

import java.util.List;

/**
 * 教材版本接口的返回bean
 */
public class BookType {

    private String requestId;
    private String code;
    private String message;
    private String httpCode;
    /**
     * Stays null until set; an empty list and a missing list are different cases for callers.
     */
    private List<Result> result;

    public void setResult(List<Result> result) {
        this.result = result;
    }
    public List<Result> getResult() {
        return result;
    }

    /**
     * A non-static inner class, so each entry needs an enclosing BookType instance.
     */
    public class Result {

        private String ctb_code;
        private String book_type;

        public void setCtb_code(String ctb_code) {
            this.ctb_code = ctb_code;
        }
        public String getCtb_code() {
            return ctb_code;
        }

        public void setBook_type(String book_type) {
            this.book_type = book_type;
        }
        public String getBook_type() {
            return book_type;
        }
    }
}
