/*
 * Non-cancelable progress dialog on a transparent window, so the caller must call dismiss to close
 * it.
 */
package com.misazo.love.ui.dialog;

import com.misazo.love.R;
import com.misazo.love.base.BaseDialogFragment;

/**
 * function:上传中的加载框，只能由代码关闭
 */
public class LoadingDialog extends BaseDialogFragment {

    @Override
    protected int contentView() {
        return R.layout.dialog_loading;
    }

    @Override
    protected void load() {
        setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
