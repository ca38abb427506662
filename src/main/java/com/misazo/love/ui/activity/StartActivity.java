/*
 * Runs the entry screen: it loops a bundled intro video, asks for runtime permissions and counts
 * down on the skip label before sliding a bottom panel into view. init starts the video, the
 * permission request, the countdown and the animation setup. The countdown runnable and the click
 * handler share the curTime, animator and isClickPass fields with the lifecycle callbacks, which
 * pause or resume the video. start checks the agreement box, the root check and camera/location
 * grants, in that order. Only then does it open login, home or face detection and finish this
 * screen.
 */
package com.misazo.love.ui.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.misazo.love.R;
import com.misazo.love.base.BaseActivity;
import com.misazo.love.ui.HomeActivity;
import com.misazo.love.util.ToastUtil;
import com.scottyab.rootbeer.RootBeer;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class StartActivity extends BaseActivity implements MediaPlayer.OnPreparedListener {

    @BindView(R.id.vv_start_video) VideoView videoView;
    @BindView(R.id.checkbox) CheckBox checkBox;
    @BindView(R.id.tv_pass) TextView passTxt;
    @BindView(R.id.lay_dish) RelativeLayout dishLay;
    @BindView(R.id.lay_video_bg) LinearLayout videoBgLay;

    private RxPermissions rxPermissions;

    private Handler mHandler;
    private Runnable mRunnable;
    private ValueAnimator animator;
    /**
     * Countdown length in seconds; curTime starts from it and is decremented once per second down
     * to zero.
     */
    private int PASS_TIME = 3;
    private int curTime = PASS_TIME;
    private boolean isRooted;
    /**
     * Read from the "pass" extra; when true, start opens HomeActivity instead of
     * FaceDetectActivity.
     */
    private boolean pass = false;
    /**
     * Set once the skip label is tapped, so onRestart keeps the video hidden and paused instead of
     * restarting it.
     */
    private boolean isClickPass = false;
    private boolean isToLogin = false;// 跳过人脸识别，直接登录

    @Override
    protected int contentView() {
        return R.layout.ac_start;
    }

    @Override
    protected String title() {
        return null;
    }

    @Override
    protected void init () {
        // Root status is computed once here; start refuses to continue on a rooted device however
        // often it is tapped.
        isRooted = new RootBeer(this).isRooted();
        hideActionBar();
        this.isToLogin = getIntent().getBooleanExtra(SplashActivity.TO_LOGIN_FLAG, false);
        this.pass = getIntent().getBooleanExtra("pass", false);
        // The URI points at the intro clip in res/raw by resource id, so VideoView can play it
        // without a file path.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + R.raw.intro);
        videoView.setVideoURI(uri);
        videoView.setOnPreparedListener(this);
        videoView.start();

        rxPermissions = new RxPermissions(this);
        // Only the permission prompt is wanted here; the results are not observed, and start
        // checks the grants again before leaving.
        rxPermissions
                .requestEach(
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe();
        // The runnable posted here first runs one second later, after initAnimation has assigned
        // animator, which the runnable starts at zero.
        initCountDown();
        initAnimation();
    }

    private void initCountDown() {
        passTxt.setText(curTime+"s");
        // The skip label stays untappable until the countdown finishes.
        passTxt.setClickable(false);

        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // With PASS_TIME 3 the label shows 3s, 2s, 1s and 0s, a second apart; on the
                // fourth tick curTime is 0, so the label turns into the exit text, becomes
                // clickable and the panel slides in, and nothing is reposted.
                if (curTime <= 0) {
                    passTxt.setText("退出播放");
                    passTxt.setClickable(true);
                    animator.start();
                    return;
                }
                curTime--;
                passTxt.setText(curTime+"s");
                mHandler.postDelayed(this, 1000);
            }
        };
        mHandler.postDelayed(mRunnable, 1000);
    }

    private void initAnimation() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dishLay.getLayoutParams();
        // The panel starts 500 px below its resting place; the animator then moves bottomMargin
        // from -500 to 0 over 400 ms.
        params.setMargins(0, 0, 0, -500);
        dishLay.setLayoutParams(params);

        animator = ValueAnimator.ofInt(-500, 0);
        animator.setTarget(dishLay);
        animator.setDuration(400);
        //设置动画运行的延迟时间
        animator.setStartDelay(0);
        //设置动画重复播放次数 = 重放次数+1
//动画播放次数 = INFINITE时,动画无限重复
        animator.setRepeatCount(0);
        animator.setRepeatMode(ValueAnimator.RESTART);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated value into bottomMargin and reassigns the params,
                // so the layout pass picks up the new position.
                int curValue = (int) animation.getAnimatedValue();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dishLay.getLayoutParams();
                params.bottomMargin = curValue;
                dishLay.setLayoutParams(params);
            }
        });
    }

    @OnClick({R.id.tv_agreement, R.id.tv_pass})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agreement:
                startActivity(AgreementActivity.class);
                break;
            case R.id.tv_pass:
                // Skipping swaps the video for the static background and records the choice for
                // onRestart.
                passTxt.setVisibility(View.GONE);
                videoBgLay.setVisibility(View.VISIBLE);
                isClickPass = true;
                videoView.setVisibility(View.GONE);
                videoView.pause();
                break;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true); // 循环播放
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // After the user returns from another screen, a skipped video stays paused behind the
        // background; otherwise playback resumes, since onStop paused it.
        if (isClickPass) {
            videoBgLay.setVisibility(View.VISIBLE);
            videoView.pause();
        } else {
            videoView.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
        // Drops a countdown tick that may still be pending, so it cannot touch views after
        // destruction.
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * The checks run in a fixed order, agreement, then root, then permissions, and each failed
     * check returns without navigating.
     */
    public void start(View view) {
        if (!checkBox.isChecked()) {
            ToastUtil.showShortToast("请阅读并同意协议");
            return;
        }
        if (isRooted) {
            ToastUtil.showLongToast("solo不支持root破解设备\n请您更换设备后安装使用");
            return;
        }

        // If camera or location is still missing, the permissions are requested again and the
        // screen stays; the user must tap again once they are granted.
        if (!rxPermissions.isGranted(Manifest.permission.CAMERA) ||
                !rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            rxPermissions
                    .requestEach(
                            Manifest.permission.CAMERA,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe();
        } else {
            // The login flag takes precedence over pass, so a login request skips both home and
            // face detection.
            if (isToLogin) {
                startActivity(LoginActivity.class);
                finish();
                return;
            }

            if (pass) {
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            } else {
                startActivity(new Intent(this, FaceDetectActivity.class));
                finish();
            }
        }
    }
}
