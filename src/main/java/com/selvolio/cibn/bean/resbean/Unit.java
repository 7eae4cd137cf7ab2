/*
 * Holds the reply to the sub-knowledge-point request: the same request id, code, message and HTTP
 * code strings as the other replies, plus a list of Result entries. Each entry carries a sort
 * number, a knowledge name, a path and grade, textbook, book-type and subject codes. Both toString
 * methods print every field, and the outer one prints the list through each entry's own toString.
 */
package com.selvolio.cibn.bean.resbean;

import java.util.List;

/**
 * 子知识点接口的请求返回bean
 */

public class Unit {


    private String requestId;
    private String code;
    private String message;
    private String httpCode;

    /**
     * Prints the list with List's own toString, which calls Result.toString for each entry; a null
     * list prints as result=null.
     */
    @Override
    public String toString() {
        return "Unit{" +
                "requestId='" + requestId + '\'' +
                ", code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", httpCode='" + httpCode + '\'' +
                ", result=" + result +
                '}';
    }

    /**
     * Declared after toString, which still reads it, since a Java method can use any field of its
     * class wherever that field is declared.
     */
    private List<Result> result;

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
    public String getRequestId() {
        return requestId;
    }

    public void setCode(String code) {
        this.code = code;
    }
    public String getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
    public String getMessage() {
        return message;
    }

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
     * Non-static inner class, so each entry needs an enclosing Unit instance to be created.
     */
    public class Result {

        /**
         * An int, so it reads 0 when never set, and toString prints it without quotes.
         */
        private int sort;
        private String knowledge_name;
        private String grade_code;
        private String path;
        private String ctb_code;
        private String booktype_code;
        private String subject_code;

        public void setSort(int sort) {
            this.sort = sort;
        }
        public int getSort() {
            return sort;
        }

        public void setKnowledge_name(String knowledge_name) {
            this.knowledge_name = knowledge_name;
        }
        public String getKnowledge_name() {
            return knowledge_name;
        }

        public void setGrade_code(String grade_code) {
            this.grade_code = grade_code;
        }
        public String getGrade_code() {
            return grade_code;
        }

        public void setPath(String path) {
            this.path = path;
        }
        public String getPath() {
            return path;
        }

        public void setCtb_code(String ctb_code) {
            this.ctb_code = ctb_code;
        }
        public String getCtb_code() {
            return ctb_code;
        }

        public void setBooktype_code(String booktype_code) {
            this.booktype_code = booktype_code;
        }
        public String getBooktype_code() {
            return booktype_code;
        }

        public void setSubject_code(String subject_code) {
            this.subject_code = subject_code;
        }
        public String getSubject_code() {
            return subject_code;
        }

        /**
         * String fields are wrapped in single quotes and sort is not, so sort 3 with name "A"
         * gives Result{sort=3, knowledge_name='A', ...}; a null string prints as 'null'.
         */
        @Override
        public String toString() {
            return "Result{" +
                    "sort=" + sort +
                    ", knowledge_name='" + knowledge_name + '\'' +
                    ", grade_code='" + grade_code + '\'' +
                    ", path='" + path + '\'' +
                    ", ctb_code='" + ctb_code + '\'' +
                    ", booktype_code='" + booktype_code + '\'' +
                    ", subject_code='" + subject_code + '\'' +
                    '}';
        }
    }

}
