package com.misazo.love.bean;

/**
 * Answer to a comment: the new comment's id and its kind (1 comment, otherwise reply).
 */
public class DiaryId {

    private String fcmid;
    private int type;

    public String getFcmid() {
        return fcmid;
    }

    public int getType() {
        return type;
    }
}
