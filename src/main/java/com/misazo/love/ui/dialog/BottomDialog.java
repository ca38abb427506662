/*
 * Shows a bottom sheet with three text choices (take picture, from album, cancel) and hands any
 * tap to a listener set by the caller. BottomDialog_ViewBinding fills the three fields, load()
 * makes this dialog their click listener, and onStart() pins the window to the bottom edge at full
 * screen width. setOnItemClickListener must be called before a choice is tapped, because onClick
 * uses the listener directly.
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
 * function:弹出底部框
 */
public class BottomDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.tv_take_picture)
    TextView shootTxt;
    @BindView(R.id.tv_from_album)
    TextView fromAlbumTxt;
    @BindView(R.id.tv_cancel)
    TextView cancelTxt;
    private OnItemClickListener onItemClickListener;
    @Override
    protected int contentView() {
        return R.layout.dialog_user_center;
    }

    @Override
    protected void load() {
        fromAlbumTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
        shootTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tapped view is passed on unchanged, so the listener must tell the three choices
        // apart from the view itself.
        onItemClickListener.onItemClick(v);
    }

    public interface OnItemClickListener {
        void onItemClick(View v);
    }

    public void setOnItemClickListener(OnItemClickListener clickListener){
        onItemClickListener = clickListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.bottomDialog);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        // Full display width in pixels, so the sheet spans the screen from edge to edge.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(layoutParams);
    }
}
