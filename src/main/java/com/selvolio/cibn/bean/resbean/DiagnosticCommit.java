/*
 * Holds the result of a diagnostic submission: four status strings and a Result with a purchase
 * flag, a report UUID, and price, score, time, ranking and rank-percentage strings. Values are
 * only stored and returned, never derived or checked. Both levels override toString, and the outer
 * one embeds Result's output inline. Result is a non-static inner class, so it can only be created
 * through a DiagnosticCommit instance and keeps a reference to it.
 */
package com.selvolio.cibn.bean.resbean;

/**
 * 诊断提交结果
 */
public class DiagnosticCommit {

    private String requestId;
    private String code;
    private String message;
    private String httpCode;
    /**
     * Null until set; the outer toString then prints result=null.
     */
    private Result result;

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

    public void setResult(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "DiagnosticCommit{" +
                "requestId='" + requestId + '\'' +
                ", code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", httpCode='" + httpCode + '\'' +
                ", result=" + result +
                '}';
    }

    public class Result {

        /**
         * Primitive flag that reads false when never set; the getIsBuy/setIsBuy pair exposes the
         * bean property isBuy.
         */
        private boolean isBuy;
        private String diagnosticReportUUID;
        private String diagnosticPrice;
        /**
         * Kept as a String here, whereas MyDiagnoseBean stores its score as an int, so values
         * cannot be copied between the two without conversion.
         */
        private String score;
        private String useTime;
        private String userRanking;
        private String rankPercentage;

        public void setIsBuy(boolean isBuy) {
            this.isBuy = isBuy;
        }

        public boolean getIsBuy() {
            return isBuy;
        }

        public void setDiagnosticReportUUID(String diagnosticReportUUID) {
            this.diagnosticReportUUID = diagnosticReportUUID;
        }

        public String getDiagnosticReportUUID() {
            return diagnosticReportUUID;
        }

        public void setDiagnosticPrice(String diagnosticPrice) {
            this.diagnosticPrice = diagnosticPrice;
        }

        public String getDiagnosticPrice() {
            return diagnosticPrice;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getScore() {
            return score;
        }

        public void setUseTime(String useTime) {
            this.useTime = useTime;
        }

        public String getUseTime() {
            return useTime;
        }

        public void setUserRanking(String userRanking) {
            this.userRanking = userRanking;
        }

        public String getUserRanking() {
            return userRanking;
        }

        public void setRankPercentage(String rankPercentage) {
            this.rankPercentage = rankPercentage;
        }

        public String getRankPercentage() {
            return rankPercentage;
        }

        @Override
        public String toString() {
            // Quoting is mixed: diagnosticReportUUID, userRanking and rankPercentage get single
            // quotes, while diagnosticPrice, score and useTime do not. A score of "85" therefore
            // prints as score=85, but a ranking of "3" prints as userRanking='3'.
            return "Result{" +
                    "isBuy=" + isBuy +
                    ", diagnosticReportUUID='" + diagnosticReportUUID + '\'' +
                    ", diagnosticPrice=" + diagnosticPrice +
                    ", score=" + score +
                    ", useTime=" + useTime +
                    ", userRanking='" + userRanking + '\'' +
                    ", rankPercentage='" + rankPercentage + '\'' +
                    '}';
        }
    }
}
