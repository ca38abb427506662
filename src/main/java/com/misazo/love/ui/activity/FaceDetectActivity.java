/*
 * Runs live camera face detection, snaps one face image when a frame meets the tracking criteria,
 * and uploads it to log in or register by face. init builds FaceDetectManager, and initView wires
 * the camera source, the detect and track listeners and the crop preprocessor. Detection starts
 * only in start(), once rectView is laid out and its face rectangle is known. The detect listener
 * sets mGoodDetect and the tip text; the track listener reads that flag, saves one snapshot per
 * attempt and calls uploadFile, which sets isLoading so frames are ignored while the presenter
 * works. Presenter callbacks store the account and route to the next screen by login status.
 */
package com.misazo.love.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.aip.ImageFrame;
import com.baidu.aip.face.CameraImageSource;
import com.baidu.aip.face.DetectRegionProcessor;
import com.baidu.aip.face.FaceDetectManager;
import com.baidu.aip.face.FaceFilter;
import com.baidu.aip.face.PreviewView;
import com.baidu.aip.face.camera.PermissionCallback;
import com.baidu.idl.facesdk.FaceInfo;
import com.baidu.idl.facesdk.FaceTracker;
import com.misazo.love.R;
import com.misazo.love.base.BaseActivity;
import com.misazo.love.bean.User;
import com.misazo.love.db.DBManager;
import com.misazo.love.http.RetrofitManager;
import com.misazo.love.presenter.DetectPresenter;
import com.misazo.love.ui.HomeActivity;
import com.misazo.love.ui.MainActivity;
import com.misazo.love.ui.widget.face.FaceRoundView;
import com.misazo.love.ui.widget.face.WaveHelper;
import com.misazo.love.ui.widget.face.WaveView;
import com.misazo.love.util.AccountUtil;
import com.misazo.love.util.ActivityUtil;
import com.misazo.love.util.SpUtil;
import com.misazo.love.util.ToastUtil;
import com.misazo.love.util.face.FaceSDKUtil;
import com.misazo.love.util.face.FileUtil;
import com.misazo.love.util.face.ImageSaveUtil;
import com.misazo.love.util.face.Screen;
import com.misazo.love.util.face.TipsUtil;
import com.misazo.love.view.DetectView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FaceDetectActivity extends BaseActivity implements DetectView {
    private static final String TAG = "FaceDetectActivity";

    @BindView(R.id.preview_view)
    PreviewView previewView;
    @BindView(R.id.camera_bg_layout)
    FrameLayout cameraBgView;
    @BindView(R.id.rect_view)
    FaceRoundView rectView;
    @BindView(R.id.success_image)
    ImageView mSuccessView;
    @BindView(R.id.iv_close)
    ImageView closeImg;
    @BindView(R.id.tv_wait_hint)
    TextView waitHintTxt;
    @BindView(R.id.tv_hint)
    TextView hintTxt;

    /**
     * Screen size from Screen.initScreen; start() uses it to size the detection region.
     */
    private int mScreenH;
    private int mScreenW;

    private DetectPresenter presenter;

    private FaceDetectManager faceDetectManager;
    /**
     * Set by onStop so onResume and onRestart restart detection only when it was stopped, not a
     * second time.
     */
    private boolean mDetectStoped = false;
    /**
     * Limits detection to a region of the preview; the rectangle is given in start().
     */
    private DetectRegionProcessor cropProcessor = new DetectRegionProcessor();

    /**
     * Replaced in initWaveview before it is passed as the wave border colour.
     */
    private int mBorderColor = Color.parseColor("#28FFFFFF");
    private int mBorderWidth = 0;
    /**
     * Time of the last shown tip; hint changes are limited to one per second.
     */
    private long mLastTipsTime = 0;
    /**
     * Written by the detect listener and read then cleared by the track listener, so one good
     * frame allows at most one capture attempt.
     */
    private boolean mGoodDetect = false;
    /**
     * -1 until a face is seen; a change of id marks a new face.
     */
    private int mCurFaceId = -1;
    /**
     * This allows one upload per attempt. It is cleared again on promptFailure, on a registration
     * answer without a user, and on onRestart.
     */
    private boolean mSavedBmp = false;

    /**
     * Created only in initWaveview, so it is null until start() runs; showProgressBar checks for
     * that.
     */
    private WaveView mWaveview;
    private WaveHelper mWaveHelper;

    /**
     * True from uploadFile until a presenter callback or onFinish clears it; while true, the
     * detect listener drops every frame.
     */
    private boolean isLoading = false;

    @Override
    protected String title() {
        return null;
    }

    @Override
    protected int contentView() {
        return R.layout.ac_detection;
    }

    @Override
    protected void init() {
        hideActionBar();

        faceDetectManager = new FaceDetectManager(this);

        initView();

        presenter = new DetectPresenter(this);

        // GUIDANCE defaults to false, so the wait hint shows until that flag has been stored as
        // true.
        if (!SpUtil.getBoolean(SpUtil.GUIDANCE, false)) {
            waitHintTxt.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        // Local user records are cleared before a new face login; searchSuccess and
        // registerSuccess insert the user that comes back.
        DBManager.deleteAllUsers();

        DisplayMetrics metrics = Screen.initScreen(this);
        mScreenW = metrics.widthPixels;
        mScreenH = metrics.heightPixels;

        // The camera source feeds frames to the manager and draws them into previewView.
        CameraImageSource cameraImageSource = new CameraImageSource(this);
        cameraImageSource.setPreviewView(previewView);
        faceDetectManager.setImageSource(cameraImageSource);

        faceDetectManager.setOnFaceDetectListener(faceDetectListener);

        // 人脸状态检测结果和当前人脸信息
        faceDetectManager.setOnTrackListener(new FaceFilter.OnTrackListener() {
            @Override
            public void onTrack(FaceFilter.TrackedModel trackedModel) {
                // A snapshot needs both the tracker's criteria and the detect listener's good
                // flag; the flag is cleared at once so the next capture waits for a new good
                // frame.
                if (trackedModel.meetCriteria() && mGoodDetect) {
                    mGoodDetect = false;

                    // 截图
                    if (!mSavedBmp) {
                        // If saving fails, mSavedBmp stays false and a later good frame tries
                        // again.
                        if (FileUtil.saveFaceBmp(trackedModel, "head_tmp.jpg")) {
                            mSavedBmp = true;

                            File file = new File(ImageSaveUtil.loadCameraBitmapPath(FaceDetectActivity.this, "head_tmp.jpg"));
                            uploadFile(file);
                        }
                    }
                }
            }
        });
        cameraImageSource.getCameraControl().setPermissionCallback(new PermissionCallback() {
            @Override
            public boolean onRequestPermission() {
                ActivityCompat.requestPermissions(FaceDetectActivity.this,
                        new String[]{Manifest.permission.CAMERA}, 100);
                return true;
            }
        });

        // start() needs rectView's laid-out face rectangle, so it runs on the first layout pass;
        // removing the listener keeps detection from starting again on later layouts.
        rectView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                start();
                rectView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        cameraImageSource.getCameraControl().setPreviewView(previewView);
        faceDetectManager.addPreProcessor(cropProcessor);

        // Portrait fits the preview to the width and landscape to the height.
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isPortrait) {
            previewView.setScaleType(PreviewView.ScaleType.FIT_WIDTH);
        } else {
            previewView.setScaleType(PreviewView.ScaleType.FIT_HEIGHT);
        }
        // The display rotation is passed on so preview frames match the screen's orientation.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        cameraImageSource.getCameraControl().setDisplayOrientation(rotation);

        mSuccessView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The tag marks that placement is done, so later layout passes skip it while the
                // view is still hidden.
                if (mSuccessView.getTag() == null) {
                    Rect faceRound = rectView.getFaceRoundRect();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSuccessView.getLayoutParams();
                    int successSize = (int) getResources().getDimension(R.dimen.success_width);
                    // Centres the image on the face round horizontally and puts its centre on the
                    // round's top edge, e.g. centerX 540, top 300, size 100 give margins 490 and
                    // 250.
                    int left = faceRound.centerX() - successSize / 2;
                    int top = faceRound.top - successSize / 2;
                    params.setMargins(left, top, 0, 0);
                    mSuccessView.setLayoutParams(params);
                    mSuccessView.setTag("setlayout");
                }
                mSuccessView.setVisibility(View.GONE);
                // Before JELLY_BEAN only removeGlobalOnLayoutListener exists;
                // removeOnGlobalLayoutListener was added in that release.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    mSuccessView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    mSuccessView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        FaceSDKUtil.init(this);
    }

    private void toMain() {
        // The cached Retrofit instance is dropped before leaving, once the new token has been
        // stored.
        RetrofitManager.clearInstance();

        // Connect state 1 opens HomeActivity; any other value opens MainActivity.
        if (AccountUtil.getConnectState() != 1) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
    }

    private void toSetGender() {
        // This activity is not finished here, so it stays beneath the gender screen.
        startActivity(new Intent(this, SetGenderActivity.class));
    }

    private void toCheckPwd(boolean showNewBtn, User user) {
        Intent intent = new Intent(mContext, PwdCheckActivity.class);
        // Only the flag is passed on; the user argument does not reach the intent.
        intent.putExtra("showNewUserBtn", showNewBtn);
        startActivity(intent);
        finish();
    }

    private void toIntroVideo() {
        Intent intent = new Intent(mContext, StartActivity.class);
        intent.putExtra("pass", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    void uploadFile(File file) {
        // A missing file also reports length 0, so both cases stop here with a toast and no
        // request.
        if (file.length() <= 0) {
            Toast.makeText(this, "图片无效，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // The snapshot's path is kept in preferences for later screens.
        SpUtil.putString(SpUtil.FACE_FILE_PATH, file.getAbsolutePath());

        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);
        // Sent as the multipart part "file" with an image/jpg body, alongside the device id as a
        // plain parameter.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", ActivityUtil.androidId());

        isLoading = true;
        // uploadFile is called from the track listener, so the hint text is changed on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hintTxt.setText(getString(R.string.finding_account));
            }
        });

        // The answer comes back through the DetectView callbacks below: searchSuccess,
        // userNotExist or promptFailure.
        presenter.login(params, body);
    }

    private FaceDetectManager.OnFaceDetectListener faceDetectListener = new FaceDetectManager.OnFaceDetectListener() {
        @Override
        public void onDetectFace(final int status, FaceInfo[] infos, ImageFrame imageFrame) {
            if (isLoading) {
                return;
            }

            // TipsUtil returns strings; parseBoolean gives false for a missing or non-"true"
            // GoodDetect entry.
            Map<String, String> tips = TipsUtil.tips(status, infos, imageFrame);
            String tip = tips.get("str");
            mGoodDetect = Boolean.parseBoolean(tips.get("GoodDetect"));

            // With no face info the face counts as changed, so the wave is hidden; with ids 3 then
            // 3 it is unchanged, with 3 then 5 it is changed.
            boolean faceChanged = true;
            if (null != infos && infos[0] != null) {
                int curId = infos[0].face_id;
                // id相等，可视为同一个人脸，做信息的简单更新
                faceChanged = mCurFaceId != curId;
                mCurFaceId = curId;
            }

            if (faceChanged) {
                showProgressBar(false);
                onRefreshSuccessView(false);
            }
            if (!mGoodDetect || status != FaceTracker.ErrCode.OK.code) {
                if (faceChanged) {
                    showProgressBar(false);
                    onRefreshSuccessView(false);
                }
            }

            // No face, data not ready and any negative status draw rectView in its idle state.
            if (status == FaceTracker.ErrCode.NO_FACE_DETECTED.code
                    || status == FaceTracker.ErrCode.DATA_NOT_READY.code || status < 0) {
                rectView.processDrawState(true);
            } else {
                rectView.processDrawState(false);
            }

            // Kept in a field so the posted runnable shows the newest tip when it runs.
            mCurTips = tip;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Example: a tip at 0 ms is shown, one at 600 ms is skipped, one at 1200 ms is
                    // shown.
                    if (System.currentTimeMillis() - mLastTipsTime > 1000) {
                        hintTxt.setText(mCurTips);
                        mLastTipsTime = System.currentTimeMillis();
                    }

                    // mGoodDetect is read when the runnable runs, so a capture by the track
                    // listener in between keeps the wave from starting for this frame.
                    if (mGoodDetect) {
                        if (status == FaceTracker.ErrCode.OK.code) {
                            // 成功
                            hintTxt.setText("");
                            onRefreshSuccessView(true);
                            showProgressBar(true);
                        }
                    }
                }
            });

            // Without face info the good flag is cleared so the track listener cannot capture.
            if (infos == null) {
                mGoodDetect = false;
            }
        }
    };

    private String mCurTips;

    private void start() {
        Rect detectRect = rectView.getFaceRoundRect();
        int previewMargin = getResources().getDimensionPixelOffset(R.dimen.preview_margin);
        int detectOutW = getResources().getDimensionPixelOffset(R.dimen.detect_out);
        // Portrait: with screen width 1080, margin 40, out 20, round width 600 and top 400, height
        // is 1000, top becomes 400-200-40=160, and the region is (20,180,980,1160).
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int height = mScreenW - previewMargin * 2;
            int top = (height - detectRect.width()) / 2;
            top = detectRect.top - top - previewMargin;
            RectF r = new RectF(detectOutW, top + detectOutW, height - detectOutW,
                    top + height);
            cropProcessor.setDetectedRect(r);
        } else {
            // Landscape: a square as tall as the screen, centred and inset by detectOutW; width
            // 1920, height 1080 and out 20 give left 440 and right 1480.
            RectF r = new RectF(mScreenW / 2 - mScreenH / 2 + detectOutW, 0,
                    mScreenW / 2 + mScreenH / 2 - detectOutW, mScreenH);
            cropProcessor.setDetectedRect(r);

        }
        // Detection starts only after the crop region is set, so no frame is processed without it.
        faceDetectManager.start();

        initWaveview(detectRect);
    }

    private void initWaveview(Rect detectRect) {
        RelativeLayout rootView = findViewById(R.id.root_view);
        // The wave overlay takes the round's size and is placed at its left and top offset in the
        // root view.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(detectRect.width(), detectRect.height());

        params.setMargins(detectRect.left, detectRect.top, detectRect.left, detectRect.top);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        mWaveview = new WaveView(this);
        rootView.addView(mWaveview, params);

        mWaveHelper = new WaveHelper(mWaveview);
        mWaveview.setShapeType(WaveView.ShapeType.CIRCLE);
        mWaveview.setWaveColor(Color.parseColor("#28FFFFFF"), Color.parseColor("#3cFFFFFF"));
        mBorderColor = Color.parseColor("#28f16d7a");
        mWaveview.setBorder(mBorderWidth, mBorderColor);
    }

    /**
     * Both branches post to the UI thread, since detection callbacks arrive off it.
     */
    private void showProgressBar(final boolean isShow) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShow) {
                    if (mWaveview != null) {
                        mWaveview.setVisibility(View.VISIBLE);
                        mWaveHelper.start();
                    }
                } else {
                    if (mWaveview != null) {
                        mWaveview.setVisibility(View.GONE);
                        mWaveHelper.cancel();
                    }
                }
            }
        });
    }

    private void onRefreshSuccessView(final boolean faceGoodDetected) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    @OnClick(R.id.iv_close)
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            finish();
        }
    }

    /**
     * onResume and onRestart both check mDetectStoped, so after onStop only the first of them
     * restarts detection.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mDetectStoped) {
            faceDetectManager.start();
            mDetectStoped = false;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen allows a new snapshot.
        mSavedBmp = false;
        if (mDetectStoped) {
            faceDetectManager.start();
            mDetectStoped = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        faceDetectManager.stop();
        mDetectStoped = true;
    }

    /**
     * Stops detection, so no further frames arrive until onResume or onRestart starts it again.
     */
    private void onFinish(String result) {
        isLoading = false;
        faceDetectManager.stop();
    }

    @Override
    public void searchSuccess(User user) {
        onFinish("校验成功");

        // A missing user, user id or login status ends in a toast, and detection stays stopped
        // because onFinish already ran.
        if (user == null || user.getUserId() == null) {
            Toast.makeText(mContext, getString(R.string.data_exception), Toast.LENGTH_SHORT).show();
            return;
        }

        if (user.getLoginStatus() == null) {
            ToastUtil.showShortToast(getString(R.string.data_exception));
            return;
        }

        // Token, ids and connect state are stored before the user row, and the row's uid is read
        // back into preferences.
        AccountUtil.setToken(user.getToken());
        AccountUtil.saveUserId(user.getUserId());
        AccountUtil.saveLoverUserId(user.getShipUserId());
        AccountUtil.saveConnectState(user.getRelationStatus());
        DBManager.insertUser(user);
        SpUtil.putLong(SpUtil.UID, DBManager.getCurUser().getUid());

        // 1001 goes to gender setup when sex is null and to the main screens otherwise; 1002 and
        // 1004 open the password check, with the new-user button only for 1004; 1003 opens the
        // intro video; 1006 opens password setup; any other value does nothing.
        switch (user.getLoginStatus()) {
            case 1001: {
                if (user.getSex() == null) {
                    toSetGender();
                } else {
                    toMain();
                }
                break;
            }
            case 1002:
                toCheckPwd(false, user);
                break;
            case 1003:
                toIntroVideo();
                break;
            case 1004:
                toCheckPwd(true, user);
                break;
            case 1006:
                setPwd();
                break;
        }
    }

    @Override
    public void userNotExist(Map<String, String> params, MultipartBody.Part body) {
        hintTxt.setText(getString(R.string.register_account));

        // The same device id and image part are sent to register, and isLoading stays true
        // meanwhile.
        presenter.register(params, body);
    }

    private void setPwd() {
        // Detection stops, but this activity is not finished, so it stays beneath the password
        // setup screen.
        onFinish("注册成功");
        startActivity(PwdSetActivity.class);
    }

    @Override
    public void registerSuccess(User user) {
        // Detection is not stopped here, so on a failed answer the next good frame can upload
        // again.
        isLoading = false;
        if (user == null || user.getUserId() == null) {
            // The next good frame may take a new snapshot.
            mSavedBmp = false;
            ToastUtil.showShortToast(getString(R.string.data_exception));
            return;
        }

        // Only the token and user id are stored here; lover id and connect state are not set on
        // registration.
        AccountUtil.setToken(user.getToken());
        AccountUtil.saveUserId(user.getUserId());
        DBManager.insertUser(user);
        SpUtil.putLong(SpUtil.UID, DBManager.getCurUser().getUid());

        setPwd();
    }

    @Override
    public void promptFailure(String msg) {
        // Clearing both flags resumes frame handling and lets the next good frame snap and upload
        // again.
        mSavedBmp = false;
        isLoading = false;
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
