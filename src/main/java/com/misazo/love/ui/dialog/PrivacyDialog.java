/*
 * Non-cancelable dialog that shows a fixed privacy notice, with two buttons whose clicks go to a
 * DialogListener. The listener is kept in a static field set by newInstance, so each newInstance
 * call replaces it for every PrivacyDialog. A listener must be supplied before either button is
 * tapped.
 */
package com.misazo.love.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.misazo.love.R;
import com.misazo.love.base.BaseDialogFragment;

/**
 * 功能描述：隐私提示弹窗
 */
public class PrivacyDialog extends BaseDialogFragment {

    @BindView(R.id.btn_left)
    Button leftBtn;
    @BindView(R.id.btn_right)
    Button rightBtn;
    @BindView(R.id.tv_content)
    TextView contentTxt;
    public  static DialogListener listener;
    @Override
    protected int contentView() {
        return R.layout.dialog_privacy;
    }

    @Override
    protected int style() {
        return 0;
    }

    @Override
    protected void load() {
        // Back presses and outside touches do not close the dialog, and the buttons do not dismiss
        // it either, so the listener or other code has to dismiss it.
        setCancelable(false);
        leftBtn.setOnClickListener(view -> {
            listener.left();
        });
        rightBtn.setOnClickListener(view -> {
            listener.right();
        });
        contentTxt.setText("您发送的情话若对方点赞或收藏，会被发送到广场供人学习。" +
                "请注意隐藏个人信息保护隐私安全。");
    }

    public static PrivacyDialog newInstance(DialogListener dialogListener){
        PrivacyDialog dialog = new PrivacyDialog();
        // The listener is stored statically rather than on the new instance, so the most recent
        // newInstance call decides which listener every open dialog uses.
        listener = dialogListener;
        return dialog;
    }

    public interface DialogListener{
        void left();
        void right();
    }
}
