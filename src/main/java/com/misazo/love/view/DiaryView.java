package com.misazo.love.view;

import com.misazo.love.bean.DiaryMultipleType;

import java.util.List;

/**
 * The diary list, comments and deletion. recall means the comment's diary is gone.
 */
public interface DiaryView {
    public void getSuccess(List<DiaryMultipleType> list);
    public void delSuccess(int position);
    public void commentSuccess(String id, int kind);
    public void recall(String msg);
    public void promptFailure(String msg);
}
