/*
 * Holds one answer option as two strings, a key and its text. Subkect question entries keep lists
 * of these, and being Serializable it can be serialized with the objects that hold it.
 */
package com.selvolio.cibn.bean.diagnose;

import java.io.Serializable;

/**
 * 选项类
 */
public class OptModel implements Serializable {

    private String optionKey;
    private String optionValue;

    public String getOptionKey() {
        return optionKey;
    }

    public void setOptionKey(String optionKey) {
        this.optionKey = optionKey;
    }

    public String getOptionValue() {
        return optionValue;
    }

    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }
}
