/*
 * Shows a swipeable preview of the DiarySlideshow list passed in the "picture" extra, opening at
 * the "position" extra, or 0 if it is absent. Each page's image is loaded by URL from that list
 * when the banner asks for it.
 */
package com.misazo.love.ui.activity;

import android.view.View;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.misazo.love.R;
import com.misazo.love.base.BaseActivity;
import com.misazo.love.bean.DiarySlideshow;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.List;

public class PicturePreviewActivity extends BaseActivity {

    @BindView(R.id.xbanner)
    XBanner banner;

    private List<DiarySlideshow> slideshows = new ArrayList<>();

    @Override
    protected int contentView() {
        return R.layout.ac_picture_preview;
    }

    @Override
    protected String title() {
        return "预览";
    }

    @Override
    protected void init() {
        // The extra must be present: addAll on a null collection throws NullPointerException.
        slideshows.addAll((List<DiarySlideshow>)getIntent().getSerializableExtra("picture"));
        int position = getIntent().getIntExtra("position", 0);
        if (slideshows.size() > 0) {
            banner.setBannerData(R.layout.layout_fresco_imageview, slideshows);
            banner.setBannerCurrentItem(position);
            banner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    // Assumes each page view is a SimpleDraweeView; this callback's position
                    // shadows the outer one and indexes slideshows.
                    SimpleDraweeView imageView = (SimpleDraweeView)view;
                    imageView.setImageURI(slideshows.get(position).getUrl());
                }
            });
        }
    }
}
