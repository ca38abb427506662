/*
 * Lets the user write a diary entry around either captured photos or one video, and upload it with
 * an optional place. init reads the photos, a just-taken picture path or a video path from the
 * launching intent, and shows a three-column photo grid or a video player. The grid tiles start a
 * camera capture (1001) or remove a photo, and the location row opens AddressActivity (2001).
 * onActivityResult routes both results: a capture is compressed with Luban and inserted into the
 * grid, and a place fills the location fields. Sending builds multipart file parts plus form
 * fields for SendPresenter, which reports back through sendSuccess or promptFailure.
 */
package com.misazo.love.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JzvdStd;

import com.misazo.love.R;
import com.misazo.love.base.BaseActivity;
import com.misazo.love.base.MessageEvent;
import com.misazo.love.bean.Picture;
import com.misazo.love.presenter.SendPresenter;
import com.misazo.love.ui.adapter.AddImageAdapter;
import com.misazo.love.ui.dialog.LoadingDialog;
import com.misazo.love.util.AccountUtil;
import com.misazo.love.util.ActivityUtil;
import com.misazo.love.util.AppFileUtil;
import com.misazo.love.util.LogUtil;
import com.misazo.love.util.SpUtil;
import com.misazo.love.util.ToastUtil;
import com.misazo.love.view.SendView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Photo entries use item type 1 and the trailing add tile uses type 2; the grid holds at most six
 * entries.
 */
public class VideoEditActivity extends BaseActivity implements SendView, AddImageAdapter.OnItemClickListener {

    @BindView(R.id.et_content)
    EditText contentEt;

    @BindView(R.id.jz_video)
    JzvdStd videoView;

    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;

    @BindView(R.id.lay_location)
    LinearLayout locationLay;

    @BindView(R.id.tv_cur_address)
    TextView curAddressTxt;

    /**
     * Set only from the launch intent; when non-null, only the video is uploaded.
     */
    private String videoPath;
    /**
     * Shared by the adapter, so every change here must be followed by a notifyDataSetChanged call.
     */
    private List<Picture> pictures;
    private SendPresenter presenter;
    private LoadingDialog dialog;

    private AddImageAdapter mAdapter;

    /**
     * Absolute path of the file handed to the camera, read back by compress after result 1001.
     */
    private String picturePath;

    // 当前地址信息
    private String locationName;
    /**
     * These three fields are filled together from the AddressActivity result and stay null until
     * one arrives.
     */
    private String addrName;
    private String location;


    @Override
    protected int contentView() {
        return R.layout.ac_video_edit;
    }

    @Override
    protected String title() {
        return "写日记";
    }

    @Override
    protected void init() {
        presenter = new SendPresenter(this);
        dialog = new LoadingDialog();

        // The taken picture is appended after any passed-in photos, creating the list if none
        // came.
        pictures = (List<Picture>) getIntent().getSerializableExtra("check.mode.picture");
        String takenPicturePath = getIntent().getStringExtra("check.mode.tackPicture");
        if (takenPicturePath != null) {
            if (pictures == null) {
                pictures = new ArrayList<>();
            }
            File file = new File(takenPicturePath);
            Picture picture = new Picture();
            picture.setItemType(1);
            picture.setFile(file);
            pictures.add(picture);
        }
        videoPath = getIntent().getStringExtra("check.mode.video");

        if (pictures != null && pictures.size() > 0) {
            // The add tile is appended only while there is room, so five photos give six entries
            // and six photos give no tile.
            if (pictures.size() < 6) {
                Picture item = new Picture();
                item.setItemType(2);
                pictures.add(item);
            }
            mAdapter = new AddImageAdapter(mContext, pictures);
            mAdapter.setOnItemClickListener(this);

            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerView.setAdapter(mAdapter);

        } else {
            if (videoPath != null) {
                videoView.setVisibility(View.VISIBLE);
                videoView.setUp(videoPath, null);

                //截取视频预览图
                Bitmap bitmap = ActivityUtil.getVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
                // Without a thumbnail the player is still set up and just lacks a preview image.
                if (bitmap == null) return;

                videoView.thumbImageView.setImageBitmap(bitmap);

            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.video_edit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item in this menu triggers a send before the default handling runs.
        send();
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.lay_location)
    public void onClick(View view) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // Without coarse location the three permissions are requested and this tap ends; the user
        // must tap again once they are granted.
        if (!rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            rxPermissions.requestEach(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE).subscribe();
            return;
        }

        Intent intent = new Intent(mContext, AddressActivity.class);
        // 2001 is matched in onActivityResult to read the chosen place.
        startActivityForResult(intent, 2001);
    }

    private void send() {
        String content = contentEt.getText().toString();

        // With a non-null list, a single entry is the add tile alone, so there is nothing to
        // upload.
        if (videoPath == null && (pictures == null || pictures.size() == 1)) {
            ToastUtil.showLongToast("请拍摄照片或者视频");
            return;
        }

        dialog.show(getSupportFragmentManager(), "loading");

        List<MultipartBody.Part> filePart = new ArrayList<>();
        if (videoPath != null) {
            File file = new File(videoPath);
            // An empty video file aborts before any request and closes the loading dialog again.
            if (file.length() == 0) {
                dialog.dismiss();
                ToastUtil.showLongToast("数据异常，请稍后再试");
                return;
            }
            RequestBody videoBody = RequestBody.create(MediaType.parse("multipart/form-data"), new File(videoPath));
            filePart.add(MultipartBody.Part.createFormData("files", file.getName(), videoBody));

        } else if (pictures.size() > 0) {
            // Only type 1 entries become parts, so the add tile is skipped; every file goes under
            // the same part name "files".
            for (int i = 0; i < pictures.size(); i ++) {
                if (pictures.get(i).getItemType() == 1) {
                    File file = pictures.get(i).getFile();
                    RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    filePart.add(MultipartBody.Part.createFormData("files", file.getName(), imageBody));
                }
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("uid", AccountUtil.userId());
        params.put("content", content);

        // Place fields and the saved city are sent only after a place was chosen.
        if (locationName != null) {
            params.put("locationName", locationName);
            params.put("addrName", addrName);
            params.put("location", location);
            params.put("city", SpUtil.getString(SpUtil.CITY));
        }

        presenter.send(params, filePart);
    }

    @Override
    public void sendSuccess(String msg) {
        dialog.dismiss();
        ToastUtil.showLongToast("发布成功");
        // UPDATE_DIARY lets other subscribers refresh before this screen closes.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_DIARY));

        // Closing here means the activity ends only after the success toast and event.
        finish();
    }

    @Override
    public void promptFailure(String msg) {
        dialog.dismiss();
        ToastUtil.showLongToast(msg);
    }

    @Override
    public void compressSuccess(File file) { }

    @Override
    public void compressFailed(String msg) { }

    @Override
    public void onItemClick(List<Picture> mDatas, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_item:
                startCameraPicture();

                break;
            case R.id.iv_delete:
                // The list is shared with the adapter, so the refresh below is what redraws the
                // grid.
                pictures.remove(position);
                // A full grid has no add tile; it comes back once a photo is removed.
                if (pictures.get(pictures.size() - 1).getItemType() != 2) {
                    Picture item = new Picture();
                    item.setItemType(2);
                    pictures.add(item);
                }
                mAdapter.notifyDataSetChanged();

                break;
        }
    }

    private void startCameraPicture() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        // A timestamped file is created up front so the FileProvider can hand out a content URI
        // that the camera writes to.
        File picture = new File(AppFileUtil.diaryPictureDir, System.currentTimeMillis() + ".jpg");
        picturePath = picture.getAbsolutePath();
        try {
            picture.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", picture);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // EXTRA_OUTPUT makes the camera save the full image to that URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera may outlive this process; its file path comes back with the result.
        outState.putString("picturePath", picturePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        picturePath = savedInstanceState.getString("picturePath");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any cancelled or failed result is ignored, including a camera cancel.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 2001:
                // AddressActivity returns the place in the result extras.
                Bundle bundle = data.getExtras();
                locationName = bundle.getString("locationName");
                addrName = bundle.getString("addrName");
                location = bundle.getString("location");

                curAddressTxt.setText(locationName);
                break;

            case 1001:
                // The captured file is at picturePath, which is restored after the process
                // restarts.
                compress();
                break;

            default:
                break;
        }
    }

    private void compress() {
        Luban.with(this)
                .load(picturePath)
                .ignoreBy(300)
                .setTargetDir(AppFileUtil.diaryPictureDir)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs are not compressed.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        File tempFile = new File(picturePath);
                        // A small capture comes back as it is and stays.
                        if (tempFile.exists() && !tempFile.equals(file)) {
                            tempFile.delete();
                        }

                        Picture picture = new Picture();
                        picture.setItemType(1);
                        picture.setFile(file);
                        // A full list drops its last entry, the add tile, so five photos plus the
                        // tile become six photos; otherwise the photo goes in before the tile.
                        if (pictures.size() >= 6) {
                            pictures.remove(pictures.size() - 1);
                            pictures.add(picture);

                        } else {
                            pictures.add(pictures.size() - 1, picture);
                        }

                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the uncompressed capture path is passed under the key that
                        // init reads for a taken picture, in a new instance of this screen.
                        startActivity(VideoEditActivity.class, picturePath, "check.mode.tackPicture");
                        LogUtil.e("e " + e.getMessage());
                    }
                }).launch();
    }

}
