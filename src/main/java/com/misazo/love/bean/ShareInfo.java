package com.misazo.love.bean;

/**
 * What a share shows: title, description and the page the shared link opens.
 */
public class ShareInfo {

    private String title;
    private String describe;
    private String jumpUrl;

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
