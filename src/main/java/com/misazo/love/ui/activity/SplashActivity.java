/*
 * Picks the first screen after launch from an account-switch status fetched by
 * AccountSwitchPresenter. When the switch is closed, it waits DELAY_TIME and then opens
 * StartActivity, or FaceDetectActivity if a user id is stored. When the switch is open, a stored
 * user goes to LoginActivity and no user goes to StartActivity with TO_LOGIN_FLAG set. A failed
 * status request also goes to LoginActivity.
 */
package com.misazo.love.ui.activity;

import android.content.Intent;
import android.os.Handler;

import com.misazo.love.R;
import com.misazo.love.base.BaseActivity;
import com.misazo.love.presenter.AccountSwitchPresenter;
import com.misazo.love.util.AccountUtil;
import com.misazo.love.view.AccountSwitchView;

public class SplashActivity extends BaseActivity implements AccountSwitchView {

  /**
   * Milliseconds the splash stays up before delaySkip moves on.
   */
  private static final long DELAY_TIME = 1200;
  public static final String TO_LOGIN_FLAG = "toLogin";

  @Override
  protected int contentView() {
    return R.layout.ac_splash;
  }

  @Override
  protected String title() {
    return null;
  }

  @Override
  protected void init() {
    hideActionBar();
    AccountSwitchPresenter presenter = new AccountSwitchPresenter(this);
    presenter.getStatus();
  }

  private void delaySkip() {
    // Posted with a delay rather than run at once, so the splash stays for 1200 ms. An empty
    // stored user id counts as having no account.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        Intent intent = new Intent();
        String userId = AccountUtil.userId();
        if (userId.equals("")) {
          intent.setClass(mContext, StartActivity.class);
        } else {
          intent.setClass(mContext, FaceDetectActivity.class);
        }
        startActivity(intent);
        finish();
      }
    }, DELAY_TIME);
  }

  @Override
  public void success(boolean open) {
    if (!open) {
      delaySkip();
      return;
    }
    String userId = AccountUtil.userId();
    if (userId.equals("")) {
      Intent intent = new Intent(mContext, StartActivity.class);
      intent.putExtra(TO_LOGIN_FLAG, true);
      startActivity(intent);
      finish();
      return;
    }
    toLogin();
  }

  @Override
  public void failure(String errMsg) {
    toLogin();
  }

  private void toLogin() {
    startActivity(LoginActivity.class);
    finish();
  }
}
