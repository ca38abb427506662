/*
 * Confirms a password typed on the previous screen. Once six characters are entered they must
 * equal the "pwd" extra. On a match, the text is hashed and passed with the user id, the device id
 * and, during registration, the stored face image to SetPasswordPresenter. The presenter answers
 * through setSuccess, checkPassword or promptFailure, which open the next screen on a cleared task
 * or show an error. The current user is read once in init and shared by the text handler and
 * setSuccess.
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
import android.widget.Toast;

import butterknife.BindView;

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
import com.misazo.love.util.LogUtil;
import com.misazo.love.util.SpUtil;
import com.misazo.love.util.ToastUtil;
import com.misazo.love.view.SetPasswordView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PwdSetRetypeActivity extends BaseActivity implements SetPasswordView, View.OnClickListener, TextWatcher {

  private final static String TAG = "PwdSetRetypeActivity";


  @BindView(R.id.tv_title)
  TextView titleTxt;

  @BindView(R.id.tv_hint)
  TextView hintTxt;

  @BindView(R.id.tv_warn)
  TextView warnTxt;

  @BindView(R.id.et_pwd)
  EditText pwdEt;

  /**
   * Password handed over by the previous screen under the extra "pwd"; the retyped text must equal
   * it exactly.
   */
  private String pwd;
  private User user;
  /**
   * True when this screen is reached from registration. It decides whether the face image is
   * uploaded and where setSuccess goes next.
   */
  private boolean register;
  private SetPasswordPresenter presenter;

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
    // Read only once. Both onTextChanged and setSuccess check it for null and show the
    // data-exception toast instead of continuing.
    user = DBManager.getCurUser();
    titleTxt.setText("确认登陆密码");
    hintTxt.setText("请再次输入，以确认密码");
    pwd = getIntent().getStringExtra("pwd");
    register = getIntent().getBooleanExtra("register", false);
    presenter = new SetPasswordPresenter(this);
    pwdEt.setFocusable(true);
    pwdEt.setFocusableInTouchMode(true);
    // Focus here, together with the always-visible soft input mode below, opens the keyboard at
    // once. The cursor is hidden, which is why onClick moves the caret to the end of the text.
    pwdEt.requestFocus();
    pwdEt.setCursorVisible(false);
    pwdEt.setOnClickListener(this);
    pwdEt.addTextChangedListener(this);
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
  }

  @Override
  public void setSuccess(HttpResult result) {
    if (register) {
      startActivity(new Intent(mContext, SetGenderActivity.class)
          .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
      finish();
      return;
    }
    if (user == null) {
      ToastUtil.showShortToast(getString(R.string.data_exception));
      return;
    }
    if (user.getSex() == null) {
      startActivity(new Intent(mContext, SetGenderActivity.class)
          .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
      finish();
      return;
    }
    startActivity(new Intent(mContext, HomeActivity.class)
        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    finish();
  }

  @Override
  public void checkPassword(User user) {
    if (!user.isCheckPassword()) {
      warnTxt.setText("密码错误，如忘记密码请联系客服");
      warnTxt.setVisibility(View.VISIBLE);
      ToastUtil.showShortToast("密码错误");
      return;
    }
    SpUtil.putString(SpUtil.TOKEN, user.getToken());
    RetrofitManager.clearInstance();
    if (AccountUtil.getConnectState() != 1) {
      startActivity(new Intent(mContext, MainActivity.class)
          .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
      return;
    }
    startActivity(new Intent(mContext, HomeActivity.class)
        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
  }

  @Override
  public void promptFailure(String err) {
    LogUtil.e("err " + err);
    Toast.makeText(mContext, err, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onClick(View v) {
    if (pwdEt.getText().toString().length() > 0) {
      pwdEt.setSelection(pwdEt.getText().length());
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Any earlier warning is cleared on every edit, so a mismatch message disappears as soon as
    // the user changes the text.
    if (!TextUtils.isEmpty(warnTxt.getText().toString())) {
      warnTxt.setText("");
    }
    // Only at exactly six characters is anything checked or sent; other lengths do nothing.
    if (s.length() == 6) {
      if (!pwd.equals(s.toString())) {
        warnTxt.setText("两次密码输入不一致，请重新输入");
        return;
      }
      if (user == null) {
        ToastUtil.showShortToast(getString(R.string.data_exception));
        return;
      }
      // This part is sent as is outside registration. During registration it is replaced by a part
      // carrying the face image file.
      MultipartBody.Part part = MultipartBody.Part.createFormData("", "");
      if (register) {
        // The face image path comes from SpUtil. An empty value shows a toast and sends nothing.
        String filePath = SpUtil.getString(SpUtil.FACE_FILE_PATH);
        if (filePath.equals("")) {
          ToastUtil.showShortToast("数据异常，请在人脸识别界面重新识别");
          return;
        }
        File file = new File(filePath);
        // 把文件封装进RequestBody
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        // 对于RequestBody封装成multipart/form-data的请求头
        part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
      }
      Map<String, String> params = new HashMap<>();
      // The password is sent only as EncryptUtils' MD5 string of the typed text combined with the
      // salt "misazo".
      params.put("password", EncryptUtils.encryptMD5ToString(s.toString(), "misazo"));
      params.put("userId", user.getUserId());
      params.put("deviceId", ActivityUtil.androidId());
      presenter.setPassword(params, part);
    }
  }

  @Override
  public void afterTextChanged(Editable s) {

  }


}
