/*
 * PaperOpinionAdapter posts this event with the SUBKECT_OPINION_CLICK tag and the position of the
 * clicked row.
 */
package com.selvolio.cibn.bean.busbean;

/**
 * 诊断做题界面 点击的选项位置（0..5对应A..F）
 */
public class BusPaperOpinion {

    /**
     * No getter reads tag, so receivers see only the position.
     */
    private String tag;
    private int position;

    public BusPaperOpinion(String tag, int position) {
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
