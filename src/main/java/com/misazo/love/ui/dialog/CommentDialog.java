/*
 * Bottom panel shown for a tapped comment, offering reply or cancel. load wires both text views to
 * onClick, which forwards each tap to the DialogListener given through setOnCallBack. onStart
 * turns the window into a transparent, full-width panel anchored to the bottom that uses the
 * bottomDialog animation.
 */
package com.misazo.love.ui.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.misazo.love.R;
import com.misazo.love.base.BaseDialogFragment;

/**
 * function:点击评论弹出的回复框
 */
public class CommentDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.tv_reply)
    TextView replyTxt;
    @BindView(R.id.tv_cancel)
    TextView cancelTxt;
    private DialogListener listener;

    /**
     * Must be called before the user can tap, because onClick calls the listener without a null
     * check.
     */
    public void setOnCallBack(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected int contentView() {
        return R.layout.dialog_comment;
    }

    @Override
    protected void load() {
        replyTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog does not dismiss itself; the listener closes it.
        switch (v.getId()) {
            case R.id.tv_reply:
                listener.reply();
                break;
            case R.id.tv_cancel:
                listener.cancelComment();
                break;
        }
    }

    public interface DialogListener {
        void reply();

        void cancelComment();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.bottomDialog);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        // This is the screen width in pixels, for example 1080 on a 1080-pixel-wide display, so
        // the panel spans the whole screen.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // The changed gravity and width only take effect once the params are handed back through
        // setAttributes.
        window.setAttributes(layoutParams);
    }
}
