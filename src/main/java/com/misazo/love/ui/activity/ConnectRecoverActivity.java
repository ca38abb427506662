/*
 * Shows the signed-in user's first pending connection-recovery request and lets them accept it.
 * init asks ConnectListPresenter for the recover list, and the presenter answers through success,
 * which stores the first entry in targetUser. agree then sends that user's id with the current
 * user's id to presenter.reconvert. On reconvertSuccess or allowSuccess the stored connect state
 * becomes 0 and MainActivity starts as a fresh task. Failures show as long toasts.
 */
package com.misazo.love.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.misazo.love.R;
import com.misazo.love.base.BaseActivity;
import com.misazo.love.bean.ConnectList;
import com.misazo.love.bean.User;
import com.misazo.love.presenter.ConnectListPresenter;
import com.misazo.love.ui.HomeActivity;
import com.misazo.love.ui.MainActivity;
import com.misazo.love.util.AccountUtil;
import com.misazo.love.util.ActivityUtil;
import com.misazo.love.util.ToastUtil;
import com.misazo.love.view.ConnectListView;

import java.util.HashMap;
import java.util.Map;

public class ConnectRecoverActivity extends BaseActivity implements ConnectListView {
    @BindView(R.id.btn_agree)
    Button agreeBtn;
    @BindView(R.id.tv_hint)
    TextView hintTxt;
    @BindView(R.id.tv_no_data)
    TextView noDataTxt;
    @BindView(R.id.iv_avatar)
    SimpleDraweeView avatarImg;
    @BindView(R.id.iv_avatar_gif)
    SimpleDraweeView avatarGif;

    @BindView(R.id.tv_recover)
    TextView recoverTxt;
    @BindView(R.id.lay_avatar)
    RelativeLayout avatarLay;

    /**
     * Created in init with this activity as its view, so its answers come back through the
     * ConnectListView callbacks below.
     */
    private ConnectListPresenter presenter;
    /**
     * Stays null until success receives a non-empty list; agree checks it before sending anything.
     */
    private User targetUser;

    @Override
    protected String title() {
        return "恢复连线";
    }

    @Override
    protected int contentView() {
        return R.layout.ac_apply;
    }

    @Override
    protected void init() {
        // This screen reuses the ac_apply layout, so the recover text view is hidden here.
        recoverTxt.setVisibility(View.GONE);

        presenter = new ConnectListPresenter(this);
        // Asks for the list tied to the current user id, filtered by the recoverList status.
        presenter.getApplyUsers(AccountUtil.userId(), HomeActivity.ConnectStatus.recoverList);

        avatarGif.setController(ActivityUtil.gif(String.valueOf(R.mipmap.gif_border), true));
    }

    @Override
    public void success(ConnectList connectList) {
        // An empty list hides the avatar frame, button and hint and shows only the no-data text,
        // so agree cannot be tapped.
        if (connectList.getData().size() == 0) {
            avatarGif.setVisibility(View.GONE);
            noDataTxt.setVisibility(View.VISIBLE);
            noDataTxt.setText("没有等待恢复的连线");
            agreeBtn.setVisibility(View.GONE);
            hintTxt.setVisibility(View.GONE);
        } else if (connectList.getData().size() > 0) {
            avatarLay.setVisibility(View.VISIBLE);
            // Only the first entry is shown and acted on, even when the list holds several users.
            targetUser = connectList.getData().get(0);
            avatarImg.setImageURI(targetUser.getAvatar());

            agreeBtn.setVisibility(View.VISIBLE);
            agreeBtn.setText("恢复连线");
        }
    }

    @Override
    public void allowSuccess(String msg) {
        // Clearing the connect state before starting MainActivity with NEW_TASK and CLEAR_TASK
        // leaves no earlier screen to go back to.
        AccountUtil.saveConnectState(0);
        startActivity(new Intent(mContext, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    public void refuseSuccess(String msg) {

    }

    @Override
    public void promptFailure(String msg) {
        ToastUtil.showLongToast(msg);
    }

    @Override
    public void refuseFailure(String msg) {
        ToastUtil.showLongToast(msg);
    }

    @Override
    public void reconvertSuccess(String msg) {
        ToastUtil.showLongToast("恢复连线成功");

        AccountUtil.saveConnectState(0);
        startActivity(new Intent(mContext, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    public void reconvertFailure(String msg) {
        ToastUtil.showLongToast(msg);
    }

    public void agree(View view) {
        // Covers a tap before success has run and an entry without a user id; both end in a short
        // toast instead of a request.
        if (targetUser != null && targetUser.getUserId() != null) {
            Map<String, String> params = new HashMap<>();
            // The listed user is sent as the sender and the current user as the receiver.
            params.put("fromUserId", targetUser.getUserId());
            params.put("toUserId", AccountUtil.userId());
            presenter.reconvert(params);
        } else {
            Toast.makeText(mContext, "请求失败，请确认网络连接", Toast.LENGTH_SHORT).show();
        }
    }
}
