package com.misazo.love.view;

/**
 * The user page: avatar change (success carries the new avatar URL) and breaking the link.
 */
public interface UserCenterView {
    public void success(String avatar);
    public void breakSuccess(String msg);
    public void promptFailure(String msg);
}
