/*
 * Reads a QR code and returns its text to the caller in the "url" extra with RESULT_OK, then
 * finishes. The code can come from the camera, through the QRCodeView.Delegate callback, or from a
 * gallery image that is decoded after the options menu launches a picker. The camera follows the
 * activity lifecycle: it is opened and scanning starts in onStart, it is stopped in onStop, and
 * the view is destroyed in onDestroy.
 */
package com.misazo.love.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.misazo.love.R;
import com.misazo.love.base.BaseActivity;
import com.misazo.love.util.ToastUtil;

import java.io.File;

public class BGAQRCodeActivity extends BaseActivity implements QRCodeView.Delegate {
    @BindView(R.id.zxingview)
    ZXingView zxingview;

    /**
     * Both the camera path and the gallery path put the result under this one key.
     */
    private String intentName = "url";

    @Override
    protected void init() {
        zxingview.setDelegate(this);
    }


    @Override
    public void onScanQRCodeSuccess(String result) {
        // A 200 ms vibration confirms the scan before the result is returned.
        vibrate();
        Intent intent = new Intent();
        intent.putExtra(intentName,result);
        setResult(RESULT_OK,intent);
        finish();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every onStart, so the camera reopens when the gallery picker returns.
        // showScanRect draws the frame and startSpot begins decoding.
        zxingview.startCamera();
        zxingview.showScanRect();
        zxingview.startSpot();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.qrcode, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item opens the gallery, whatever its id.
        openAlbum();
        return super.onOptionsItemSelected(item);
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 3002 is the one the switch in onActivityResult matches.
        startActivityForResult(intent, 3002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any request code other than 3002, does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3002:
                    if (data == null) {
                        ToastUtil.showLongToast("数据异常，请重试");
                        return;
                    }
                    Uri albumUri = data.getData();
                    // The MediaStore DATA column holds the file path of the picked image.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    Cursor cursor = getContentResolver().query(albumUri, filePathColumn,
                            null, null, null);
                    // A provider may give no cursor, no row or no path; the cursor is closed
                    // either way.
                    String picturePath = null;
                    if (cursor != null) {
                        try {
                            int column = cursor.getColumnIndex(filePathColumn[0]);
                            if (cursor.moveToFirst() && column >= 0) {
                                picturePath = cursor.getString(column);
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                    if (picturePath == null) {
                        ToastUtil.showLongToast("图片获取失败，请重试");
                        return;
                    }

                    File pictureFile = new File(picturePath);
                    if (!pictureFile.exists() && pictureFile.length() == 0) {
                        ToastUtil.showLongToast("图片获取失败，请重试");
                        return;
                    }
                    // Decodes synchronously on the calling thread and returns null when no code is
                    // found.
                    String url = QRCodeDecoder.syncDecodeQRCode(pictureFile.getAbsolutePath());
                    if (url == null) {
                        ToastUtil.showShortToast("识别失败，请使用清晰的二维码");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra(intentName,url);
                    setResult(RESULT_OK,intent);
                    finish();
                    break;
            }
        }

    }

    @Override
    protected void onStop() {
        // The camera is released whenever the screen is hidden, which includes while the gallery
        // picker is open.
        zxingview.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        zxingview.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera failure shows only a toast and leaves the screen open, so the gallery path is
        // still available.
        Toast.makeText(this, "相机打开失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int contentView() {
        return R.layout.ac_qrcode;
    }

    @Override
    protected String title() {
        return "扫描二维码";
    }
}
