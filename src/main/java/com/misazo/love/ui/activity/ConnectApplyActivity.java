package com.misazo.love.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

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

/**
 * Apply screen. It loads the current user's apply list with kind 0 and answers the first applicant:
 * agree, refuse, or go on to the restore screen.
 */
public class ConnectApplyActivity extends BaseActivity implements ConnectListView {
    @BindView(R.id.btn_agree)
    Button agreeBtn;
    @BindView(R.id.btn_refuse)
    Button refuseBtn;
    @BindView(R.id.tv_hint)
    TextView hintTxt;
    @BindView(R.id.tv_no_data)
    TextView noDataTxt;
    @BindView(R.id.iv_avatar)
    SimpleDraweeView avatarImg;
    @BindView(R.id.iv_avatar_gif)
    SimpleDraweeView avatarGif;
    @BindView(R.id.lay_avatar)
    RelativeLayout avatarLay;

    private ConnectListPresenter presenter;
    private User targetUser;

    @Override
    protected String title() {
        return "连线申请";
    }

    @Override
    protected int contentView() {
        return R.layout.ac_apply;
    }

    @Override
    protected void init() {
        presenter = new ConnectListPresenter(this);
        // Until success() answers, targetUser stays null and agree or refuse only toast.
        presenter.getApplyUsers(AccountUtil.userId(), HomeActivity.ConnectStatus.connectList);

        avatarGif.setController(ActivityUtil.gif(String.valueOf(R.mipmap.gif_border), true));
    }

    @Override
    public void success(ConnectList connectList) {
        if (connectList.getData().size() == 0) {
            avatarGif.setVisibility(View.GONE);
            noDataTxt.setVisibility(View.VISIBLE);
            hintTxt.setVisibility(View.GONE);
        } else {
            avatarLay.setVisibility(View.VISIBLE);
            // Entries after the first are left to the list screen.
            targetUser = connectList.getData().get(0);
            avatarImg.setImageURI(targetUser.getAvatar());
            hintTxt.setText("ta想和你连线");
            agreeBtn.setVisibility(View.VISIBLE);
            refuseBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from the layout (android:onClick of btn_agree).
     */
    public void agree(View view) {
        answer("1");
    }

    @OnClick({R.id.btn_refuse, R.id.tv_recover})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_refuse:
                answer("0");
                break;
            case R.id.tv_recover:
                startActivity(ConnectRecoverActivity.class);
                break;
        }
    }

    /**
     * Sends status "1" to agree or "0" to refuse; the applicant is the sender and the current
     * account the receiver.
     */
    private void answer(String status) {
        if (targetUser != null && targetUser.getUserId() != null) {
            Map<String, String> params = new HashMap<>();
            params.put("fromUserId", targetUser.getUserId());
            params.put("toUserId", AccountUtil.userId());
            params.put("status", status);
            presenter.agreeOrRefuse(params);
        } else {
            Toast.makeText(mContext, "请求失败，请确认网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void allowSuccess(String msg) {
        // Linked now: connect state 0 and MainActivity in a cleared task, so Back cannot return here.
        AccountUtil.saveConnectState(0);
        startActivity(new Intent(mContext, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    public void refuseSuccess(String msg) {
        ToastUtil.showShortToast("已拒绝");
        finish();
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

    }

    @Override
    public void reconvertFailure(String msg) {

    }
}
