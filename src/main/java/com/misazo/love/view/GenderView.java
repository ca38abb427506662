package com.misazo.love.view;

/**
 * Saving the chosen gender.
 */
public interface GenderView {
    public void onSuccess(String msg);
    public void promptFailure(String msg);
}
