/*
 * Shows floating balloons in a FloatView above an input bar that switches between a text field and
 * a press-to-talk label. load starts a fetch through LoverPresenter and empties the local square
 * table. getDataSuccess stores the fetched rows in that table and starts FloatService. While the
 * fragment is started, numeric ids arriving as MessageEvents become balloons. Tapping a balloon
 * opens SquareDetailDialog for that id. onStop unregisters from the bus and stops FloatService.
 */
package com.misazo.love.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.piasy.rxandroidaudio.AudioRecorder;
import com.github.piasy.rxandroidaudio.PlayConfig;
import com.github.piasy.rxandroidaudio.RxAudioPlayer;
import com.misazo.love.App;
import com.misazo.love.R;
import com.misazo.love.base.BaseFragment;
import com.misazo.love.base.MessageEvent;
import com.misazo.love.bean.SquareData;
import com.misazo.love.presenter.LoverPresenter;
import com.misazo.love.service.FloatService;
import com.misazo.love.ui.dialog.SquareDetailDialog;
import com.misazo.love.ui.widget.app.FloatView;
import com.misazo.love.util.AccountUtil;
import com.misazo.love.util.AppFileUtil;
import com.misazo.love.util.LogUtil;
import com.misazo.love.util.ToastUtil;
import com.misazo.love.view.LoverView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoverFrag extends BaseFragment
        implements LoverView, View.OnTouchListener,
        FloatView.FloatListener {
    /**
     * Static, so the chosen mode is shared by every instance and survives re-creation of the
     * fragment; toggleMode in load applies it.
     */
    private static boolean isVoice = false;//当前编辑状态是否是语音模式
    @BindView(R.id.et_content)
    EditText contentEt;//发飘板内容
    @BindView(R.id.btn_send)
    Button sendBtn;//发送按钮
    @BindView(R.id.float_view)
    FloatView floatView;
    @BindView(R.id.iv_voice) //语音按钮
            ImageView voiceImg;
    @BindView(R.id.tv_voice_str) //语音输入提示
            TextView voiceStrTxt;
    @BindView(R.id.lay_box) //语音输入全局布局
            RelativeLayout boxLay;


    private LoverPresenter presenter;

    private SquareDetailDialog dialog;
    private AudioRecorder recorder;
    private RxAudioPlayer player;
    private File mAudioFile;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void load() {
        floatView.init(this);
        presenter = new LoverPresenter(this);
        dialog = new SquareDetailDialog();

        Map<String, String> map = new HashMap<>();
        map.put("userId", AccountUtil.userId());
        // The result arrives in getDataSuccess, or in promptFailure on error.
        presenter.getData(map);
        voiceStrTxt.setOnTouchListener(this);

        //切换显示符合当前Mode的布局
        toggleMode();

        // Shared library singletons; only onDestroy releases anything, by stopping playback.
        recorder = AudioRecorder.getInstance();
        player = RxAudioPlayer.getInstance();

        // Empties the square table each time load runs; getDataSuccess refills it.
        App.mDb.squareDao().deleteAll();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_lover;
    }

    /**
     * 发布内容
     */
    private void send() {
        String content = contentEt.getText().toString();
        // Only a fully empty field is rejected; whitespace alone passes.
        if (content.length() == 0) {
            Toast.makeText(mContext, "内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // One multipart part with an empty name and empty value is sent with the form fields.
        List<MultipartBody.Part> list = new ArrayList<>();
        list.add(MultipartBody.Part.createFormData("", ""));
        Map<String, String> map = new HashMap<>();
        map.put("userId", AccountUtil.userId());
        map.put("content", content);
        map.put("location", "上海");
        presenter.send(map, list);
    }

    @OnClick({R.id.btn_send, R.id.iv_voice})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                ToastUtil.showShortToast("该功能暂未开放");
                break;
            case R.id.iv_voice:
                // Flips the shared flag and re-applies the layout.
                isVoice = !isVoice;
                toggleMode();
                break;
        }
    }

    /**
     * 切换当前Mode的布局
     */
    private void toggleMode() {
        // Voice mode hides the text field and shows the press label; text mode does the reverse.
        if (isVoice) {
            voiceStrTxt.setVisibility(View.VISIBLE);
            contentEt.setClickable(false);
            contentEt.setVisibility(View.GONE);
        } else {
            voiceStrTxt.setVisibility(View.GONE);
            contentEt.setVisibility(View.VISIBLE);
            contentEt.setClickable(true);
        }
    }


    /*   开始录音    */
    private void startRecorder() {
        // The name comes from System.nanoTime under starAudioDir, for example 123456789.m4a. It is
        // a monotonic counter, not a clock time.
        mAudioFile = new File(AppFileUtil.starAudioDir + File.separator
                + System.nanoTime() + ".m4a");
        // Records from the microphone into an MPEG-4 container with AAC audio, which matches the
        // .m4a extension.
        recorder.prepareRecord(MediaRecorder.AudioSource.MIC,
                MediaRecorder.OutputFormat.MPEG_4,
                MediaRecorder.AudioEncoder.AAC,
                mAudioFile);
        recorder.startRecord();
    }

    /*   录音结束    */
    private void stopRecorder() {
        recorder.stopRecord();
        // Plays the recording back as soon as it stops.
        playAudio();
    }

    /*   播放录音    */
    private void playAudio() {
        // Plays once on the voice-call stream, subscribed on the io scheduler. The observer only
        // logs each event.
        player.play(PlayConfig.file(mAudioFile)
                .streamType(AudioManager.STREAM_VOICE_CALL)
                .looping(false)
                .build())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtil.i("onSubscribe ");
                    }

                    @Override
                    public void onNext(Boolean playing) {
                        LogUtil.i("onNext ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i("onError ");
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.i("onComplete ");
                    }
                });
    }


    /**
     * 发布成功
     */
    @Override
    public void sendSuccess(String id) {
        // Clears the input and adds a balloon to the view.
        contentEt.setText("");
        floatView.addElementView("1");
        Toast.makeText(mContext, "发表成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * 错误提示弹窗
     *
     * @param message 提示内容
     */
    @Override
    public void promptFailure(String message) {
        ToastUtil.showLongToast(message);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // FloatService posts square sids; words and tags on the same bus are no balloons.
        if (event.message != null && event.message.matches("\\d+")) {
            // The whole message must be digits: "42" is added, while "42a" or an empty string is
            // skipped.
            floatView.addElementView(event.message);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so balloons are only added while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

        // FloatService is started again only when getDataSuccess runs, which follows the fetch in
        // load.
        mContext.stopService(new Intent(mContext, FloatService.class));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按下事件
                voiceStrTxt.setText("松开结束");
                boxLay.setBackgroundResource(R.drawable.fillet_edit_press_bg);
                ToastUtil.showShortToast("该功能暂未开放");
                break;
            case MotionEvent.ACTION_UP:
                voiceStrTxt.setText("按住说话");
                boxLay.setBackgroundResource(R.drawable.fillet_edit_bg);
                ToastUtil.showShortToast("该功能暂未开放");
                break;
        }
        // Returning true consumes the whole gesture, so the label also receives the ACTION_UP that
        // restores its text and background.
        return true;
    }

    @Override
    public void getDataSuccess(SquareData data) {
        // Kept in the square table that load emptied; FloatService reads it when it starts.
        App.mDb.squareDao().insertList(data.getRows());
        // Started only after the insert, so the service finds the rows when it starts.
        mContext.startService(new Intent(mContext, FloatService.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // player is null if load never ran.
        if (player != null) player.stopPlay();
    }

    @Override
    public void onClickBalloon(int squareId) {
        // The square is set before the dialog is shown. requireNonNull throws if the fragment is
        // no longer attached to an activity.
        dialog.updateSquare(squareId);
        dialog.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), "square");
    }
}
