/*
 * Carries a single int option choice, which stays 0 until setOptionSelect is called.
 */
package com.selvolio.cibn.bean.busbean;

/**
 * 做题界面 返回选项
 */
public class OptionSelectResult {

    private int optionSelect;

    public int getOptionSelect() {
        return optionSelect;
    }

    public void setOptionSelect(int optionSelect) {
        this.optionSelect = optionSelect;
    }
}
