/*
 * Event object holding one focused item position, which can be changed after construction.
 */
package com.selvolio.cibn.bean.busbean;

/**
 * 我的收藏 获得焦点的条目位置
 */
public class BusCollectItem {

    /**
     * No getter reads tag, so receivers see only the position.
     */
    private String tag;
    private int position;

    public BusCollectItem(String tag, int position) {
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
