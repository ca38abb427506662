package com.misazo.love.view;

import com.misazo.love.bean.ConnectList;

/**
 * Link applications: the list, agree/refuse and recovering a link. promptFailure is the general
 * failure; refuseFailure and reconvertFailure belong to their own requests.
 */
public interface ConnectListView {
    public void success(ConnectList connectList);
    public void allowSuccess(String msg);
    public void refuseSuccess(String msg);
    public void refuseFailure(String msg);
    public void reconvertSuccess(String msg);
    public void reconvertFailure(String msg);
    public void promptFailure(String msg);
}
