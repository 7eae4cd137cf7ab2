/*
 * Describes one suggested video by id, name and description, all strings with plain accessors.
 * WeakKnowledgePointModel holds lists of these.
 */
package com.selvolio.cibn.bean.diagnose;

import java.io.Serializable;

/**
 * 推荐视频类，id即课程id
 */
public class WebVideoModel implements Serializable {

    /**
     * A string, so compare ids with equals rather than ==.
     */
    private String id;
    private String videoName;
    private String videoDesc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }
}
