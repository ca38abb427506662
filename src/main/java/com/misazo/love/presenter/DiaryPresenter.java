/*
 * Connects a diary view to its own DiaryImpl for loading, commenting on and deleting diaries. Each
 * request passes this presenter as listener. Results are relayed to the view: loaded lists, a
 * deleted position, a new comment, a recall message or a failure.
 */
package com.misazo.love.presenter;

import com.misazo.love.bean.DiaryMultipleType;
import com.misazo.love.model.DiaryModel;
import com.misazo.love.model.impl.DiaryImpl;
import com.misazo.love.view.DiaryView;

import java.util.List;
import java.util.Map;

public class DiaryPresenter implements DiaryModel.Listener {

    private DiaryView view;
    private DiaryImpl impl;

    public DiaryPresenter(DiaryView view) {
        this.view = view;
        impl = new DiaryImpl();
    }

    public void getData(Map<String, String> requestMap) {
        impl.getDiaries(requestMap, this);
    }

    public void commentDiary(Map<String, String> requestMap) {
        impl.commentDiary(requestMap, this);
    }

    /**
     * The list position goes to the model with the delete request and comes back through
     * onDelSuccess. The view is told which row to remove without keeping its own record of the
     * pending delete.
     */
    public void delData(Map<String, String> requestMap, int position) {
        impl.deleteDiary(requestMap, position, this);
    }

    @Override
    public void onGetSuccess(List<DiaryMultipleType> lists) {
        // The mixed-type diary list is passed on as the model returned it, with no filtering or
        // sorting here.
        view.getSuccess(lists);
    }

    @Override
    public void onDelSuccess(int position) {
        view.delSuccess(position);
    }

    @Override
    public void onCommentSuccess(String commentId, int kind) {
        // The new comment's id and its kind are both passed on, so the view can add that comment.
        view.commentSuccess(commentId, kind);
    }

    @Override
    public void onFailure(String message) {
        view.promptFailure(message);
    }

    @Override
    public void recall(String message) {
        // The message is relayed to the view unchanged.
        view.recall(message);
    }

}
