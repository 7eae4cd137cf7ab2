/*
 * Holds one page of diagnostic records: four status strings and a Result with a Pageable (page and
 * size), an int total and a list of Content entries. Each Content describes one diagnostic by
 * date, stage, report UUID, user, score, time, paper, grade, subject, version and unit codes or
 * names, plus a purchase flag. Content and Pageable are sibling non-static inner classes of
 * Result, which is itself inner to the outer bean, so each is created through its enclosing
 * instance. Nothing is computed or checked, and no class here overrides toString.
 */
package com.selvolio.cibn.bean.resbean;

import java.util.List;

/**
 * 我的诊断实体类
 */
public class MyDiagnoseBean {

    private String requestId;
    private String code;
    private String message;
    private String httpCode;
    /**
     * Null until set; the paging data and the record list are only reachable through it.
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

    public class Result {

        /**
         * pageable, total and content are set independently; nothing here ties total to
         * content.size() or to page and size, so their consistency rests on whoever fills them.
         */
        private Pageable pageable;
        /**
         * Primitive int that reads 0 when never set, the same value as an empty result.
         */
        private int total;
        /**
         * Returned as the same list reference by getContent, so edits to it change the stored
         * page; null until set.
         */
        private List<Content> content;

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

        public class Content {

            /**
             * The date and useTime are raw strings; any parsing or formatting is left to the
             * caller.
             */
            private String diagnosticDate;
            private String stageName;
            private String diagnosticReportUUID;
            private String userCode;
            /**
             * An int here, unlike the String score in DiagnosticCommit, so an unset score reads 0,
             * the same as a real zero.
             */
            private int score;
            private String useTime;
            private String paperCode;
            private String paperName;
            private String gradeCode;
            private String subjectCode;
            private String versionCode;
            private String gradeName;
            private String subjectName;
            /**
             * Primitive flag that reads false when never set; getIsBuy/setIsBuy expose the bean
             * property isBuy.
             */
            private boolean isBuy;
            private String unitCode;

            public void setIsBuy(boolean isBuy) {
                this.isBuy = isBuy;
            }

            public boolean getIsBuy() {
                return isBuy;
            }

            public void setDiagnosticDate(String diagnosticDate) {
                this.diagnosticDate = diagnosticDate;
            }

            public String getDiagnosticDate() {
                return diagnosticDate;
            }

            public void setStageName(String stageName) {
                this.stageName = stageName;
            }

            public String getStageName() {
                return stageName;
            }

            public void setDiagnosticReportUUID(String diagnosticReportUUID) {
                this.diagnosticReportUUID = diagnosticReportUUID;
            }

            public String getDiagnosticReportUUID() {
                return diagnosticReportUUID;
            }

            public void setUserCode(String userCode) {
                this.userCode = userCode;
            }

            public String getUserCode() {
                return userCode;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public int getScore() {
                return score;
            }

            public void setUseTime(String useTime) {
                this.useTime = useTime;
            }

            public String getUseTime() {
                return useTime;
            }

            public void setPaperCode(String paperCode) {
                this.paperCode = paperCode;
            }

            public String getPaperCode() {
                return paperCode;
            }

            public void setPaperName(String paperName) {
                this.paperName = paperName;
            }

            public String getPaperName() {
                return paperName;
            }

            public void setGradeCode(String gradeCode) {
                this.gradeCode = gradeCode;
            }

            public String getGradeCode() {
                return gradeCode;
            }

            public void setSubjectCode(String subjectCode) {
                this.subjectCode = subjectCode;
            }

            public String getSubjectCode() {
                return subjectCode;
            }

            public void setVersionCode(String versionCode) {
                this.versionCode = versionCode;
            }

            public String getVersionCode() {
                return versionCode;
            }

            public void setGradeName(String gradeName) {
                this.gradeName = gradeName;
            }

            public String getGradeName() {
                return gradeName;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public void setUnitCode(String unitCode) {
                this.unitCode = unitCode;
            }

            public String getUnitCode() {
                return unitCode;
            }
        }

        /**
         * page and size are primitives that read 0 when never set; no bounds are enforced, so zero
         * or negative values are stored as given.
         */
        public class Pageable {

            private int page;
            private int size;

            public void setPage(int page) {
                this.page = page;
            }

            public int getPage() {
                return page;
            }

            public void setSize(int size) {
                this.size = size;
            }

            public int getSize() {
                return size;
            }
        }
    }
}
