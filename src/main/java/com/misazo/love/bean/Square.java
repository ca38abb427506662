package com.misazo.love.bean;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * A square message kept on the device. sid is the local key, id the server's id.
 */
@Entity
public class Square {

    @PrimaryKey(autoGenerate = true)
    private long sid;
    private String id;
    private String content;

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
