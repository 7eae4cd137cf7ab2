/*
 * Event object holding one focused question-number position, which can be changed after
 * construction.
 */
package com.selvolio.cibn.bean.busbean;

/**
 * 诊断结果 获得焦点的题号位置
 */
public class BusDiagnoseGridPosition {

    /**
     * No getter reads tag, so receivers see only the position.
     */
    private String tag;
    private int position;

    public BusDiagnoseGridPosition(String tag, int position) {
        this.tag = tag;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
