/*
 * Lists the current user's collected items of the "love" kind with pull-to-refresh, and shows a
 * detail dialog when an item is tapped. After load sets up the views, each fetch goes through
 * getData to CollectPresenter, which reports back through onSuccess or promptFailure. Both
 * callbacks clear the loading flag and stop the spinner. A request that never calls back would
 * leave loading set, and later refreshes would then be ignored. The fragment and its adapter share
 * one list, which onSuccess refills before notifying the adapter.
 */
package com.misazo.love.ui.fragment.collect;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misazo.love.R;
import com.misazo.love.base.BaseFragment;
import com.misazo.love.bean.BalloonPro;
import com.misazo.love.bean.CollectData;
import com.misazo.love.presenter.CollectPresenter;
import com.misazo.love.ui.adapter.CollectAdapter;
import com.misazo.love.ui.dialog.SquareDetailDialog;
import com.misazo.love.util.AccountUtil;
import com.misazo.love.view.CollectView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LoveFrag extends BaseFragment implements BaseQuickAdapter.OnItemClickListener,
        CollectView, SwipeRefreshLayout.OnRefreshListener {
    private CollectData collectData = new CollectData();
    private CollectPresenter presenter;
    private List<BalloonPro> list = new ArrayList<>();
    private CollectAdapter mAdapter;
    private boolean loading = false;
    private SquareDetailDialog detailDialog;

    @BindView(R.id.refresh_view)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.frag_collect;
    }

    @Override
    public void load() {
        mAdapter = new CollectAdapter(R.layout.item_collect, list);
        // Registering the click listener before the adapter is attached means taps work from the
        // first frame.
        mAdapter.setOnItemClickListener(this);
        presenter = new CollectPresenter(this);
        //listview
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        swipeRefresh.setOnRefreshListener(this);
        getData();
    }

    private void getData() {
        if (loading) {
            return;
        }
        // The spinner is shown from here, including on the first load, until one of the two
        // callbacks hides it.
        swipeRefresh.setRefreshing(true);
        loading = true;
        presenter.getCollectData(AccountUtil.userId(),
                "love");
    }

    @Override
    public void onSuccess(CollectData data) {
        loading = false;
        list.clear();
        swipeRefresh.setRefreshing(false);
        // The new list is also stored in collectData, although only list feeds the adapter.
        list.addAll(data.getData());
        collectData.setData(data.getData());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void promptFailure(String text) {
        loading = false;
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Each tap builds a new dialog and keeps it in detailDialog, replacing the earlier
        // reference.
        detailDialog = SquareDetailDialog.newInstance(list.get(position));
        detailDialog.show(Objects.requireNonNull(getFragmentManager()), "balloon");
    }

}
