/*
 * Fills the activity's view fields from the inflated layout by id, and clears them again on
 * unbind.
 */
package com.misazo.love.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.misazo.love.R;
import com.misazo.love.base.BaseActivity_ViewBinding;

public class ConnectRecoverActivity_ViewBinding<T extends ConnectRecoverActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public ConnectRecoverActivity_ViewBinding(T target, View source) {
        // The base binding runs first, so the base activity's own views are bound before these.
        super(target, source);

        // findRequiredViewAsType fails at bind time when an id is missing or the view has another
        // type; the quoted field name is used in that error.
        target.agreeBtn = Utils.findRequiredViewAsType(source, R.id.btn_agree, "field 'agreeBtn'", Button.class);
        target.hintTxt = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'hintTxt'", TextView.class);
        target.noDataTxt = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'noDataTxt'", TextView.class);
        target.avatarImg = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatarImg'", SimpleDraweeView.class);
        target.avatarGif = Utils.findRequiredViewAsType(source, R.id.iv_avatar_gif, "field 'avatarGif'", SimpleDraweeView.class);
        target.recoverTxt = Utils.findRequiredViewAsType(source, R.id.tv_recover, "field 'recoverTxt'", TextView.class);
        target.avatarLay = Utils.findRequiredViewAsType(source, R.id.lay_avatar, "field 'avatarLay'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is held in a local before super.unbind, so the fields below are cleared on
        // the same activity whatever the base unbind does.
        T target = this.target;

        super.unbind();

        // Any presenter callback that reaches the activity after this would find these view fields
        // null.
        target.agreeBtn = null;
        target.hintTxt = null;
        target.noDataTxt = null;
        target.avatarImg = null;
        target.avatarGif = null;
        target.recoverTxt = null;
        target.avatarLay = null;
    }
}
