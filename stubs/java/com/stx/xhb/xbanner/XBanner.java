// Small working replacement of XBanner for this build: a ViewPager with one page per datum, each
// page inflated from the given layout and filled by the XBannerAdapter.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class XBanner extends ViewPager {

    private int layoutResId;
    private List<?> models;
    private XBannerAdapter bannerAdapter;
    private final SparseArray<View> pages = new SparseArray<>();

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerData(@LayoutRes int layoutResId, List<?> models) {
        this.layoutResId = layoutResId;
        this.models = models;
        setAdapter(new BannerPagerAdapter());
    }

    public void setBannerCurrentItem(int position) {
        // This jumps straight to the page without the scroll animation.
        setCurrentItem(position, false);
    }

    /**
     * Pages already shown are filled at once; later ones as they are created.
     */
    public void loadImage(XBannerAdapter adapter) {
        bannerAdapter = adapter;
        for (int i = 0; i < pages.size(); i++) {
            int position = pages.keyAt(i);
            adapter.loadBanner(this, models.get(position), pages.valueAt(i), position);
        }
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // There is exactly one page per datum, with no wrap-around and no auto-play, while the
            // library can loop pages and turn them by itself.
            return models.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(getContext()).inflate(layoutResId, container, false);
            container.addView(view);
            pages.put(position, view);
            if (bannerAdapter != null) {
                bannerAdapter.loadBanner(XBanner.this, models.get(position), view, position);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            pages.remove(position);
        }
    }
}
