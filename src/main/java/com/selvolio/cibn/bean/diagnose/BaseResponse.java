/*
 * Envelope around one DiagnosticReportModel with the answer's status fields. Only httpCode and
 * result have accessors; requestId, code and message are held but not exposed.
 */
package com.selvolio.cibn.bean.diagnose;

/**
 * 诊断报告详情接口的返回bean
 */
public class BaseResponse {

    private String requestId;
    private String code;
    private String message;
    private String httpCode;
    private DiagnosticReportModel result;

    public String getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }

    public DiagnosticReportModel getResult() {
        return result;
    }

    public void setResult(DiagnosticReportModel result) {
        this.result = result;
    }
}
