/*
 * Checks the current user's six-digit password as it is typed. Each edit clears any warning, and
 * reaching six characters sends an MD5-hashed check through SetPasswordPresenter, which answers in
 * checkPassword. On a correct password the server's user record gets the local uid and is saved,
 * and its token is stored. The screen then jumps to gender setup, MainActivity or HomeActivity
 * with the task cleared. A new-user link, visible only when the "showNewUserBtn" extra is true,
 * opens PwdSetActivity in register mode.
 */
package com.misazo.love.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EncryptUtils;
import com.misazo.love.R;
import com.misazo.love.base.BaseActivity;
import com.misazo.love.bean.HttpResult;
import com.misazo.love.bean.User;
import com.misazo.love.db.DBManager;
import com.misazo.love.http.RetrofitManager;
import com.misazo.love.presenter.SetPasswordPresenter;
import com.misazo.love.ui.HomeActivity;
import com.misazo.love.ui.MainActivity;
import com.misazo.love.util.AccountUtil;
import com.misazo.love.util.ActivityUtil;
import com.misazo.love.util.SpUtil;
import com.misazo.love.util.ToastUtil;
import com.misazo.love.view.SetPasswordView;

import java.util.HashMap;
import java.util.Map;

public class PwdCheckActivity extends BaseActivity implements SetPasswordView, View.OnClickListener, TextWatcher{

    @BindView(R.id.tv_warn)
    TextView warnTxt;
    @BindView(R.id.tv_new)
    TextView newUserTxt;
    @BindView(R.id.et_pwd)
    EditText pwdEt;

    private User user;
    private SetPasswordPresenter presenter;

    private static final String TAG = "PwdCheckActivity";

    @Override
    protected int contentView() {
        return R.layout.ac_pwd_check;
    }

    @Override
    protected String title() {
        return null;
    }

    @Override
    protected void init() {
        // May be null, and then onTextChanged never sends a check.
        user = DBManager.getCurUser();
        boolean newUser = getIntent().getBooleanExtra("showNewUserBtn", false);
        if (newUser) {
            newUserTxt.setVisibility(View.VISIBLE);
        }
        presenter = new SetPasswordPresenter(this);

        pwdEt.setFocusable(true);
        pwdEt.setFocusableInTouchMode(true);
        pwdEt.requestFocus();
        // Focus is requested and the keyboard forced visible so typing can start at once; the
        // cursor stays hidden and onClick keeps it at the end.
        pwdEt.setCursorVisible(false);
        pwdEt.setOnClickListener(this);
        pwdEt.addTextChangedListener(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @OnClick(R.id.tv_new)
    public void onNewUserClick(View view){
        Intent intent = new Intent(mContext, PwdSetActivity.class);
        intent.putExtra("register", true);
        startActivity(intent);
    }

    @Override
    public void setSuccess(HttpResult result) {
        // NEW_TASK with CLEAR_TASK removes this screen and everything below it from the back
        // stack.
        startActivity(new Intent(mContext, HomeActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    public void checkPassword(User user) {
        // The parameter shadows the field: from here on user is the server's record, not the one
        // loaded in init.
        if (!user.isCheckPassword()) {
            warnTxt.setText("密码错误，如忘记密码请联系客服");
            warnTxt.setVisibility(View.VISIBLE);
            ToastUtil.showShortToast("密码错误");
            return;
        }
        AccountUtil.saveConnectState(user.getRelationStatus());
        // A relation status of 1 later leads to HomeActivity; any other value leads to
        // MainActivity.
        int relationStatus = user.getRelationStatus();
        user.setUid(AccountUtil.uid());
        DBManager.updateUser(user);

        SpUtil.putString(SpUtil.TOKEN, user.getToken());
        RetrofitManager.clearInstance();

        Intent intent;
        // A missing sex takes priority over the relation status and sends the user to
        // SetGenderActivity.
        if (user.getSex() == null){//确认用户对应的性别
            startActivity(new Intent(mContext, SetGenderActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            return;
        }
        if (relationStatus != 1) {
            intent = new Intent(mContext, MainActivity.class);
        } else {
            intent = new Intent(mContext, HomeActivity.class);
        }
        // The cleared task removes this activity too, so these paths do not call finish().
        startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    public void promptFailure(String msg) {
        ToastUtil.showLongToast(msg);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(warnTxt.getText().toString())) {
            warnTxt.setText("");
        }
        // Runs on every edit, so only an edit that makes the length exactly 6 sends a request. A
        // seventh character does not resend, but deleting back to six does.
        if (s.length() == 6 && user != null) {
            Map<String, String> map = new HashMap<>();
            map.put("deviceId", ActivityUtil.androidId());
            // Only the MD5 of the input, made with a fixed salt through EncryptUtils, is sent,
            // never the raw digits.
            map.put("password", EncryptUtils.encryptMD5ToString(s.toString(), "misazo"));
            map.put("userId", user.getUserId());
            presenter.checkPassword(map);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        // Moving the hidden caret to the end after a tap keeps newly typed digits appended rather
        // than inserted mid-text.
        if (pwdEt.getText().toString().length() > 0) {
            pwdEt.setSelection(pwdEt.getText().length());
        }
    }
}
