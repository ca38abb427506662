package com.misazo.love.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

/**
 * The screens' toolbar: title, a left (navigation) icon with its listener and a right icon, which
 * is the icon of the options menu.
 */
public class QToolBar extends Toolbar {

    /**
     * Once a screen has set its title, the window title (the activity label) that the action bar
     * passes on, for example from onPostCreate, no longer replaces it.
     */
    private boolean mTitleSet;

    public QToolBar(Context context) {
        super(context);
    }

    public QToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setToolBarTitle(String title) {
        mTitleSet = true;
        super.setTitle(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (!mTitleSet) {
            super.setTitle(title);
        }
    }

    public void setToolBarTitleColor(int color) {
        setTitleTextColor(color);
    }

    public void setToolBarLeftIcon(int resId) {
        setNavigationIcon(resId);
    }

    /**
     * null removes the left icon.
     */
    public void setToolBarLeftIcon(Drawable icon) {
        setNavigationIcon(icon);
    }

    public void setToolBarLeftIconListener(View.OnClickListener listener) {
        setNavigationOnClickListener(listener);
    }

    /**
     * The menu items stay in the options menu; a tap on this icon opens it.
     */
    public void setToolBarRightIcon(Drawable icon) {
        setOverflowIcon(icon);
    }
}
