/*
 * First-run guide image over a transparent, full-screen window. Back presses and taps outside are
 * ignored, and the tap handler closes it.
 */
package com.misazo.love.ui.dialog;

import android.view.View;
import android.view.WindowManager;

import butterknife.OnClick;

import com.misazo.love.R;
import com.misazo.love.base.BaseDialogFragment;

/**
 * function:首次进入的使用引导，点击引导图关闭
 */
public class GuidanceDialog extends BaseDialogFragment {

    @Override
    protected int contentView() {
        return R.layout.dialog_guidance;
    }

    @Override
    protected void load() {
        setCancelable(false);//只能点击引导图关闭
    }

    /**
     * Butter Knife routes taps on the guide image here.
     */
    @OnClick(R.id.iv_guidance)
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Covers the whole screen over a transparent window.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
}
