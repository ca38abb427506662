package com.misazo.love.bean;

import java.io.Serializable;

/**
 * One picture of a diary's slideshow; passed to the preview screen in an intent.
 */
public class DiarySlideshow implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
