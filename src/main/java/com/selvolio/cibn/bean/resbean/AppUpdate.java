/*
 * Models the update response as an envelope (requestId, code, message, httpCode) around a Result.
 * Only result has accessors, so the envelope fields cannot be read through this class. Result
 * carries the version number, whether the update is required, a download address and a
 * description.
 */
package com.selvolio.cibn.bean.resbean;

/**
 * 版本更新接口的返回bean
 */
public class AppUpdate {

    private String requestId;
    private String code;
    private String message;
    private String httpCode;
    private Result result;

    public void setResult(Result result) {
        this.result = result;
    }
    public Result getResult() {
        return result;
    }

    /**
     * A non-static inner class, so every Result belongs to an AppUpdate; code outside needs an
     * enclosing instance, as in update.new Result().
     */
    public class Result {

        /**
         * An int, so versions compare numerically, for example 12 > 9, unlike a string comparison.
         */
        private int appVersion;
        private boolean necessary;
        private String downUrl;
        private String appDescribe;

        public void setAppVersion(int appVersion) {
            this.appVersion = appVersion;
        }
        public int getAppVersion() {
            return appVersion;
        }

        public void setNecessary(boolean necessary) {
            this.necessary = necessary;
        }
        /**
         * The boolean getter is named getNecessary, not isNecessary.
         */
        public boolean getNecessary() {
            return necessary;
        }

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl;
        }
        public String getDownUrl() {
            return downUrl;
        }

        public void setAppDescribe(String appDescribe) {
            this.appDescribe = appDescribe;
        }
        public String getAppDescribe() {
            return appDescribe;
        }
    }
}
