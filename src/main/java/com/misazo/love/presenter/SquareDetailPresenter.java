/*
 * Presenter for the square detail screen. It forwards view requests to a SquareDetailImpl with
 * itself as the listener, then relays each model callback to the matching SquareDetailView method.
 * getDetail adds the current account's user id from AccountUtil, so the caller passes only the
 * post id.
 */
package com.misazo.love.presenter;

import com.misazo.love.bean.BalloonPro;
import com.misazo.love.model.SquareDetailModel;
import com.misazo.love.model.impl.SquareDetailImpl;
import com.misazo.love.util.AccountUtil;
import com.misazo.love.view.SquareDetailView;

import java.util.Map;

public class SquareDetailPresenter implements SquareDetailModel.Listener {

    private SquareDetailImpl impl;
    private SquareDetailView view;

    public SquareDetailPresenter(SquareDetailView view){
        impl = new SquareDetailImpl();
        this.view = view;
    }

    /** 功能描述 获取详情 */
    public void getDetail(String id){
        impl.getDetail(id, AccountUtil.userId(), this);
    }

    /** 功能描述 收藏 */
    public void collect(Map<String, String> map, boolean type){
        if(type){
            impl.cancelCollect(map, this);
        }else{
            impl.collect(map, this);
        }
    }

    /** 功能描述 举报 */
    public void report(String id){
        impl.report(id, this);
    }

    @Override
    public void onSuccess(BalloonPro balloonPro) {
        view.onSuccess(balloonPro);
    }

    @Override
    public void onCollectSuccess(String msg) {
        view.onCollectSuccess(msg);
    }

    @Override
    public void onCancelCollectSuccess(String msg) {
        // A successful cancel is reported through the view's onCancelSuccess, whose name differs
        // from this listener method.
        view.onCancelSuccess(msg);
    }

    @Override
    public void reportSuccess(String msg) {
        view.onReportSuccess(msg);
    }

    @Override
    public void onFailure(String msg) {
        view.promptFailure(msg);
    }
}
