/*
 * Home screen that shows the user's QR code, shares it or a link, scans another user's code to
 * send a connect request, and reacts to push events. init fires presenter requests whose results
 * come back through the HomeView callbacks. connectCount ends the loading state used by the heart
 * button, getShareDataSuccess rebuilds the shared link and its QR code, and qrCodeSuccess either
 * displays or shares a bitmap depending on the action it was requested with. The link in mUrl
 * carries the user id in u= and a timestamp in t=, the same layout rightCancel parses from scanned
 * codes.
 */
package com.misazo.love.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.misazo.love.R;
import com.misazo.love.base.BaseActivity;
import com.misazo.love.base.MessageEvent;
import com.misazo.love.bean.ShareInfo;
import com.misazo.love.presenter.HomePresenter;
import com.misazo.love.receiver.JPushReceiver;
import com.misazo.love.ui.activity.BGAQRCodeActivity;
import com.misazo.love.ui.activity.ConnectApplyActivity;
import com.misazo.love.ui.activity.ConnectApplyListActivity;
import com.misazo.love.ui.dialog.CommonDialog;
import com.misazo.love.util.AccountUtil;
import com.misazo.love.util.ActivityUtil;
import com.misazo.love.util.ToastUtil;
import com.misazo.love.view.HomeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity implements HomeView, UMShareListener, CommonDialog.DialogListener {

    @BindView(R.id.btn_single)
    Button singleBtn;
    @BindView(R.id.iv_code)
    ImageView qrCodeImg;
    @BindView(R.id.iv_dot)
    ImageView dotImg;

    /**
     * Static, so the last link built is shared by every instance; init sets a default and
     * getShareDataSuccess replaces it with one built on the server's jump URL.
     */
    private static String mUrl;
    private HomePresenter presenter;
    private Bitmap qrCodeBitmap;
    private CommonDialog logoutDialog;
    private ShareInfo shareInfo;
    /**
     * True until connectCount or promptFailure reports back; while true the heart button only
     * shows a wait message.
     */
    private boolean loading = true;
    /**
     * Connect requests counted by the presenter; 0 or 1 opens the single-request screen, more
     * opens the list.
     */
    private int applyCount = 0;
    /**
     * Request code 0x11 (17) that ties the scanner's result back to onActivityResult.
     */
    public static final int REQUEST_SCAN_QRCODE = 0x11;
    private CommonDialog connectDialog;

    /**
     * Tag passed to makeQRCode and echoed to qrCodeSuccess to choose between displaying the code
     * and sharing it.
     */
    public interface QRCodeAction {
        int show = 0;
        int share = 1;
    }

    /**
     * Status values for getConnectCount; only connectList is passed here.
     */
    public interface ConnectStatus {
        int connectList = 0;
        int recoverList = 2;
    }

    @Override
    protected int contentView() {
        return R.layout.ac_home;
    }

    @Override
    protected void init() {

        // Default link stamped with the current time in milliseconds, e.g. user 42 at 1700 gives
        // ...?u=42&t=1700; it is replaced if share data arrives.
        mUrl = "http://www.heartlink.example?u=" + AccountUtil.userId() + "&t=" + System.currentTimeMillis();

        presenter = new HomePresenter(this);
        presenter.getConnectCount(AccountUtil.userId(), ConnectStatus.connectList);
        presenter.getShareData(AccountUtil.userId());

        toolbar.setToolBarLeftIcon(R.mipmap.ic_qrcode);
        toolbar.setToolBarRightIcon(getDrawable(R.drawable.ic_share));

        toolbar.setToolBarLeftIconListener(v -> {
            startActivityForResult(
                    new Intent(mContext, BGAQRCodeActivity.class),
                    REQUEST_SCAN_QRCODE
            );
        });

        // Size-150 code for the on-screen image; the show action stores it in qrCodeBitmap, which
        // shareQRCode checks first.
        presenter.makeQRCode(mUrl, 150, QRCodeAction.show);

        // Registers the user id as the JPush alias with sequence 1, so pushes can be addressed to
        // this user.
        JPushInterface.setAlias(this, 1, AccountUtil.userId());

        // Built once and reused; its buttons call this activity's leftCancel and rightCancel.
        logoutDialog = new CommonDialog();
        logoutDialog.setOnCallBack(this);
        Bundle logoutBundle = new Bundle();
        logoutBundle.putString("title","确定要退出登录吗？");
        logoutBundle.putString("content","退出后可以通过人脸再登陆哦");
        logoutDialog.setArguments(logoutBundle);
    }

    @Override
    protected String title() {
        return getString(R.string.app_name);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share, menu);
        return true;
    }

    /**
     * The displayed code is only a readiness check; the share image comes from a fresh size-186
     * code requested with the share action.
     */
    public void shareQRCode() {
        if (qrCodeBitmap == null) {
            ToastUtil.showShortToast("二维码还没准备好哦，请稍后再试");
            return;
        }
        presenter.makeQRCode(mUrl, 186, QRCodeAction.share);
    }

    /**
     * Shares mUrl as a web link, falling back to a default title and description until share data
     * has loaded.
     */
    private void shareUrl() {
        UMImage image = new UMImage(this, R.mipmap.app_logo);
        UMWeb web = new UMWeb(mUrl);
        web.setTitle(shareInfo == null ? "恋爱solo" : shareInfo.getTitle());
        web.setThumb(image);
        web.setDescription(shareInfo == null ? "带上仪式感去爱" : shareInfo.getDescribe());
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .withMedia(web)
                .setCallback(this)
                .open();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item starts the link share, whatever its id.
        shareUrl();
        return super.onOptionsItemSelected(item);
    }

    public void logout(View view){
        logoutDialog.show(getSupportFragmentManager(), "logout");
    }


    @OnClick({R.id.btn_share, R.id.btn_single, R.id.iv_heart})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_single:
                startActivity(new Intent(mContext, MainActivity.class));
                break;
            case R.id.btn_share:
                shareQRCode();
                break;
            case R.id.iv_heart:
                // Waits for the connect count to load or fail, since applyCount decides which
                // screen opens.
                if (loading){
                    ToastUtil.showShortToast("数据加载中，请稍后");
                    return;
                }
                if (applyCount <= 1){
                    startActivity(ConnectApplyActivity.class);
                }else {
                    startActivity(ConnectApplyListActivity.class);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan with data opens the confirm dialog; cancelled scans do nothing.
        if (requestCode == REQUEST_SCAN_QRCODE && resultCode == RESULT_OK && data != null){
            connectDialog = new CommonDialog();
            connectDialog.setOnCallBack(new CommonDialog.DialogListener() {
                @Override
                public void leftCancel() {
                    connectDialog.dismiss();
                }

                @Override
                public void rightCancel() {
                    // The scanner returns the decoded text in the url extra.
                    String result = data.getExtras().getString("url");
                    if (result != null) {
                        // The substrings below rely on the u=...&t=... layout built in init.
                        if (!result.contains("u=") || !result.contains("&t=")) {
                            ToastUtil.showLongToast("二维码无效");
                            return;
                        }

                        // Takes the text between u= and &t=: for ...?u=42&t=1700 this yields 42,
                        // and generateTime below yields 1700.
                        String toUserId = result.substring(
                                result.indexOf("u=") + "u=".length(),
                                result.indexOf("&t=")
                        );
                        String generateTime = result.substring(
                                result.indexOf("t=") + "t=".length()
                        );

                        // The request carries both user ids and the timestamp from the scanned
                        // code.
                        Map<String, String> applyMap = new HashMap<>();
                        applyMap.put("fromUserId", AccountUtil.userId());
                        applyMap.put("generateTime", generateTime);
                        applyMap.put("toUserId", toUserId);
                        presenter.apply(applyMap);
                    } else {
                        ToastUtil.showLongToast("识别失败");
                    }
                    connectDialog.dismiss();
                }
            });
            Bundle confirmBundle = new Bundle();
            confirmBundle.putString("title","确认连线？");
            confirmBundle.putString("content","确定向对方发送连线申请么");
            confirmBundle.putString("leftBtn","取消");
            confirmBundle.putString("rightBtn","确定");
            connectDialog.setArguments(confirmBundle);
            connectDialog.show(getSupportFragmentManager(), "connect");
        }
    }

    //接收推送事件，更新UI处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // A CONNECT push shows the dot; CONSENT resets the connect state to 0 and restarts
        // MainActivity in a fresh task, clearing this screen.
        if (event == null || event.message == null) {
            return;
        }
        if (event.message.equals(JPushReceiver.CONNECT)) {
            dotImg.setVisibility(View.VISIBLE);
        }else if (event.message.equals(JPushReceiver.CONSENT)){
            AccountUtil.saveConnectState(0);
            startActivity(new Intent(mContext, MainActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }

    @Override
    public void success(String msg) {
        ToastUtil.showShortToast("已发送申请");
    }

    @Override
    public void connectCount(int count) {
        // A count of 0 leaves the dot as it was, so a dot shown by a CONNECT push stays.
        applyCount = count;
        loading = false;
        if (count > 0) {
            dotImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void promptFailure(String errorMsg) {
        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
        // Clearing loading on failure frees the heart button, with applyCount still 0 so it opens
        // the single-request screen.
        loading = false;
    }

    @Override
    public void qrCodeSuccess(Bitmap bitmap, int action) {
        if (action == QRCodeAction.show) {
            // Kept only so shareQRCode can tell the code is ready.
            qrCodeBitmap = bitmap;
            qrCodeImg.setImageBitmap(bitmap);
        } else if (action == QRCodeAction.share) {
            // The share image is the fresh code merged onto the download background.
            Bitmap shareBgBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_download);
            Bitmap mergeBitmap = ActivityUtil.mergeBitmap(shareBgBitmap, bitmap);

            UMImage image = new UMImage(mContext, mergeBitmap);

            new ShareAction(this)
                    .withMedia(image)
                    .withText("我在玩恋爱solo，扫二维码加我好友吧！")
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                    .setCallback(this)
                    .open();
        }
    }

    @Override
    public void qrCodeFailure(String error) {
        ToastUtil.showLongToast("生成二维码失败");
    }

    @Override
    public void getShareDataSuccess(ShareInfo data) {
        // Without data, the default link and its QR code stay.
        if (data == null) {
            return;
        }
        shareInfo = data;
        // Rebuilds the link on the server's jump URL with a new timestamp and redraws the shown
        // code, keeping the u=...&t= layout that scanners parse.
        mUrl = data.getJumpUrl() + "?u=" + AccountUtil.userId() + "&t=" + System.currentTimeMillis();
        presenter.makeQRCode(mUrl, 150, QRCodeAction.show);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop, so push events only update the screen while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Success and cancel both toast only the platform name.
        ToastUtil.showShortToast(share_media.getName());
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        ToastUtil.showShortToast(throwable.getLocalizedMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastUtil.showShortToast(share_media.getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    public void leftCancel() {
        // In the logout dialog the left button confirms by logging out, while rightCancel only
        // dismisses.
        AccountUtil.logout(this);
    }

    @Override
    public void rightCancel() {
        logoutDialog.dismiss();
    }
}
