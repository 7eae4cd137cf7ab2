/*
 * Event object holding one chosen option position, which can be changed after construction.
 */
package com.selvolio.cibn.bean.busbean;

/**
 * 做题界面 选中的选项位置
 */
public class BusExerciseItem {

    /**
     * No getter reads tag, so receivers see only the position.
     */
    private String tag;
    private int position;

    public BusExerciseItem(String tag, int position) {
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
