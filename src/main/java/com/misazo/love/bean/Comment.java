package com.misazo.love.bean;

/**
 * A comment under a diary. type "1" is a comment on the diary, any other type a reply to a
 * comment; id is the comment's id and tfccId the reply's id.
 */
public class Comment {

    private String id;
    private String tfccId;
    private String type;
    private String avatar;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTfccId() {
        return tfccId;
    }

    public void setTfccId(String tfccId) {
        this.tfccId = tfccId;
    }

    public String getType() {
        return type;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
