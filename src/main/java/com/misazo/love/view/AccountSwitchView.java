package com.misazo.love.view;

/**
 * Answer of the account switch request.
 */
public interface AccountSwitchView {
    public void success(boolean open);
    public void failure(String msg);
}
