/*
 * Event object pairing a list position with a flag that separates a click from a focus change.
 * Both values can be changed after construction.
 */
package com.selvolio.cibn.bean.busbean;

/**
 * 知识点列表 条目位置，isClick为true表示点击、false表示获得焦点
 */
public class BusKnowledgeItem {

    private int position;
    /**
     * For example, new BusKnowledgeItem(3, false) reports that item 3 gained focus.
     */
    private boolean isClick;

    public BusKnowledgeItem(int position, boolean isClick) {
        this.position = position;
        this.isClick = isClick;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setIsClick(boolean isClick) {
        this.isClick = isClick;
    }
}
