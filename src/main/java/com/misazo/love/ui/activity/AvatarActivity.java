/*
 * Shows an avatar image full screen from the URI in the "avatar" extra, and closes when the image
 * is tapped.
 */
package com.misazo.love.ui.activity;

import android.graphics.Color;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.misazo.love.R;
import com.misazo.love.base.BaseActivity;

public class AvatarActivity extends BaseActivity {
    @BindView(R.id.img_avatar)
    SimpleDraweeView avatarImg;


    @Override
    protected void init() {
        // Sets the title color on the toolbar field that comes from the base class.
        toolbar.setToolBarTitleColor(Color.WHITE);
        String avatar = getIntent().getStringExtra("avatar");
        // Without the extra, no URI is set and the view shows whatever the layout gives it.
        if (avatar != null){
            avatarImg.setImageURI(avatar);
        }
    }

    @OnClick(R.id.img_avatar)
    public void onClick() {
        finish();
    }

    @Override
    protected int contentView() {
        return R.layout.ac_avatar;
    }

    @Override
    protected String title() {
        return "个人头像";
    }
}
