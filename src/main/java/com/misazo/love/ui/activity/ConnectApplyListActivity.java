/*
 * Shows the applications to connect with the logged-in account and lets the user agree to or
 * refuse each one. init builds an ApplyAdapter over the data list and asks ConnectListPresenter
 * for the applicants. The ConnectListView callbacks below take the answers: success refills the
 * list, allowSuccess leaves for MainActivity, and refuseSuccess drops the refused row. A tap on a
 * row's button builds a request map with sender, receiver and status and sends it through
 * agreeOrRefuse.
 */
package com.misazo.love.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misazo.love.R;
import com.misazo.love.base.BaseActivity;
import com.misazo.love.bean.ConnectList;
import com.misazo.love.bean.User;
import com.misazo.love.presenter.ConnectListPresenter;
import com.misazo.love.ui.HomeActivity;
import com.misazo.love.ui.MainActivity;
import com.misazo.love.ui.adapter.ApplyAdapter;
import com.misazo.love.util.AccountUtil;
import com.misazo.love.util.ToastUtil;
import com.misazo.love.view.ConnectListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists everyone who applied to connect with the current user. btn_affirm agrees and iv_del refuses
 * the applicant of its row.
 */
public class ConnectApplyListActivity extends BaseActivity implements ConnectListView, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;

    private ConnectListPresenter presenter;
    private ApplyAdapter adapter;
    /**
     * The adapter is built over this same list, so it is only changed in place (clear, addAll,
     * remove) and then followed by a notify call; assigning a new list would leave the adapter
     * showing the old one.
     */
    private List<User> data = new ArrayList<>();
    /**
     * Row of the refusal in flight; refuseSuccess removes it.
     */
    private int refusePosition;

    @Override
    protected String title() {
        return "连线申请";
    }

    @Override
    protected int contentView() {
        return R.layout.ac_apply_list;
    }

    @Override
    protected void init() {
        adapter = new ApplyAdapter(R.layout.item_apply, data);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        presenter = new ConnectListPresenter(this);
        // The applicants arrive later in success, which replaces whatever the list held.
        presenter.getApplyUsers(AccountUtil.userId(), HomeActivity.ConnectStatus.connectList);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The applicant is the sender and the current account is the receiver; status "1" agrees.
        Map<String, String> params = new HashMap<>();
        // position indexes data directly, because the adapter shows data in the same order.
        params.put("fromUserId", data.get(position).getUserId());
        params.put("toUserId", AccountUtil.userId());
        switch (view.getId()) {
            case R.id.btn_affirm:
                params.put("status", "1");
                presenter.agreeOrRefuse(params);
                break;
            case R.id.iv_del:
                // Only the latest refused row is kept, so refuseSuccess removes the row from the
                // most recent refusal tap.
                refusePosition = position;
                params.put("status", "0");
                presenter.agreeOrRefuse(params);
                break;
        }
    }

    @Override
    public void success(ConnectList connectList) {
        // The old rows are cleared first, so a second load replaces the list rather than appending
        // to it.
        data.clear();
        data.addAll(connectList.getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void allowSuccess(String msg) {
        // Linked now: connect state 0 and MainActivity in a cleared task, as on the recover screen.
        AccountUtil.saveConnectState(0);
        startActivity(new Intent(mContext, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    public void refuseSuccess(String msg) {
        ToastUtil.showShortToast("已拒绝");
        // The row is removed from data before notifyItemRemoved, so the adapter's count already
        // matches when it animates the removal.
        data.remove(refusePosition);
        adapter.notifyItemRemoved(refusePosition);
    }

    @Override
    public void promptFailure(String msg) {
        ToastUtil.showLongToast(msg);
    }

    @Override
    public void refuseFailure(String msg) {
        ToastUtil.showLongToast(msg);
    }

    /**
     * The reconvert callbacks of ConnectListView have no work on this screen.
     */
    @Override
    public void reconvertSuccess(String msg) {

    }

    @Override
    public void reconvertFailure(String msg) {

    }
}
