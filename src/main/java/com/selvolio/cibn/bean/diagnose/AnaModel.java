/*
 * Holds a key string and a value string, both null until set; implementing Serializable lets
 * instances pass through Java serialization, and both String fields are serializable.
 */
package com.selvolio.cibn.bean.diagnose;

import java.io.Serializable;

/**
 * 评语类
 */
public class AnaModel implements Serializable {

    private String analyzeKey;
    private String analyzeValue;

    public String getAnalyzeKey() {
        return analyzeKey;
    }

    public void setAnalyzeKey(String analyzeKey) {
        this.analyzeKey = analyzeKey;
    }

    public String getAnalyzeValue() {
        return analyzeValue;
    }

    public void setAnalyzeValue(String analyzeValue) {
        this.analyzeValue = analyzeValue;
    }
}
