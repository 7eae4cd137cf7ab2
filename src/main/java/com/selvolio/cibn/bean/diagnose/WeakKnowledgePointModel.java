/*
 * Pairs a knowledge point's name with how often it was answered wrong and the videos suggested for
 * it. DiagnosticReportModel keeps a list of these.
 */
package com.selvolio.cibn.bean.diagnose;

import java.io.Serializable;
import java.util.List;

/**
 * 薄弱知识点类
 */
public class WeakKnowledgePointModel implements Serializable {

    private String knowledgeName;
    /**
     * A primitive, so it reads 0 when never set, not null.
     */
    private int errorTimes;
    /**
     * Stays null until set, so check it before iterating.
     */
    private List<WebVideoModel> webVideoModel;

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
    }

    public int getErrorTimes() {
        return errorTimes;
    }

    public void setErrorTimes(int errorTimes) {
        this.errorTimes = errorTimes;
    }

    public List<WebVideoModel> getWebVideoModel() {
        return webVideoModel;
    }

    public void setWebVideoModel(List<WebVideoModel> webVideoModel) {
        this.webVideoModel = webVideoModel;
    }
}
