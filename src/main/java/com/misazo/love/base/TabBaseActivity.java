/*
 * Base activity for screens whose toolbar carries a tab strip. onCreate fixes portrait
 * orientation, sets the subclass layout from contentView(), binds views, stores the context,
 * builds the toolbar and only then calls the subclass's init(). Because init() runs last,
 * subclasses can rely on toolbar, tabLayout and mContext being set by then. The startActivity
 * overloads use mContext, so they work only after onCreate has run.
 */
package com.misazo.love.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misazo.love.R;
import com.misazo.love.ui.widget.app.SoloTabLayout;
import com.misazo.love.util.ActivityUtil;

public abstract class TabBaseActivity extends AppCompatActivity{

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    protected SoloTabLayout tabLayout;
    protected Context mContext;
    protected abstract int contentView();
    protected abstract void init();

    protected abstract String title();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.setStatusBarFontColor(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout must be set before ButterKnife.bind, or the toolbar id would not be found in
        // the view tree.
        setContentView(contentView());
        ButterKnife.bind(this);
        mContext = this;
        initToolBar();
        init();
    }

    public void initToolBar(){
        if(toolbar != null){
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(onClickListener);
        }
        // The tab layout is inflated with the toolbar as its parent and then looked up by id; this
        // step runs whether or not a toolbar was bound.
        tabLayout = getLayoutInflater().inflate(R.layout.tab_layout, toolbar).findViewById(R.id.tablayout);
    }

    /**
     * A tap on the toolbar's navigation (up) icon simply closes this activity.
     */
    private View.OnClickListener onClickListener = view -> {
        finish();
    };

    /** 快速跳转 */
    public void startActivity(Class<?> c) {
        Intent intent = new Intent(mContext, c);
        startActivity(intent);
    }

    /** 可携带参数的快速跳转 */
    public void startActivity(Class<?> c, String value, String key){
        // The value is stored as a String extra under key, so the target activity must read it
        // with getStringExtra(key).
        Intent intent = new Intent(mContext, c);
        intent.putExtra(key, value);
        startActivity(intent);
    }
}
