/*
 * Template activity that fixes the sequence every screen goes through at creation. It locks the
 * screen to portrait, inflates the subclass layout and binds views with ButterKnife, stores the
 * context, sets up the toolbar from title(), and finally calls init(). The binding must come
 * before initToolBar because the toolbar field is filled by it. Because init() runs last,
 * subclasses see bound views and a set mContext.
 */
package com.misazo.love.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misazo.love.R;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate. The startActivity helpers build intents with it, so they
     * need onCreate to have run.
     */
    protected Context mContext;

    @BindView(R.id.toolbar)
    protected QToolBar toolbar;

    /**
     * The back icon closes the activity.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * 布局资源
     */
    protected abstract int contentView();

    /**
     * 初始化内容
     */
    protected abstract void init();

    /**
     * 设置标题内容
     */
    protected abstract String title();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置竖屏模式
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(contentView());
        ButterKnife.bind(this);
        mContext = this;
        /**
         * 初始化toolbar
         */
        initToolBar();
        init();
    }

    /**
     * 初始化toolbar
     */
    public void initToolBar() {
        // Screens whose binding leaves toolbar null skip the action bar setup entirely.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // 显示返回按钮
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setToolBarTitle(title());
            // The left icon of the toolbar gets the listener that finishes this activity.
            toolbar.setToolBarLeftIconListener(onClickListener);
        }
    }

    /**
     * 显示toolbar
     */
    public void showActionBar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏toolbar
     */
    public void hideActionBar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    //跳转
    public void startActivity(Class<?> clazz) {
        Intent intent = new Intent(mContext, clazz);
        startActivity(intent);
    }

    /**
     * Note the argument order: value comes before key. For example, startActivity(X.class, "7",
     * "id") puts the extra "id" with the value "7".
     */
    public void startActivity(Class<?> clazz, String value, String key) {
        Intent intent = new Intent(mContext, clazz);
        intent.putExtra(key, value);
        startActivity(intent);
    }
}
