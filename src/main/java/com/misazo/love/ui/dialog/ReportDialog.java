/*
 * Dialog in the bottomDialog style with a report option and a cancel option. Both clicks go to one
 * OnItemClickListener, which tells them apart by the clicked view. setGravity() runs in onStart,
 * after the dialog window exists.
 */
package com.misazo.love.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.misazo.love.R;
import com.misazo.love.base.BaseDialogFragment;

/**
 * 功能描述：举报弹窗
 */
public class ReportDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.tv_report)
    TextView reportTxt;
    @BindView(R.id.tv_cancel)
    TextView cancelTxt;
    private OnItemClickListener onItemClickListener;
    @Override
    protected int contentView() {
        return R.layout.dialog_report;
    }

    @Override
    protected int style() {
        return R.style.bottomDialog;
    }

    @Override
    protected void load() {
        reportTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A listener must be set before any tap; the dialog does not dismiss itself, so the
        // listener decides what happens after either choice.
        onItemClickListener.onItemClick(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        setGravity();
    }

    public interface OnItemClickListener{
        void onItemClick(View view);
    }
}
