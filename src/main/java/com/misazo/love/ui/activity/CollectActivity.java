/*
 * Shows the current user's saved items in a refreshable list. load sends a map holding the userId
 * to CollectPresenter, and results come back through the CollectView methods. onSuccess replaces
 * the list contents and notifies the adapter, while promptFailure only stops the spinner. The
 * loading flag is set before each request and cleared in both callbacks, so at most one request is
 * pending at a time.
 */
package com.misazo.love.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;

import butterknife.BindView;

import com.misazo.love.R;
import com.misazo.love.base.BaseActivity;
import com.misazo.love.bean.CollectData;
import com.misazo.love.presenter.CollectPresenter;
import com.misazo.love.ui.adapter.CollectAdapter;
import com.misazo.love.util.AccountUtil;
import com.misazo.love.view.CollectView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectActivity extends BaseActivity implements CollectView,SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    private CollectAdapter mAdapter;
    private List<CollectData.Collect> collects;
    private CollectPresenter presenter;
    /**
     * Guards against overlapping requests. init and every pull both go through load.
     */
    private boolean loading = false;
    @Override
    protected void init() {
        swipeRefresh.setOnRefreshListener(this);
        collects = new ArrayList<>();
        mAdapter = new CollectAdapter(R.layout.item_collect,collects);
        LinearLayoutManager manager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);

        presenter =new CollectPresenter(this);
        load();
    }

    private void load(){
        // A pull made while a request is pending sends nothing new. The spinner stays on until
        // that pending request reports back.
        if (loading)
            return;
        swipeRefresh.setRefreshing(true);
        loading = true;

        Map<String,String> map = new ArrayMap<>();
        map.put("userId",AccountUtil.userId());
        presenter.getCollectData(map);
    }

    @Override
    public void onSuccess(List<CollectData.Collect> data) {
        // The whole list is replaced rather than appended to, so a refresh never duplicates rows.
        collects.clear();
        swipeRefresh.setRefreshing(false);
        loading = false;
        collects.addAll(data);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void promptFailure(String msg) {
        // Clearing the flag lets the next pull retry. The failure message is not shown.
        swipeRefresh.setRefreshing(false);
        loading = false;
    }

    @Override
    public void onRefresh() {
        load();
    }

    @Override
    protected int contentView() {
        return R.layout.ac_collect;
    }

    @Override
    protected String title() {
        return "收藏";
    }
}
