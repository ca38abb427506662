/*
 * Collects the user's gender through two image toggles and sends it through GenderPresenter. Once
 * the update succeeds, HomeActivity opens on a fresh task. Each image's tag holds its state: "1"
 * means chosen and "0" means not. Choosing one image always resets the other to "0".
 */
package com.misazo.love.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.misazo.love.R;
import com.misazo.love.base.BaseActivity;
import com.misazo.love.presenter.GenderPresenter;
import com.misazo.love.ui.HomeActivity;
import com.misazo.love.util.AccountUtil;
import com.misazo.love.util.ToastUtil;
import com.misazo.love.view.GenderView;

import java.util.HashMap;
import java.util.Map;

public class SetGenderActivity extends BaseActivity implements GenderView {

  @BindView(R.id.iv_im_man)
  ImageView imManImg;

  @BindView(R.id.iv_im_woman)
  ImageView imWomanImg;

  @BindView(R.id.btn_submit)
  Button submitBtn;

  private GenderPresenter presenter;

  @Override
  protected int contentView() {
    return R.layout.ac_gender;
  }

  @Override
  protected String title() {
    return null;
  }

  @Override
  protected void init() {
    hideActionBar();
    presenter = new GenderPresenter(this);
  }

  @OnClick({R.id.iv_im_man, R.id.iv_im_woman, R.id.btn_submit})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_im_man:
        // A tap on an image whose tag is not "0" does nothing, so a choice changes only by picking
        // the other image.
        if (imManImg.getTag().equals("0")) {
          optMan();
        }
        break;
      case R.id.iv_im_woman:
        if (imWomanImg.getTag().equals("0")) {
          optWoman();
        }
        break;
      case R.id.btn_submit:
        submit();
        break;
    }
  }

  private void optMan() {
    imManImg.setTag("1");
    imManImg.setImageResource(R.mipmap.icon_gender_man_s);
    cancelWoman();
  }

  private void optWoman() {
    imWomanImg.setTag("1");
    imWomanImg.setImageResource(R.mipmap.icon_gender_woman_s);
    cancelMan();
  }

  private void cancelMan() {
    imManImg.setTag("0");
    imManImg.setImageResource(R.mipmap.icon_gender_man);
  }

  private void cancelWoman() {
    imWomanImg.setTag("0");
    imWomanImg.setImageResource(R.mipmap.icon_gender_woman);
  }

  /**
   * If both tags are "0", a toast asks for a choice. Otherwise a woman tag of "1" maps to sex "2"
   * and anything else maps to "1". For example, man "1" and woman "0" sends sex=1 with type 1 and
   * the stored user id.
   */
  public void submit() {
    Object manTag = imManImg.getTag();
    Object womanTag = imWomanImg.getTag();
    if (manTag.equals("0") && womanTag.equals("0")) {
      ToastUtil.showShortToast("请选择性别");
      return;
    }
    String sex;
    if (womanTag.equals("1")) {
      sex = "2";
    } else {
      sex = "1";
    }
    Map<String, String> params = new HashMap<>();
    params.put("userId", AccountUtil.userId());
    params.put("sex", sex);
    params.put("type", "1");
    presenter.update(params);
  }

  @Override
  public void onSuccess(String success) {
    startActivity(new Intent(mContext, HomeActivity.class)
        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    finish();
  }

  @Override
  public void promptFailure(String err) {
    ToastUtil.showShortToast("设置失败，请稍后再试");
  }
}
