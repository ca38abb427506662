/*
 * Logout confirmation dialog. load fills the title and content from the arguments and wires both
 * buttons to onClick. onClick forwards each tap to the DialogListener given through setOnCallBack.
 * onStart clears the window background.
 */
package com.misazo.love.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.misazo.love.R;
import com.misazo.love.base.BaseDialogFragment;

/**
 * function:退出登录确认框，参数 "title" 和 "content"
 */
public class LogoutDialog extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView titleTxt;
    @BindView(R.id.tv_content)
    TextView contentTxt;
    /**
     * btn_left is the confirming button and btn_right the cancelling one.
     */
    @BindView(R.id.btn_left)
    Button confirmBtn;
    @BindView(R.id.btn_right)
    Button cancelBtn;
    private DialogListener listener;

    /**
     * Must be called before the buttons are tapped, because onClick uses the listener without a
     * null check.
     */
    public void setOnCallBack(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected int contentView() {
        return R.layout.dialog_logout;
    }

    @Override
    protected void load() {
        setCancelable(false);
        // The arguments are optional; without them the texts from the layout stay.
        Bundle bundle = getArguments();
        if (null != bundle) {
            // A missing key gives null, and TextView shows null as empty text.
            titleTxt.setText(bundle.getString("title"));
            contentTxt.setText(bundle.getString("content"));
        }
        confirmBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                listener.logout();
                break;
            case R.id.btn_right:
                // This is the listener's dismiss, not the fragment's, so the listener has to close
                // the dialog.
                listener.dismiss();
                break;
        }
    }

    public interface DialogListener {
        void logout();

        void dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
