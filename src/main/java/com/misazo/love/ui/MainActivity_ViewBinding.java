/*
 * Binds MainActivity's four header views from the layout and sends clicks on both avatars to its
 * onClick through debouncing listeners. unbind runs the base class unbind, then clears those
 * fields and removes the listeners.
 */
package com.misazo.love.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.misazo.love.R;
import com.misazo.love.base.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding<T extends MainActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept so unbind can remove the click listeners.
     */
    private View myAvatarClickView;
    private View targetAvatarClickView;

    @UiThread
    public MainActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // A missing view makes this throw with the quoted field name, so the layout must contain
        // all four ids.
        target.loveBar = Utils.findRequiredViewAsType(source, R.id.lay_love_bar, "field 'loveBar'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_my_avatar, "field 'myAvatarImg' and method 'onClick'");
        target.myAvatarImg = Utils.castView(view, R.id.iv_my_avatar, "field 'myAvatarImg'", SimpleDraweeView.class);
        myAvatarClickView = view;
        // Further clicks are ignored until the main thread re-enables them, so a quick double tap
        // opens one user center.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_target_avatar, "field 'targetAvatar' and method 'onClick'");
        target.targetAvatar = Utils.castView(view, R.id.iv_target_avatar, "field 'targetAvatar'", SimpleDraweeView.class);
        targetAvatarClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        target.ligatureImg = Utils.findRequiredViewAsType(source, R.id.iv_ligature, "field 'ligatureImg'", ImageView.class);


    }

    @Override
    public void unbind() {
        // Taken as a local before super.unbind, since the fields are cleared afterwards.
        T target = this.target;

        super.unbind();

        target.loveBar = null;
        target.myAvatarImg = null;
        target.targetAvatar = null;
        target.ligatureImg = null;
        // Removing the listeners drops their hold on the activity.
        myAvatarClickView.setOnClickListener(null);
        myAvatarClickView = null;
        targetAvatarClickView.setOnClickListener(null);
        targetAvatarClickView = null;


    }
}
