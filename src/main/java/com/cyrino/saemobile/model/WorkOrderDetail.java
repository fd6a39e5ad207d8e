/*
 * Plain holder for a work order's title, description, status, timestamps, attachments, score and a
 * numeric uid, filled through setters.
 */
package com.cyrino.saemobile.model;

import java.util.Arrays;

public final class WorkOrderDetail {

    /**
     * title, lastReplyTimeline and createWeiboUid have setters but no getters, so other code can
     * see them only through toString.
     */
    private String title, description, status, createTimeline, lastReplyTimeline;
    private String[] attachment;
    private int score,  createWeiboUid;

    public final String getDescription() {
        return description;
    }

    public final void setScore(int score) {    	
        this.score = score;
    }

    public final void setTitle(String title) {    	
        this.title = title;
    }

    public final void setAttachment(String[] attachment) {    	
        this.attachment = attachment;
    }

    public final void setCreateWeiboUid(int uid) {    	
        this.createWeiboUid = uid;
    }

    public final void setDescription(String description) {    	
        this.description = description;
    }

    /**
     * Returns the stored array itself, so changes the caller makes to it show up in this object.
     */
    public final String[] getAttachment() {    	
        return attachment;
    }

    public final String getStatus() {    	
        return status;
    }

    public final void setStatus(String status) {    	
        this.status = status;
    }

    public final String getCreateTimeline() {
        return createTimeline;
    }

    public final void setCreateTimeline(String createTimeline) {    	
        this.createTimeline = createTimeline;
    }

    public final int getScore() {    	
        return score;
    }	
    
    public final void setLastReplyTimeline(String timeline) {
    	this.lastReplyTimeline = timeline;
    }

    @Override
    public final String toString() {
        return "WorkOrderDetailContents [id=" + 0 + ", title="
        + title + ", desp=" + description
            + ", sort=" + 0 + ", attachment=" + Arrays.toString(attachment)
            + ", create_uid=" + (String) null
            + ", status=" + status + ", create_timeline=" + createTimeline
            + ", last_reply_timeline=" + lastReplyTimeline
            + ", assign_to=" + (String) null + ", fromp=" + (String) null
            + ", score=" + score
            + ", create_weibo_uid=" + createWeiboUid + "]";
    }
}
