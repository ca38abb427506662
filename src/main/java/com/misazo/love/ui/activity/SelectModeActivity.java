/*
 * Lets the user choose photo or video capture and starts the system camera with an output file
 * created in advance under the app's diary directories. The result is then forwarded to
 * VideoEditActivity. capturePath ties the steps together: it is set when the camera launches,
 * saved and restored across recreation, and read in onActivityResult. Photos pass through Luban
 * compression first, while videos go on unchanged. Request codes 1001 and 1002 tell the two
 * results apart.
 */
package com.misazo.love.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.misazo.love.R;
import com.misazo.love.base.BaseActivity;
import com.misazo.love.util.ActivityUtil;
import com.misazo.love.util.AppFileUtil;
import com.misazo.love.util.LogUtil;

import java.io.File;
import java.io.IOException;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class SelectModeActivity extends BaseActivity {

  /**
   * Absolute path of the file the camera was told to write. It is null until a capture starts or a
   * saved state restores it.
   */
  private String capturePath;

  @Override
  protected int contentView() {
    return R.layout.ac_select_mode;
  }

  @Override
  protected String title() {
    return null;
  }

  @Override
  protected void init() {
    // Sets the opening animation; onPause applies the matching closing one.
    overridePendingTransition(R.anim.activity_open, 0);
    ActivityUtil.initSystemCamera();

    hideActionBar();
  }

  @OnClick({R.id.tv_take_picture, R.id.tv_video, R.id.iv_close})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_take_picture:
        startCameraPicture();
        break;
      case R.id.tv_video:
        startCameraVideo();
        break;
      case R.id.iv_close:
        finish();
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled or failed capture leaves this screen open and does nothing.
    if (resultCode != RESULT_OK) return;
    switch (requestCode) {
      case 1001:
        compress();
        break;
      case 1002:
        // Video results go straight to the editor in video mode. Finishing here means Back skips
        // this screen.
        startActivity(VideoEditActivity.class, capturePath, "check.mode.video");
        finish();
        break;
    }
  }


  private void compress() {
    // Compresses the photo into diaryPictureDir; Luban's ignoreBy is in KB, so a 250 KB capture is
    // returned unchanged while a 2 MB one is compressed. The editor opens in picture mode either
    // way: with the result on success, or with the original on error.
    Luban.with(this)
        .load(capturePath)                                   // 传入要压缩的图片
        .ignoreBy(300)                                  // 忽略不压缩图片的大小
        .setTargetDir(AppFileUtil.diaryPictureDir)                        // 设置压缩后文件存储位置
        .filter(new CompressionPredicate() {
          @Override
          public boolean apply(String path) {
            // Empty paths and GIF files are not compressed. The check lowercases the path, so
            // ".GIF" is skipped as well.
            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
          }
        })
        .setCompressListener(new OnCompressListener() {
          @Override
          public void onStart() {
          }

          @Override
          public void onSuccess(File file) {
            File old = new File(capturePath);
            // A small capture comes back as it is and stays.
            if (old.exists() && !old.equals(file)) {
              old.delete();
            }
            startActivity(VideoEditActivity.class, file.getAbsolutePath(), "check.mode.tackPicture");
            finish();
          }

          @Override
          public void onError(Throwable e) {
            // On failure the uncompressed original is kept and handed to the editor.
            startActivity(VideoEditActivity.class, capturePath, "check.mode.tackPicture");
            LogUtil.e("e " + e.getMessage());
            finish();
          }
        }).launch();    //启动压缩
  }

  /**
   * 拍照
   */
  private void startCameraPicture() {
    Intent imageCapture = new Intent();
    imageCapture.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
    imageCapture.addCategory(Intent.CATEGORY_DEFAULT);
    // The name is the current time in milliseconds, so two captures collide only if they start in
    // the same millisecond.
    File imageFile = new File(AppFileUtil.diaryPictureDir, System.currentTimeMillis() + ".jpg");
    capturePath = imageFile.getAbsolutePath();
    try {
      // The empty file exists before the camera starts. An IOException is only printed, and the
      // URI is still requested afterwards.
      imageFile.createNewFile();
    } catch (IOException e) {
      e.printStackTrace();
    }
    // The camera receives a FileProvider content URI rather than a raw path. The authority is the
    // package name plus ".provider".
    Uri imageUri = FileProvider.getUriForFile(this,
        getPackageName() + ".provider", imageFile);
    imageCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    imageCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

    startActivityForResult(imageCapture, 1001);
  }

  /**
   * 录像
   */
  private void startCameraVideo() {
    Intent videoCapture = new Intent();
    // Together with quality 0 and the size extra below, this asks for at most 15 seconds and 8 *
    // 1024 * 1024 = 8,388,608 bytes at low quality, as far as the camera app honours these extras.
    videoCapture.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);
    videoCapture.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
    videoCapture.addCategory(Intent.CATEGORY_DEFAULT);
    File captureVideo = new File(AppFileUtil.diaryVideoDir, System.currentTimeMillis() + ".mp4");
    try {
      captureVideo.createNewFile();
    } catch (IOException e) {
      e.printStackTrace();
    }
    // Set before the camera launches so onActivityResult can find the file.
    capturePath = captureVideo.getAbsolutePath();
    Uri videoUri = FileProvider.getUriForFile(this,
        getPackageName() + ".provider", captureVideo);
    videoCapture.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
    videoCapture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
    videoCapture.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 8 * 1024 * 1024L);
    startActivityForResult(videoCapture, 1002);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The camera may outlive this process; its file path comes back with the result.
    outState.putString("picturePath", capturePath);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // Brings back the path saved in onSaveInstanceState so a recreated activity still knows which
    // file the camera wrote.
    capturePath = savedInstanceState.getString("picturePath");
  }

  @Override
  protected void onPause() {
    super.onPause();
    // The closing animation is applied on every pause, including when the camera or the editor
    // comes to the front.
    overridePendingTransition(0, R.anim.activity_close);
  }
}
