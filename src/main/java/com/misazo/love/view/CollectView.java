/*
 * Callback contract for loading collected square messages: a list, or a failure message.
 */
package com.misazo.love.view;

import com.misazo.love.bean.CollectData;

import java.util.List;

/**
 * The collected square messages.
 */
public interface CollectView {
    public void onSuccess(List<CollectData.Collect> data);
    public void promptFailure(String msg);
}
