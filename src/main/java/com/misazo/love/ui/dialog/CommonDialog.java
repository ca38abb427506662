/*
 * Confirmation dialog whose title, message, button labels and button highlight come from the
 * fragment's argument Bundle. load() applies those arguments and attaches both buttons to onClick.
 * onClick reports a tap through DialogListener as leftCancel() or rightCancel(), so the listener
 * decides what happens next. setOnCallBack must be called before a button is tapped, because
 * onClick uses the listener directly.
 */
package com.misazo.love.ui.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.misazo.love.R;
import com.misazo.love.base.BaseDialogFragment;

public class CommonDialog extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView titleTxt;
    @BindView(R.id.tv_content)
    TextView contentTxt;
    @BindView(R.id.btn_left)
    Button leftBtn;
    @BindView(R.id.btn_right)
    Button rightBtn;
    /**
     * Values for the "highlight" argument: 1 fills the left button, 2 fills the right button, and
     * 3 gives both buttons the same outlined colour style.
     */
    public static final int HIGHLIGHT_LEFT = 1;
    public static final int HIGHLIGHT_RIGHT = 2;
    public static final int HIGHLIGHT_NO = 3;
    public DialogListener listener;

    public void setOnCallBack(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected int contentView() {
        return R.layout.dialog_common;
    }

    @Override
    protected void load() {
        // Back presses and outside taps do not close the dialog, so the user has to answer through
        // the buttons.
        setCancelable(false);
        Bundle bundle = getArguments();
        // Without arguments nothing is set, and neither button gets a click listener.
        if (null != bundle) {
            titleTxt.setText(bundle.getString("title"));
            contentTxt.setText(bundle.getString("content"));
            String leftBtnStr = bundle.getString("leftBtn");
            String rightBtnStr = bundle.getString("rightBtn");
            // getInt returns 0 when the key is absent, which matches no case, so both buttons keep
            // their layout backgrounds. With highlight 2, for example, the right button gets
            // fillet_main_btn_bg and the left gets a border.
            int highlight = bundle.getInt("highlight");
            switch (highlight) {
                case HIGHLIGHT_LEFT:
                    leftBtn.setBackgroundResource(R.drawable.fillet_main_btn_bg);
                    rightBtn.setBackgroundResource(R.drawable.fillet_btn_border);
                    break;
                case HIGHLIGHT_RIGHT:
                    leftBtn.setBackgroundResource(R.drawable.fillet_btn_border);
                    rightBtn.setBackgroundResource(R.drawable.fillet_main_btn_bg);
                    break;
                case HIGHLIGHT_NO:
                    leftBtn.setBackgroundResource(R.drawable.fillet_btn_colours_border);
                    rightBtn.setBackgroundResource(R.drawable.fillet_btn_colours_border);
                    leftBtn.setTextColor(Color.parseColor("#957AD1"));
                    rightBtn.setTextColor(Color.parseColor("#957AD1"));
                    break;
            }
            // A missing label keeps the text from the layout.
            if (leftBtnStr != null) {
                leftBtn.setText(leftBtnStr);
            }
            if (rightBtnStr != null) {
                rightBtn.setText(rightBtnStr);
            }
            leftBtn.setOnClickListener(this);
            rightBtn.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                listener.leftCancel();
                break;
            case R.id.btn_right:
                listener.rightCancel();
                break;
            default:
                break;
        }
    }

    public interface DialogListener {
        void leftCancel();

        void rightCancel();
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
