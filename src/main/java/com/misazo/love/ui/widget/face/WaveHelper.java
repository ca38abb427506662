package com.misazo.love.ui.widget.face;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Moves a WaveView's waves one wave length per second until cancelled.
 */
public class WaveHelper {

    private ValueAnimator mAnimator;

    public WaveHelper(final WaveView waveView) {
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                waveView.setShiftRatio((float) animation.getAnimatedValue());
            }
        });
    }

    /**
     * A running animation goes on; it is not restarted.
     */
    public void start() {
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    public void cancel() {
        mAnimator.cancel();
    }
}
