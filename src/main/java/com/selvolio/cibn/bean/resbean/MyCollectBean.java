/*
 * Models the favourites list response. Inside the envelope, Result holds one page of Content
 * entries, the Pageable that describes the page, and total. Content extends ExerciseCollectBody
 * and adds nothing, so each entry has the same fields a favourite was created with.
 */
package com.selvolio.cibn.bean.resbean;

import com.selvolio.cibn.bean.reqbean.ExerciseCollectBody;
import com.selvolio.cibn.bean.reqbean.Pageable;

import java.util.List;

/**
 * 我的收藏列表的返回bean
 */
public class MyCollectBean {

    private String requestId;
    private String code;
    private String message;
    private String httpCode;
    private Result result;

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }
    public String getHttpCode() {
        return httpCode;
    }

    public void setResult(Result result) {
        this.result = result;
    }
    public Result getResult() {
        return result;
    }

    /**
     * A non-static inner class, and Content is nested one level further, so each Content needs a
     * Result, which in turn needs a MyCollectBean.
     */
    public class Result {

        private List<Content> content;
        /**
         * Reuses the request type Pageable, so the size it holds cannot be read back, since
         * Pageable has no getter for it.
         */
        private Pageable pageable;
        /**
         * A primitive int, so it reads 0 when never set, the same as a real empty result.
         */
        private int total;

        public void setContent(List<Content> content) {
            this.content = content;
        }
        public List<Content> getContent() {
            return content;
        }

        public void setPageable(Pageable pageable) {
            this.pageable = pageable;
        }
        public Pageable getPageable() {
            return pageable;
        }

        public void setTotal(int total) {
            this.total = total;
        }
        public int getTotal() {
            return total;
        }

        /**
         * 一条收藏，即收藏时提交的ExerciseCollectBody
         */
        public class Content extends ExerciseCollectBody {
        }
    }
}
