/*
 * Models the diagnostic paper list response. The envelope holds a Result, and that holds a list of
 * PaperDatas, each a paper's id and name, whether it has been diagnosed, and the report's UUID.
 * Two levels of non-static inner classes tie each PaperDatas to a Result and each Result to a
 * Paper.
 */
package com.selvolio.cibn.bean.resbean;

import java.util.List;

/**
 * 诊断试卷列表的返回bean
 */
public class Paper {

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

    public class Result {

        /**
         * Stays null until set, so check it before iterating.
         */
        private List<PaperDatas> paperDatas;

        public void setPaperDatas(List<PaperDatas> paperDatas) {
            this.paperDatas = paperDatas;
        }
        public List<PaperDatas> getPaperDatas() {
            return paperDatas;
        }

        /**
         * Non-static and nested twice, so an instance outside needs paper.new Result() and then
         * result.new PaperDatas().
         */
        public class PaperDatas {

            private String id;
            private String paperName;
            /**
             * Primitive, so it reads false when never set. The getter is getDiagnostic, not
             * isDiagnostic.
             */
            private boolean diagnostic;
            /**
             * A string that can be null, for example when the paper has no report yet.
             */
            private String diagnosticReportUUID;

            public void setId(String id) {
                this.id = id;
            }
            public String getId() {
                return id;
            }

            public void setPaperName(String paperName) {
                this.paperName = paperName;
            }
            public String getPaperName() {
                return paperName;
            }

            public void setDiagnostic(boolean diagnostic) {
                this.diagnostic = diagnostic;
            }
            public boolean getDiagnostic() {
                return diagnostic;
            }

            public void setDiagnosticReportUUID(String diagnosticReportUUID) {
                this.diagnosticReportUUID = diagnosticReportUUID;
            }
            public String getDiagnosticReportUUID() {
                return diagnosticReportUUID;
            }
        }
    }
}
