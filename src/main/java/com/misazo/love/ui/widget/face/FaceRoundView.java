package com.misazo.love.ui.widget.face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 人脸框: covers the preview except a circle in the upper middle, where the face has to be, and
 * rings that circle. The ring turns red while the detector reports a problem.
 */
public class FaceRoundView extends View {

    //圆半径占宽度的比例
    private static final float RADIUS_RATIO = 0.33f;
    //圆心高度占高度的比例
    private static final float CENTER_Y_RATIO = 0.4f;

    private Paint mBgPaint;
    private Paint mRingPaint;
    private Path mPath = new Path();
    private boolean mTipState = false;

    public FaceRoundView(Context context) {
        this(context, null);
    }

    public FaceRoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setColor(0xffFFFFFF);
        mBgPaint.setStyle(Paint.Style.FILL);

        mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(6);
    }

    /**
     * The square around the face circle, in this view's coordinates.
     */
    public Rect getFaceRoundRect() {
        int radius = (int) (getWidth() * RADIUS_RATIO);
        int centerX = getWidth() / 2;
        int centerY = (int) (getHeight() * CENTER_Y_RATIO);
        return new Rect(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }

    /**
     * @param tip true while the detector's status is a problem; may be called off the UI thread
     */
    public void processDrawState(boolean tip) {
        mTipState = tip;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect round = getFaceRoundRect();
        float radius = round.width() / 2f;

        // Even-odd fill leaves the circle inside the rectangle empty.
        mPath.reset();
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mPath.addCircle(round.centerX(), round.centerY(), radius, Path.Direction.CW);
        canvas.drawPath(mPath, mBgPaint);

        mRingPaint.setColor(mTipState ? 0xffF16D7A : 0xffA88FD3);
        canvas.drawCircle(round.centerX(), round.centerY(), radius, mRingPaint);
    }
}
