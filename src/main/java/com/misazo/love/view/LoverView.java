package com.misazo.love.view;

import com.misazo.love.bean.SquareData;

/**
 * Sending to the square and loading it.
 */
public interface LoverView {
    public void sendSuccess(String msg);
    public void getDataSuccess(SquareData data);
    public void promptFailure(String msg);
}
