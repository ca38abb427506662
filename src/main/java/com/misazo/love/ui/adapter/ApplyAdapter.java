/*
 * Lists User entries in a BaseQuickAdapter row showing the avatar and how long ago the entry was
 * created, and registers the confirm and delete buttons for child-click callbacks.
 */
package com.misazo.love.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.misazo.love.R;
import com.misazo.love.bean.User;
import com.misazo.love.util.TimeUtil;

import java.util.List;

public class ApplyAdapter extends BaseQuickAdapter<User, BaseViewHolder> {

    public ApplyAdapter(int layoutResId, @Nullable List<User> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, User item) {
        SimpleDraweeView avatarImg = helper.getView(R.id.iv_avatar);
        avatarImg.setImageURI(item.getAvatar());
        // getCreateTime is parsed with Long.valueOf, so a non-numeric value throws
        // NumberFormatException while the row binds.
        helper.setText(R.id.tv_time, TimeUtil.friendlyTime(TimeUtil.timestampToDate(Long.valueOf(item.getCreateTime()))));
        helper.addOnClickListener(R.id.btn_affirm);
        helper.addOnClickListener(R.id.iv_del);
    }
}
