/*
 * Holds three strings, a subject code, a production code and a video URL, each set separately and
 * null until set; toString shows all three in quotes.
 */
package com.selvolio.cibn.bean.reqbean;

/**
 * 微课传入参数
 */
public class ExerciseFragmentBodyBean {

    private String subjectCode;
    private String productionCode;
    private String urlWeVideo;

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public void setProductionCode(String productionCode) {
        this.productionCode = productionCode;
    }

    public void setUrlWeVideo(String urlWeVideo) {
        this.urlWeVideo = urlWeVideo;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public String getProductionCode() {
        return productionCode;
    }

    public String getUrlWeVideo() {
        return urlWeVideo;
    }

    @Override
    public String toString() {
        // A field that was never set shows as the text null inside quotes, for example
        // urlWeVideo='null'.
        return "ExerciseFragmentBodyBean{" +
                "subjectCode='" + subjectCode + '\'' +
                ", productionCode='" + productionCode + '\'' +
                ", urlWeVideo='" + urlWeVideo + '\'' +
                '}';
    }
}
