/*
 * Relays an account-switch status check between a view and its own AccountSwitchImpl. getStatus
 * starts the request with this presenter as listener. The boolean result, or the failure message,
 * is passed to the view's success or failure.
 */
package com.misazo.love.presenter;

import com.misazo.love.model.AccountSwitchModel;
import com.misazo.love.model.impl.AccountSwitchImpl;
import com.misazo.love.view.AccountSwitchView;

public class AccountSwitchPresenter implements AccountSwitchModel.Listener {

    private AccountSwitchImpl impl;
    private AccountSwitchView view;

    public AccountSwitchPresenter(AccountSwitchView view) {
        this.view = view;
        impl = new AccountSwitchImpl();
    }

    public void getStatus() {
        impl.accountSwitch(this);
    }

    @Override
    public void onSuccess(boolean result) {
        view.success(result);
    }

    @Override
    public void onFailure(String message) {
        view.failure(message);
    }

}
