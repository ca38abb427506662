/*
 * A square ProgressBar that draws an outer ring, a progress arc, a filled inner disc and three
 * icons stacked at the centre, and fades them to show the recording and playback states. The
 * public methods set curAction and start handler loops that call invalidate every 50 ms. Each
 * onDraw moves the alpha values one step toward the target for the current state, and once a
 * target is reached it removes that loop's callbacks, which ends the redraws. While recording,
 * startProAnimation raises the progress once per tick. onMeasure sets the radius that onDraw uses
 * for every shape.
 */
package com.misazo.love.ui.widget.app;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.misazo.love.R;
import com.misazo.love.util.ActivityUtil;
import com.misazo.love.util.LogUtil;

/**
 * 圆点：进度+录音 播放 暂停 一共3个状态圆
 */
public class RoundProgress extends ProgressBar {
    //不可到达的进度的颜色
    private int mUnReachColor;
    /**
     * Stroke width in pixels of the background ring; mReachHeight below is the stroke width of the
     * progress arc.
     */
    private int mUnReachHeight;
    //可以到达的进度颜色
    private int mReachColor;
    private int mReachHeight;
    //半径
    private int mRadius = ActivityUtil.dip2px(30);
    //画笔
    private Paint mPaint;

    //填充画笔和区域
    Paint mFillPaint;
    private RectF mFillRectF = new RectF(5.0F, 5.0F, 195.0F, 195.0F);

    /**
     * The wider of the two strokes; onMeasure and onDraw reserve it so that no stroke is clipped
     * at the view's edge.
     */
    private int mMaxPaintWidth;

    //目前的行为 0初始 1录音中 2暂停录音 3播放中 4暂停播放 5回复
    private int curAction = 0;

    /**
     * Runs only the progress runnable, so stopProAnimation can clear everything on it without
     * touching the fade loops.
     */
    Handler startHandler = new Handler();

    /**
     * Side of the square view: the smaller of the resolved width and height.
     */
    int realWidth;

    int width;

    public RoundProgress(Context context) {
        this(context, null);
    }

    public RoundProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mUnReachColor = 0xffE4DEF0;
        mUnReachHeight = 15;
        mReachColor = 0xffA88FD3;
        mReachHeight = 15;

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundProgress);
        // onMeasure recomputes the radius anyway.
        mRadius = (int) array.getDimension(R.styleable.RoundProgress_radius, mRadius);
        array.recycle();
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        mFillPaint = new Paint();
        mFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mFillPaint.setAntiAlias(true);
        mFillPaint.setDither(true);
        mFillPaint.setColor(mReachColor);
        mFillPaint.setStrokeCap(Paint.Cap.ROUND);

        //三种状态图片
        voiceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_square_mic);
        playBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_square_play);
        pauseBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_square_pause);

        playPaint = new Paint();
        // The play and pause icons start fully transparent, so only the mic icon shows until a
        // state fades one of them in.
        playPaint.setAlpha(playAlpha);

        pausePaint = new Paint();
        pausePaint.setAlpha(pauseAlpha);
    }

    /**
     * Alpha values range from 0 to 255. A step of 51 crosses the full range in 5 frames (5 x 51 =
     * 255), about 250 ms at one frame per 50 ms.
     */
    int bgAlpha = 0xff;
    int playAlpha = 0x0;
    int pauseAlpha = 0x0;

    public interface ProgressListener {
        void rProgressFinish();
    }

    private ProgressListener listener;

    public void initListener(ProgressListener l) {
        listener = l;
    }

    /**
     * Value 5 falls into onDraw's final branch, which fades both icons out and stops
     * newHandlerPlay once both reach 0.
     */
    public void restoration() {//暂停之后
        curAction = 5;
        newHandlerPlay();
    }

    /**
     * The fill fades out while the progress runs. Called again after a pause, the count resumes
     * from the current progress.
     */
    public void startRecord() {//开始录音 或者继续录音
        curAction = 1;
        startProAnimation();
        handlerBg();
    }

    /**
     * Two loops run here: handlerBg brings the fill back and handlerPlay fades the play icon in.
     * onDraw stops each one separately when its alpha reaches 255.
     */
    public void pauseRecord() {
        curAction = 2;
        handlerBg();
        refreshPlay();
        stopProAnimation();
    }

    public void playAudio() {
        curAction = 3;
        newHandlerPlay();
    }

    public void pauseAudio() {
        curAction = 4;
        newHandlerPause();
    }

    /**
     * Adds 50 every 50 ms, so progress counts milliseconds and stops at 60 * 1000 = 60 s. Each
     * call counts on from the current progress, so a resumed recording keeps its time.
     */
    private void startProAnimation() {
        Runnable progressRunnable = new Runnable() {
            // Read once, when the runnable is created, so the count starts from the progress at
            // that moment.
            int curProgress = getProgress();

            @Override
            public void run() {
                curProgress += 50;
                setProgress(curProgress);
                if (curProgress >= 60 * 1000) {
                    startHandler.removeCallbacks(this);
                    // Told once, when the cap is reached.
                    if (listener != null) listener.rProgressFinish();
                } else {
                    startHandler.postDelayed(this, 50);
                }
            }
        };
        startHandler.postDelayed(progressRunnable, 0);
    }

    public void stopProAnimation() {
        // Passing null removes every pending callback and message on startHandler.
        startHandler.removeCallbacksAndMessages(null);
    }

    // 更新录音按钮与进度条
    Handler handlerPlay = new Handler();

    private void refreshPlay() {
        // Reposts itself every 50 ms until onDraw removes callbacks from handlerPlay. The other
        // three loops below work the same way on their own handlers.
        handlerPlay.postDelayed(new Runnable() {
            @Override
            public void run() {
                invalidate();
                handlerPlay.postDelayed(this, 50);
            }
        }, 0);
    }

    Handler handlerBg = new Handler();

    private void handlerBg() {
        handlerBg.postDelayed(new Runnable() {
            @Override
            public void run() {
                invalidate();
                handlerBg.postDelayed(this, 50);
            }
        }, 0);
    }

    Handler newHandlerPlay = new Handler();

    private void newHandlerPlay() {
        newHandlerPlay.postDelayed(new Runnable() {
            @Override
            public void run() {
                invalidate();
                newHandlerPlay.postDelayed(this, 50);
            }
        }, 0);
    }

    Handler newHandlerPause = new Handler();

    private void newHandlerPause() {
        newHandlerPause.postDelayed(new Runnable() {
            @Override
            public void run() {
                invalidate();
                newHandlerPause.postDelayed(this, 50);
            }
        }, 0);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mMaxPaintWidth = Math.max(mReachHeight, mUnReachHeight);

        // The size the view would like: a full circle plus one stroke width and the horizontal
        // padding.
        int expect = mRadius * 2 + mMaxPaintWidth + getPaddingLeft() + getPaddingRight();

        width = resolveSize(expect, widthMeasureSpec);
        int height = resolveSize(expect, heightMeasureSpec);

        realWidth = Math.min(width, height);

        // Example: resolved width 200, height 180, padding 0, stroke 15 gives realWidth 180 and
        // radius (180 - 15) / 2 = 82 by integer division.
        mRadius = (realWidth - getPaddingLeft() - getPaddingRight() - mMaxPaintWidth) / 2;

        setMeasuredDimension(realWidth, realWidth);

    }

    //不移动原点的话是以左上角为原点
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtil.i("onDraw " + curAction);

        //右移压住左边
        canvas.save();
        // Moving the origin by the padding plus half the stroke lets every shape be drawn around
        // (mRadius, mRadius) with its stroke fully inside the view.
        canvas.translate(getPaddingLeft() + mMaxPaintWidth / 2, getPaddingTop() + mMaxPaintWidth / 2);

        //外圆环

        mPaint.setColor(mUnReachColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mUnReachHeight);
        canvas.drawCircle(mRadius, mRadius, mRadius, mPaint);

        mPaint.setColor(mReachColor);
        mPaint.setStrokeWidth(mReachHeight);
        // Example: with a max of 60000, a progress of 30000 gives a sweep of 180 degrees.
        float sweepAngle = getProgress() * 1.0f / getMax() * 360;

        RectF reachRectF = new RectF(
                0,
                0,
                mRadius * 2,
                mRadius * 2
        );

        // On an Android canvas, a start angle of 0 is the 3 o'clock position and a positive sweep
        // runs clockwise.
        canvas.drawArc(
                reachRectF,
                0,
                sweepAngle,
                false,
                mPaint
        );

        if (curAction == 1) {//录音中的填充

            // The fill fades only once the progress is above 0, by 15 per frame: 255 reaches
            // exactly 0 after 17 frames. Clicks are blocked until then.
            if (bgAlpha > 0 && getProgress() > 0) {
                setClickable(false);
                bgAlpha -= 15;
            } else {
                handlerBg.removeCallbacksAndMessages(null);
                setClickable(true);
            }

        } else if (curAction == 2) {//暂停录音的计时 播放

            setClickable(false);

            // Both fades rise by 51 per frame from multiples of 51 up to exactly 255, and only the
            // play fade decides when clicks come back.
            if (bgAlpha < 255) {
                bgAlpha += 51;
            } else {
                handlerBg.removeCallbacksAndMessages(null);
            }

            if (playAlpha < 255) {
                playAlpha += 51;
            } else {
                handlerPlay.removeCallbacksAndMessages(null);
                setClickable(true);
            }

        } else if (curAction == 3) {// 播放的暂停 录音

            if (pauseAlpha < 255) {
                setClickable(false);
                pauseAlpha += 51;
            } else {
                newHandlerPlay.removeCallbacksAndMessages(null);
                setClickable(true);
            }
            // The play icon fades out while the pause icon fades in.
            if (playAlpha > 0) playAlpha -= 51;

        } else if (curAction == 4) {// 播放暂停 继续播放

            if (pauseAlpha > 0) {
                setClickable(false);
                pauseAlpha -= 51;
            } else {
                newHandlerPause.removeCallbacksAndMessages(null);
                setClickable(true);
            }
            if (playAlpha < 255) playAlpha += 51;

        } else {//init

            // Used for state 0 and for the state 5 set by restoration: both icons fade out
            // together, and clicks come back once both are at 0.
            if (playAlpha <= 0 && pauseAlpha <= 0) {
                newHandlerPlay.removeCallbacksAndMessages(null);
                setClickable(true);
            } else {
                if (playAlpha > 0) playAlpha -= 51;
                if (pauseAlpha > 0) pauseAlpha -= 51;
            }

        }

        mFillPaint.setAlpha(bgAlpha);
        // The fill radius is reduced by half the arc stroke, so the disc meets the inner edge of
        // the ring.
        canvas.drawCircle(mRadius, mRadius, mRadius - mReachHeight / 2, mFillPaint);
        // The mic icon is drawn at full opacity every frame. The play and pause icons drawn after
        // it on the same centre cover it as their alpha rises.
        canvas.drawBitmap(voiceBitmap, mRadius - voiceBitmap.getWidth() / 2, mRadius - voiceBitmap.getHeight() / 2, new Paint());

        playPaint.setAlpha(playAlpha);
        pausePaint.setAlpha(pauseAlpha);

        canvas.drawBitmap(playBitmap, mRadius - playBitmap.getWidth() / 2, mRadius - playBitmap.getHeight() / 2, playPaint);
        canvas.drawBitmap(pauseBitmap, mRadius - pauseBitmap.getWidth() / 2, mRadius - pauseBitmap.getHeight() / 2, pausePaint);

    }

    private Bitmap voiceBitmap;
    private Bitmap playBitmap;
    private Bitmap pauseBitmap;

    private Paint playPaint;
    private Paint pausePaint;

}
