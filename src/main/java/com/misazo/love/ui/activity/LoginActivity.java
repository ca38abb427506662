/*
 * Handles sign-in. A login tap first checks camera and fine-location permission, then validates
 * both fields and passes them to LoginPresenter, which answers through success or failure. success
 * stores the token, user id and connection state and saves the user to the local database. It then
 * opens the next screen according to the relation status.
 */
package com.misazo.love.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.misazo.love.R;
import com.misazo.love.base.BaseActivity;
import com.misazo.love.bean.User;
import com.misazo.love.db.DBManager;
import com.misazo.love.http.RetrofitManager;
import com.misazo.love.presenter.LoginPresenter;
import com.misazo.love.ui.HomeActivity;
import com.misazo.love.ui.MainActivity;
import com.misazo.love.util.AccountUtil;
import com.misazo.love.util.SpUtil;
import com.misazo.love.util.ToastUtil;
import com.misazo.love.view.LoginView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Map;

public class LoginActivity extends BaseActivity implements LoginView {

    @BindView(R.id.et_account)
    EditText accountEt;
    @BindView(R.id.et_pwd)
    EditText pwdEt;

    private LoginPresenter presenter;
    private RxPermissions rxPermissions;

    @Override
    protected int contentView() {
        return R.layout.ac_login;
    }

    @Override
    protected String title() {
        return null;
    }

    @Override
    protected void init() {
        presenter = new LoginPresenter(this);
        hideActionBar();
        rxPermissions = new RxPermissions(this);
    }

    @OnClick({R.id.btn_login, R.id.tv_agreement})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_agreement:
                toAgreement();
                break;
        }
    }

    private void login(){
        // Both permissions must already be granted. Otherwise no login is attempted and four
        // permissions are requested instead, so the user has to tap login again after answering.
        if (rxPermissions.isGranted(Manifest.permission.CAMERA)
                && rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            String account = accountEt.getText().toString();
            String pwd = pwdEt.getText().toString();

            // Empty fields are rejected with a toast before any request; whitespace-only input
            // passes this check.
            if (account.length() == 0) {
                ToastUtil.showLongToast("账号不能为空");
                return;
            }
            if (pwd.length() == 0) {
                ToastUtil.showLongToast("密码不能为空");
                return;
            }

            Map<String, String> map = new ArrayMap<>();
            map.put("userId", account);
            map.put("password", pwd);
            presenter.login(map);
        }else {
            // subscribe() is given no consumer, so the permission results are not acted on here.
            rxPermissions.requestEach(Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe();
        }
    }

    private void toAgreement(){
        startActivity(AgreementActivity.class);
    }

    @Override
    public void success(User user) {
        SpUtil.putBoolean(SpUtil.IS_CHECK, true);
        AccountUtil.setToken(user.getToken());
        AccountUtil.saveUserId(user.getUserId());
        AccountUtil.saveConnectState(user.getRelationStatus());

        DBManager.insertUser(user);
        // The uid comes from DBManager's current user right after the insert, not from the server
        // response.
        SpUtil.putLong(SpUtil.UID, DBManager.getCurUser().getUid());
        // Called only after the token and user id have been stored above.
        RetrofitManager.clearInstance();

        // A relation status of 1 opens HomeActivity; any other value, such as 0, opens
        // MainActivity. Either way this screen finishes.
        if (user.getRelationStatus() != 1) {
            startActivity(new Intent(mContext, MainActivity.class));
        } else {
            startActivity(new Intent(mContext, HomeActivity.class));
        }
        finish();
    }

    @Override
    public void failure(String msg) {
        ToastUtil.showLongToast(msg);
    }

}
