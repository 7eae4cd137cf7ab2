/*
 * Wraps one list position in its own object. The int starts as the constructor argument and can be
 * replaced later.
 */
package com.selvolio.cibn.bean.diagnose;

/**
 * 薄弱知识点列表获得焦点的位置（Bus事件）
 */
public class WeakListViewPosition {

    private int position;

    public WeakListViewPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
