/*
 * Draws two filled sine waves clipped to a circle or to the full rectangle, with an optional
 * border. onDraw builds the clip path from the shape type, then calls drawWave twice, for the
 * behind wave and the front wave. Setters change the colours, shape, border and shift, and each
 * one invalidates the view. WaveHelper drives the motion by calling setShiftRatio.
 */
package com.misazo.love.ui.widget.face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水波: two sine waves, half a wave length apart, filling the lower half of a circle or square.
 * WaveHelper moves them by setting the shift.
 */
public class WaveView extends View {

    public enum ShapeType {
        CIRCLE,
        SQUARE
    }

    //振幅占高度的比例
    private static final float AMPLITUDE_RATIO = 0.05f;
    //水位占高度的比例
    private static final float WATER_LEVEL_RATIO = 0.5f;

    /**
     * The circle is the default; it is centred, and its diameter is the shorter side.
     */
    private ShapeType mShapeType = ShapeType.CIRCLE;
    private Paint mBehindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mFrontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mClipPath = new Path();
    private Path mWavePath = new Path();
    /**
     * 0..1 of one wave length.
     */
    private float mShiftRatio = 0;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // Android draws a stroke width of 0 as a hairline, so onDraw checks the width before
        // drawing the border.
        mBorderPaint.setStrokeWidth(0);
    }

    public void setShapeType(ShapeType shapeType) {
        mShapeType = shapeType;
        invalidate();
    }

    public void setWaveColor(int behindColor, int frontColor) {
        mBehindPaint.setColor(behindColor);
        mFrontPaint.setColor(frontColor);
        invalidate();
    }

    /**
     * A width of 0 draws no border.
     */
    public void setBorder(int width, int color) {
        mBorderPaint.setStrokeWidth(width);
        mBorderPaint.setColor(color);
        invalidate();
    }

    public void setShiftRatio(float shiftRatio) {
        mShiftRatio = shiftRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // For example, a 200×300 view gives radius 100, so the circle touches the left and right
        // edges.
        float radius = Math.min(w, h) / 2f;

        mClipPath.reset();
        if (mShapeType == ShapeType.CIRCLE) {
            mClipPath.addCircle(w / 2f, h / 2f, radius, Path.Direction.CW);
        } else {
            mClipPath.addRect(0, 0, w, h, Path.Direction.CW);
        }
        // save and restore keep the clip for the waves only, so the border drawn afterwards is not
        // cut along the clip edge.
        canvas.save();
        canvas.clipPath(mClipPath);
        // The behind wave is shifted by half a wave length, which puts its crests under the front
        // wave's troughs. It is drawn first, so the front wave covers it.
        drawWave(canvas, mShiftRatio + 0.5f, mBehindPaint);
        drawWave(canvas, mShiftRatio, mFrontPaint);
        canvas.restore();

        if (mBorderPaint.getStrokeWidth() > 0) {
            canvas.drawPath(mClipPath, mBorderPaint);
        }
    }

    private void drawWave(Canvas canvas, float shift, Paint paint) {
        int w = getWidth();
        int h = getHeight();
        // For example, h = 200 gives level 100 and amplitude 10, so the crest line moves between y
        // 90 and y 110.
        float level = h * WATER_LEVEL_RATIO;
        float amplitude = h * AMPLITUDE_RATIO;
        mWavePath.reset();
        // The path starts at the bottom-left corner, follows the sine curve and returns along the
        // bottom edge, so the area under the curve is filled.
        mWavePath.moveTo(0, h);
        // x is sampled every 4 pixels. When w is not a multiple of 4, the last sample falls short
        // of w, and lineTo(w, h) closes the gap.
        for (int x = 0; x <= w; x += 4) {
            // One wave length spans the full width, and the shift moves it by a fraction of that.
            // For example, with w = 400, x = 100 and shift 0, the angle is π/2. Math.max keeps a
            // width of 0 from dividing by zero.
            double angle = 2 * Math.PI * (x / (double) Math.max(w, 1) + shift);
            // Canvas y grows downward, so a positive sine puts the point below the water level.
            mWavePath.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
        }
        mWavePath.lineTo(w, h);
        mWavePath.close();
        canvas.drawPath(mWavePath, paint);
    }
}
