/*
 * Holds one playback position that can be changed through its setter. Unlike the other position
 * events, it has no tag.
 */
package com.selvolio.cibn.bean.busbean;

/**
 * 课程视频 跳转的播放位置
 */
public class BusVideoPosition {

    private int position;

    public BusVideoPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
