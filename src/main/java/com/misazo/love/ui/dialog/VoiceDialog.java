/*
 * Dialog that drives voice recording and playback through a small state machine. Taps on the round
 * progress view move curStatus between LEISURE, RECORDING, PAUSE and PLAYING, and each move calls
 * the VoiceDialogListener and updates the RoundProgress and the status text. While recording, a
 * Handler shows a seconds counter that stops at 60. Ending a recording, by a tap or when the
 * progress view reports it has finished, shows the send and delete buttons. The listener must be
 * set before use, because every click calls it and so does onStop.
 */
package com.misazo.love.ui.dialog;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.misazo.love.R;
import com.misazo.love.base.BaseDialogFragment;
import com.misazo.love.ui.widget.app.RoundProgress;

/**
 * 功能描述：发表语音弹窗 弹窗录制语音滚动进度条
 */
public class VoiceDialog extends BaseDialogFragment implements RoundProgress.ProgressListener{

    @BindView(R.id.r_progress)
    RoundProgress rProgress;
    @BindView(R.id.tv_count_down)
    TextView countDownTxt;
    @BindView(R.id.tv_send)
    TextView sendTxt;
    @BindView(R.id.tv_del)
    TextView delTxt;
    private static final int LEISURE = 0;//空闲状态
    private static final int PLAYING = 1;//正在播放语音
    private static final int RECORDING = 2;//正在录制语音
    private static final int PAUSE = 3;//暂停状态
    private static final int MAX_TIME = 60;//最大时长
    public static final int MAX_PROGRESS = 60000;//最大进度
    private int curStatus = LEISURE;//初始状态
    private int curTime = 0;
    VoiceDialogListener listener;
    /**
     * A new Handler is created each time a countdown starts; stopAnimation clears only the
     * callbacks of the current one.
     */
    private Handler mHandler = new Handler();
    @Override
    protected int contentView() {
        return R.layout.dialog_voice;
    }

    @Override
    protected int style() {
        return R.style.bottomDialog;
    }

    @Override
    public void load() {
        setCancelable(false);
        rProgress.initListener(this);
        rProgress.setMax(MAX_PROGRESS);
    }

    /**
     * RoundProgress calls this through ProgressListener when its progress finishes, which ends the
     * recording the same way a tap during RECORDING does.
     */
    @Override
    public void rProgressFinish() {
        stopAnimation();
    }

    public void setVoiceDialogListener(VoiceDialogListener listener){
        this.listener = listener;
    }

    @OnClick({R.id.r_progress, R.id.tv_send, R.id.tv_del, R.id.iv_hide_dialog})
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.r_progress:
                handler();
                break;
            case R.id.tv_send:
                listener.submit();
                break;
            case R.id.tv_del:
                delete();
                break;
            case R.id.iv_hide_dialog:
                // close() is sent before dismiss(), so the listener hears of the close while the
                // dialog still exists.
                listener.close();
                dismiss();
                break;
            default:
                break;
        }
    }

    private void delete(){
        // Setting curStatus to LEISURE means the next tap on the ring starts a fresh recording;
        // this method does not stop the countdown Handler.
        curTime = 0;
        curStatus = LEISURE;
        listener.deleteVoice();
        rProgress.setProgress(0);
        sendTxt.setVisibility(View.GONE);
        delTxt.setVisibility(View.GONE);
        rProgress.restoration();
        countDownTxt.setText("点击录制");
    }

    private void handler(){
        // Transitions: LEISURE goes to RECORDING and starts the counter; RECORDING goes to PAUSE
        // through stopAnimation; PAUSE goes to PLAYING; PLAYING goes back to PAUSE. A tap during
        // RECORDING therefore never jumps straight to playback.
        switch(curStatus){
            case LEISURE://空闲
                listener.onStartRecord();
                curStatus = RECORDING;
                rProgress.startRecord();
                initCountDown();
                break;
            case PLAYING:
                listener.pause();
                curStatus = PAUSE;
                countDownTxt.setText("暂停中");
                rProgress.pauseAudio();
                break;
            case RECORDING:
                stopAnimation();
                break;
            case PAUSE:
                listener.play();
                countDownTxt.setText("播放中");
                curStatus = PLAYING;
                rProgress.playAudio();
                break;
        }
    }

    /**
     * Called from outside when playback ends. It returns to PAUSE without calling the listener, so
     * the next tap calls listener.play() again.
     */
    public void playComplete(){
        countDownTxt.setText("点击播放");
        curStatus = PAUSE;
        rProgress.pauseAudio();
    }

    private void stopAnimation(){
        // A null token removes every pending callback, which stops the next counter tick before
        // the state changes.
        mHandler.removeCallbacksAndMessages(null);
        listener.onStopRecord();
        curStatus = PAUSE;
        rProgress.pauseRecord();
        rProgress.setProgress(0);
        sendTxt.setVisibility(View.VISIBLE);
        delTxt.setVisibility(View.VISIBLE);
        countDownTxt.setText("点击播放");
    }

    /**
     * Trace: the text reads 0s at once, 1s after one second, and so on up to 60s at sixty seconds.
     * On the next tick curTime is already 60, so the play prompt is shown and no further tick is
     * posted. Reaching the limit changes only the text; curStatus stays RECORDING until
     * stopAnimation runs.
     */
    private void initCountDown() {
        curTime = 0;
        countDownTxt.setText(curTime + "s");
        mHandler = new Handler();
        Runnable task = new Runnable() {
            public void run() {
                if(curTime >= MAX_TIME){
                    countDownTxt.setText("点击播放");
                    return;
                }
                curTime++;
                countDownTxt.setText(curTime+"s");
                mHandler.postDelayed(this, 1000);
            }
        };
        mHandler.postDelayed(task, 1000);
    }

    @Override
    public void onStart() {
        super.onStart();
        setGravity();
    }

    @Override
    public void onStop() {
        super.onStop();
        // stopAnimation runs first, so the counter stops and onStopRecord is sent before delete
        // resets to LEISURE and calls deleteVoice. Both happen on every stop, even when nothing
        // was recorded.
        stopAnimation();
        delete();
    }

    public interface VoiceDialogListener {
        void play();//播放
        void pause();//暂停
        void submit();//提交
        void deleteVoice();//删除
        void onStartRecord();//开始录制
        void onStopRecord();//结束录制
        void close();//关闭弹窗
    }
}
