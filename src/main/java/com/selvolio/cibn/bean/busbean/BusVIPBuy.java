/*
 * Event object holding one focused package position, which can be changed after construction.
 */
package com.selvolio.cibn.bean.busbean;

/**
 * vip套餐 获得焦点的条目位置
 */
public class BusVIPBuy {

    /**
     * No getter reads tag, so receivers see only the position.
     */
    private String tag;
    private int position;

    public BusVIPBuy(String tag, int position) {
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
