package com.misazo.love.view;

/**
 * Collecting a square message.
 */
public interface DynamicDetailView {
    public void collectSuccess(String msg);
    public void promptFailure(String msg);
}
