/*
 * First step of setting a six-digit password: once six characters are typed it opens
 * PwdSetRetypeActivity with the entered text and the "register" flag received from the caller. The
 * field is focused with a hidden cursor and an always-visible keyboard, and it is emptied on
 * return.
 */
package com.misazo.love.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.misazo.love.R;
import com.misazo.love.base.BaseActivity;

public class PwdSetActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    @BindView(R.id.tv_hint)
    TextView hintTxt;
    @BindView(R.id.et_pwd)
    EditText pwdEt;
    @BindView(R.id.tv_title)
    TextView titleTxt;

    private boolean register;

    @Override
    protected int contentView() {
        return R.layout.ac_set_pwd;
    }

    @Override
    protected String title() {
        return null;
    }

    @Override
    protected void init() {
        register = getIntent().getBooleanExtra("register", false);

        pwdEt.setFocusable(true);
        pwdEt.setFocusableInTouchMode(true);
        pwdEt.requestFocus();
        pwdEt.setCursorVisible(false);
        pwdEt.setOnClickListener(this);
        pwdEt.addTextChangedListener(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Empties the entry when the user comes back from the retype screen, so a new attempt
        // starts from zero; the change event this causes has length 0 and opens nothing.
        pwdEt.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the edit that makes the length exactly 6 opens the next screen; a longer entry does
        // not.
        if (s.length() == 6) {
            Intent intent =  new Intent(mContext, PwdSetRetypeActivity.class);
            intent.putExtra("register", register);
            intent.putExtra("pwd", s.toString());
            startActivity(intent);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        if (pwdEt.getText().toString().length() > 0) {
            pwdEt.setSelection(pwdEt.getText().length());
        }
    }
}
