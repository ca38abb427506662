/*
 * Declares the account-switch call. Its Listener receives a boolean flag or an error message.
 */
package com.misazo.love.model;

public interface AccountSwitchModel {

    interface Listener {

        void onSuccess(boolean isNeedStatus);

        void onFailure(String msg);
    }

    void accountSwitch(Listener listener);

}
