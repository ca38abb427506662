/*
 * Lets the user pick a nearby place and return it to the calling screen. init shows the spinner
 * and starts a single high-accuracy AMap location request. The listener turns a usable fix into a
 * "longitude,latitude" string and passes it to AddressPresenter.getAddress. Results arrive through
 * the AddressView methods onSuccess and promptFailure, and both stop the spinner. A
 * pull-to-refresh repeats the location request, and tapping a child view of a row returns that
 * place through setResult. The location client is stopped in onStop and released in onDestroy.
 */
package com.misazo.love.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misazo.love.App;
import com.misazo.love.R;
import com.misazo.love.base.BaseActivity;
import com.misazo.love.bean.Address;
import com.misazo.love.presenter.AddressPresenter;
import com.misazo.love.ui.adapter.AddressAdapter;
import com.misazo.love.util.SpUtil;
import com.misazo.love.util.ToastUtil;
import com.misazo.love.view.AddressView;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseActivity implements AddressView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout swipeRefresh;
    private AddressPresenter presenter;
    private AddressAdapter mAdapter;
    /**
     * The adapter is built over this list, and onSuccess clears and refills this same instance
     * before notifying the adapter.
     */
    private List<Address.Pois> data = new ArrayList<>();
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Stays null until a fix with a non-zero latitude arrives. It is longitude first, for example
     * "121.47,31.23", and it is sent back unchanged as the "location" extra.
     */
    private String longitudeAndLatitude;

    @Override
    protected void init() {
        // The spinner is turned on here because initLocation below starts the request at once,
        // with no pull from the user.
        swipeRefresh.setRefreshing(true);
        mAdapter = new AddressAdapter(R.layout.item_address, data);
        mAdapter.setOnItemChildClickListener(this);
        swipeRefresh.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        recyclerView.setAdapter(mAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        // The presenter is created before initLocation starts the request, because the location
        // listener calls presenter.getAddress.
        presenter = new AddressPresenter(this);
        initLocation();

    }


    private void initLocation() {
        // The client is built on App.mApp rather than on this activity.
        mLocationClient = new AMapLocationClient(App.mApp);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocationLatest(true);
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        // Stopping first resets any request that is already running. onRefresh uses the same
        // stop-then-start pair.
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
    }

    AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A zero latitude counts as no usable fix: the spinner stops and a pull retries.
            if (aMapLocation.getLatitude() == 0){
                promptFailure("获取位置信息失败，请稍后再试");
                return;
            }
            // The request is stopped at the first usable fix, so each request leads to at most one
            // presenter query. Only a pull or a restart starts a new one.
            mLocationClient.stopLocation();
            longitudeAndLatitude = aMapLocation.getLongitude() + "," + aMapLocation.getLatitude();
            presenter.getAddress(longitudeAndLatitude);
        }

        @Override
        protected Object clone() throws CloneNotSupportedException {
            swipeRefresh.setRefreshing(false);
            return super.clone();
        }
    };



    @Override
    protected int contentView() {
        return R.layout.ac_address;
    }

    @Override
    protected String title() {
        return "所在位置";
    }

    @Override
    public void onSuccess(Address address) {
        swipeRefresh.setRefreshing(false);
        // A null result or a null place list shows a toast and leaves the current rows as they
        // were.
        if (address == null || address.getPois() == null) {
            ToastUtil.showShortToast("获取位置信息失败，请稍后再试");
            return;
        }
        // The city is saved to SpUtil before the list is replaced, even when the place list is
        // empty.
        SpUtil.putString(SpUtil.CITY,address.getCity());
        data.clear();
        data.addAll(address.getPois());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void promptFailure(String msg) {
        swipeRefresh.setRefreshing(false);
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void onRefresh() {
        // SwipeRefreshLayout has already shown the spinner for the pull. The new fix then reaches
        // getAddress through mLocationListener.
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        // The position indexes the same list the adapter displays. Rows exist only after
        // onSuccess, and the only getAddress call is made after longitudeAndLatitude is set.
        intent.putExtra("locationName",data.get(position).getName());
        intent.putExtra("addrName",data.get(position).getAddress());
        intent.putExtra("location",longitudeAndLatitude);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops location updates while the screen is hidden. Nothing here restarts them except a
        // later pull.
        mLocationClient.stopLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client after the base class has finished its own teardown.
        mLocationClient.onDestroy();
    }
}
