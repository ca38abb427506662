/*
 * Shows a user's profile page, chosen by the "userId" and "avatar" extras, and acts on it through
 * UserCenterPresenter. On the user's own page the button offers camera or album. The chosen image
 * goes through a crop step into a file in the app's external pictures directory, is uploaded as
 * multipart, and success stores the returned URL locally. On another user's page the same button
 * becomes a disconnect action, confirmed in a dialog, sent as a break request and followed by a
 * restart of HomeActivity. Request codes 3001, 3002 and 3003 tie each started activity to its
 * branch in onActivityResult.
 */
package com.misazo.love.ui.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.misazo.love.App;
import com.misazo.love.R;
import com.misazo.love.base.BaseActivity;
import com.misazo.love.base.MessageEvent;
import com.misazo.love.bean.User;
import com.misazo.love.db.DBManager;
import com.misazo.love.presenter.UserCenterPresenter;
import com.misazo.love.ui.HomeActivity;
import com.misazo.love.ui.dialog.BottomDialog;
import com.misazo.love.ui.dialog.CommonDialog;
import com.misazo.love.ui.dialog.LogoutDialog;
import com.misazo.love.util.AccountUtil;
import com.misazo.love.util.ActivityUtil;
import com.misazo.love.util.ToastUtil;
import com.misazo.love.view.UserCenterView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class UserCenterActivity extends BaseActivity implements
        LogoutDialog.DialogListener, CommonDialog.DialogListener, UserCenterView, BottomDialog.OnItemClickListener {

    @BindView(R.id.iv_avatar) SimpleDraweeView avatarImg;
    @BindView(R.id.btn_change_avatar) Button changeAvatarBtn;
    @BindView(R.id.tv_logout) TextView logoutTxt;
    private CommonDialog cDialog;

    private UserCenterPresenter presenter;

    private BottomDialog dialog;
    /**
     * Starts as the own-page title; init replaces it for another user's page and refreshes the
     * toolbar, because title() returns this field.
     */
    private String title = "我的主页";

    private String userId;
    private String avatarUrl;//头像地址
    private Uri mPhotoUri;//拍摄头像Uri
    private Uri avatarUri;//裁剪后头像Uri
    /**
     * File behind avatarUri; it is named in getImageStoragePath and is checked and uploaded when
     * the crop result comes back.
     */
    private File avatarFile;

    private LogoutDialog logoutDialog;

    private User user;

    @Override
    protected int contentView() {
        return R.layout.ac_user_center;
    }

    @Override
    protected String title() {
        return title;
    }

    @Override
    protected void init() {
        // Local record of the current user, updated with the new avatar URL after a successful
        // upload.
        user = DBManager.getCurUser();
        ActivityUtil.initSystemCamera();

        cDialog = new CommonDialog();
        cDialog.setOnCallBack(this);
        Bundle bundle = new Bundle();
        bundle.putString("title", "确认断开连接");
        bundle.putString("content", "您真的考虑好了想要和ta断开连接了么？");
        cDialog.setArguments(bundle);

        userId = getIntent().getStringExtra("userId");
        // Without an id the page owner is unknown, so the activity closes and returns before any
        // dialog, presenter or avatar setup.
        if(userId == null){
            ToastUtil.showShortToast("数据错误，请稍后再试");
            finish();
            return;
        }

        // A page whose id differs from the logged-in id belongs to someone else: the button
        // becomes disconnect and logout is hidden.
        if(!userId.equals(AccountUtil.userId())){
            title = "ta的主页";
            changeAvatarBtn.setText("断开连接");
            toolbar.setToolBarTitle(title());
            logoutTxt.setVisibility(View.GONE);
        }
        presenter = new UserCenterPresenter(this);
        dialog = new BottomDialog();
        dialog.setOnItemClickListener(this);

        avatarUrl = getIntent().getStringExtra("avatar");
        // A null URL leaves the image unset, while an empty string is still passed to setImageURI;
        // both cases show the warning below.
        if(avatarUrl != null){
            avatarImg.setImageURI(avatarUrl);
        }

        if(avatarUrl == null || avatarUrl.equals("")){
            ToastUtil.showShortToast("缺少头像数据");
        }

        // 退出登录框构造
        logoutDialog = new LogoutDialog();
        logoutDialog.setOnCallBack(this);
        Bundle args = new Bundle();
        args.putString("title", "确定要退出登录吗？");
        args.putString("content", "退出后可以通过人脸再登陆哦");
        logoutDialog.setArguments(args);
    }

    @OnClick({R.id.btn_change_avatar, R.id.iv_avatar, R.id.tv_logout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_change_avatar:
                // Ownership is checked again on each tap, so the button picks the photo menu or
                // the disconnect confirmation.
                if(userId.equals(AccountUtil.userId())) {
                    dialog.show(getSupportFragmentManager(), "dialog");
                }else {
                    cDialog.show(getSupportFragmentManager(), "common");
                }
                break;
            case R.id.iv_avatar:
                // Opens AvatarActivity with avatarUrl, which success replaces after an upload.
                startActivity(AvatarActivity.class, avatarUrl, "avatar");
                break;
            case R.id.tv_logout:
                logoutDialog.show(getSupportFragmentManager(), "logout");
                break;
        }
    }

    private void shoot() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) { // 判断是否有相机
            ContentValues contentValues = new ContentValues(2);
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, "LoveAvatar.jpg");
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // The camera writes the full-size photo into this new MediaStore entry, and mPhotoUri
            // is later handed to the crop step; with no camera app nothing is started.
            mPhotoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
            startActivityForResult(intent, 3001);
        }
    }

    private void fromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 3002);
    }

    private void uploadAvatar(File file) {
        // The file is sent as form field "file" under its own name, along with the logged-in
        // user's id.
        RequestBody fbody = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fbody);
        Map<String, String> param = new HashMap<>();
        param.put("userId", AccountUtil.userId());
        presenter.avatarChange(param, part);
    }

    private Uri getImageStoragePath() {
        // 检查sd card
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // A timestamped name gives each crop a fresh path; if storage is not mounted this
            // returns null and avatarFile keeps its earlier value.
            avatarFile = new File(App.mApp.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "avatar_" + System.currentTimeMillis() + ".jpg");
            if (avatarFile.exists()) {
                avatarFile.delete();
            }
            return Uri.fromFile(avatarFile);
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 3001: // 拍照
                // The camera's intent data is not used, because the photo was written to
                // mPhotoUri.
                avatarUri = getImageStoragePath();
                ActivityUtil.startPhotoZoom(mPhotoUri, avatarUri, this);
                break;
            case 3002: // 相册
                if (data == null) {
                    ToastUtil.showLongToast("数据异常，请重试");
                    return;
                }
                Uri uri = data.getData();
                avatarUri = getImageStoragePath();
                ActivityUtil.startPhotoZoom(uri, avatarUri, this);
                break;
            case 3003: // 裁剪
                // The cropped image is shown first; a missing or zero-length file then stops the
                // upload with a retry message.
                avatarImg.setImageURI(avatarUri);
                if (!avatarFile.exists() || avatarFile.length() == 0) {
                    ToastUtil.showLongToast("图片获取失败，请重试");
                    return;
                }

                uploadAvatar(avatarFile);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view) {
        switch (view.getId()){
            case R.id.tv_take_picture:
                shoot();
                dialog.dismiss();
                break;
            case R.id.tv_from_album:
                fromAlbum();
                dialog.dismiss();
                break;
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void success(String avatar) {
        ToastUtil.showLongToast("头像上传成功");
        avatarUrl = avatar;
        // The local user row is updated so the cached avatar matches what the server returned.
        user.setAvatar(avatar);
        DBManager.updateUser(user);
    }

    @Override
    public void breakSuccess(String result) {
        ToastUtil.showLongToast("连接已断开");
        // After the disconnect, connect state 1 is saved and CONNECT_STATUS is posted to EventBus
        // subscribers. HomeActivity then starts in a new task with the old back stack cleared.
        AccountUtil.saveConnectState(1);
        EventBus.getDefault().post(new MessageEvent(MessageEvent.CONNECT_STATUS));
        startActivity(new Intent(mContext, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    public void promptFailure(String msg) {
        ToastUtil.showLongToast(msg);
    }

    @Override
    public void leftCancel() {
        // The left dialog button confirms the disconnect: the request goes from the logged-in user
        // to this page's userId.
        Map<String, String> params = new ArrayMap<>();
        params.put("fromUserId", AccountUtil.userId());
        params.put("toUserId", userId);
        presenter.breakConnection(params);
        cDialog.dismiss();
    }

    @Override
    public void rightCancel() {
        cDialog.dismiss();
    }

    @Override
    public void logout() {
        AccountUtil.logout(this);
    }

    @Override
    public void dismiss() {
        logoutDialog.dismiss();
    }
}
