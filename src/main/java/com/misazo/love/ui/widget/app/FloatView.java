/*
 * Floating balloons. addElementView creates a round view of elementSize, places it at the bottom
 * at a random x and animates it upward over FLOAT_TIME. When the animation ends, the balloon is
 * removed. A tap on a balloon parses its id and reports it to the listener set through init.
 */
package com.misazo.love.ui.widget.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Random;

/**
 * 漂浮的气球: each added element rises from the bottom to the top at a random x and is removed
 * when it arrives. A tap on an element reports its square id to the listener.
 */
public class FloatView extends FrameLayout {

    public interface FloatListener {
        void onClickBalloon(int squareId);
    }

    //上升一次的时长
    private static final long FLOAT_TIME = 10 * 1000;

    private FloatListener listener;
    private Random random = new Random();
    /**
     * Balloon diameter in pixels; at density 3 it is 48 × 3 = 144.
     */
    private int elementSize;

    public FloatView(Context context) {
        this(context, null);
    }

    public FloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 48dp round balloons.
        elementSize = (int) (48 * getResources().getDisplayMetrics().density);
    }

    /**
     * The listener may stay null; taps are then ignored.
     */
    public void init(FloatListener l) {
        listener = l;
    }

    /**
     * @param id the square id, a number as text
     */
    public void addElementView(final String id) {
        final View element = new View(getContext());
        GradientDrawable balloon = new GradientDrawable();
        balloon.setShape(GradientDrawable.OVAL);
        balloon.setColor(0xffA88FD3);
        element.setBackground(balloon);
        element.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An id that is not a number makes parseInt throw on the tap.
                if (listener != null) listener.onClickBalloon(Integer.parseInt(id));
            }
        });

        LayoutParams params = new LayoutParams(elementSize, elementSize, Gravity.BOTTOM);
        // The margin falls in 0..width−size, so the balloon stays inside the view. For example,
        // width 1080 and size 144 give nextInt(937), which is 0..936. Before layout the width is
        // 0, so the bound is 1 and the margin is 0.
        params.leftMargin = random.nextInt(Math.max(getWidth() - elementSize, 0) + 1);
        addView(element, params);

        // The height is read when the balloon is added. Moving by −height carries the balloon's
        // bottom edge from the view's bottom to its top. With height 0 the balloon stays in place
        // until the animation ends and removes it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(element, "translationY", 0, -getHeight());
        animator.setDuration(FLOAT_TIME);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Each balloon removes itself when it arrives, so the number of children stays
                // bounded.
                removeView(element);
            }
        });
        animator.start();
    }
}
