/*
 * Loads, deletes and comments on diary posts, and turns a loaded page into a flat list of typed
 * items for display. getDiaries expands each post into a post item. When the post has comments, it
 * adds a header, one item per comment and a footer. commentDiary sends a JSON body and maps code
 * "82" to a separate recall callback. All three methods share one Listener, and every call goes
 * through the io_main transformer.
 */
package com.misazo.love.model.impl;

import android.util.Log;

import com.google.gson.Gson;
import com.misazo.love.App;
import com.misazo.love.R;
import com.misazo.love.bean.Diary;
import com.misazo.love.bean.DiaryId;
import com.misazo.love.bean.DiaryMultipleType;
import com.misazo.love.bean.HttpResult;
import com.misazo.love.http.RetrofitManager;
import com.misazo.love.http.RetrofitService;
import com.misazo.love.http.RxSchedulersHelper;
import com.misazo.love.model.DiaryModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * fuction:朋友圈相关
 */
public class DiaryImpl implements DiaryModel {
    /**
     * The map is passed straight to getFriendsCircles. The flattening below needs getRows() and
     * each row's comment list to be lists, which may be empty but not null.
     */
    @Override
    public void getDiaries(Map<String, String> map, final Listener listener) {
        RetrofitManager.getInstance()
                .create(RetrofitService.class)
                .getFriendsCircles(map)
                .compose(RxSchedulersHelper.<HttpResult<Diary>>io_main())
                .subscribe(new Observer<HttpResult<Diary>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<Diary> r) {
                        if (!r.getCode().equals("0")) {
                            listener.onFailure(r.getMessage());
                            return;
                        }
                        // Flatten each diary with its header, comment rows and footer
                        List<DiaryMultipleType> items = new ArrayList<>();
                        Diary result = r.getResult();
                        // Item types are 1 for a post, 4 before its first comment, 2 or 3 for each
                        // comment, and 5 after its last comment. For example, a post with two
                        // comments of type "1" and "2" becomes the items 1, 4, 2, 3, 5, and a post
                        // with no comments becomes just 1.
                        for (int i = 0; i < result.getRows().size(); i ++) {
                            DiaryMultipleType diaryItem = new DiaryMultipleType();
                            diaryItem.setType(1);
                            diaryItem.setData(result.getRows().get(i));
                            items.add(diaryItem);

                            Diary.Row row = result.getRows().get(i);
                            for (int j = 0; j < row.getFriendCircleCommentDOS().size(); j ++) {
                                DiaryMultipleType commentItem = new DiaryMultipleType();
                                // The header is added inside the loop at j == 0 rather than before
                                // it, so posts without comments get no header. The footer below is
                                // guarded the same way at the last index.
                                if (j == 0) {
                                    DiaryMultipleType topItem = new DiaryMultipleType();
                                    topItem.setType(4);
                                    items.add(topItem);
                                }
                                // Only a comment type of exactly "1" gives item type 2, and every
                                // other value gives 3.
                                if (row.getFriendCircleCommentDOS().get(j).getType().equals("1")) {
                                    commentItem.setType(2);
                                } else {
                                    commentItem.setType(3);
                                }
                                commentItem.setData(row.getFriendCircleCommentDOS().get(j));
                                items.add(commentItem);
                                if (j == row.getFriendCircleCommentDOS().size() - 1) {
                                    DiaryMultipleType bottomItem = new DiaryMultipleType();
                                    bottomItem.setType(5);
                                    items.add(bottomItem);
                                }
                            }
                        }
                        // The list is delivered even when it is empty, for example when the page
                        // has no rows.
                        listener.onGetSuccess(items);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFailure(App.mApp.getString(R.string.net_request_failed));
                        Log.e("TAG", "err " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * position is echoed back unchanged on success and is never checked against any list.
     */
    @Override
    public void deleteDiary(Map<String, String> map, final int position, final Listener listener) {
        // The Diary-typed response is used only for its code, and its result body is ignored.
        RetrofitManager.getInstance()
                .create(RetrofitService.class)
                .delFriendsCircles(map)
                .compose(RxSchedulersHelper.<HttpResult<Diary>>io_main())
                .subscribe(new Observer<HttpResult<Diary>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<Diary> r) {
                        if (!r.getCode().equals("0")) {
                            listener.onFailure(r.getMessage());
                            return;
                        }
                        // On success the listener gets only the position, so removing the item
                        // from any displayed list is left to the caller.
                        listener.onDelSuccess(position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFailure(App.mApp.getString(R.string.net_request_failed));
                        Log.e("TAG", "err " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void commentDiary(Map<String, String> map, final Listener listener) {
        // Unlike the other two calls, this one sends the map as a JSON body built with Gson, with
        // media type application/json.
        RetrofitManager.getInstance()
                .create(RetrofitService.class)
                .commentCircle(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map)))
                .compose(RxSchedulersHelper.<HttpResult<DiaryId>>io_main())
                .subscribe(new Observer<HttpResult<DiaryId>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<DiaryId> r) {
                        if (!r.getCode().equals("0")) {
                            // Code "82" is checked before the general failure branch so that it
                            // reaches recall instead of onFailure. Every other non-zero code goes
                            // to onFailure with the server message.
                            if (r.getCode().equals("82")) {
                                listener.recall(r.getMessage());
                                return;
                            }
                            listener.onFailure(r.getMessage());
                            return;
                        }
                        DiaryId result = r.getResult();
                        // A success reply with no result body still counts as success and reports
                        // a null id with type 0.
                        if (result == null) {
                            listener.onCommentSuccess(null, 0);
                            return;
                        }
                        // Otherwise the result's fcmid and type are passed on as they are.
                        listener.onCommentSuccess(result.getFcmid(), result.getType());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The user-facing text is the generic network failure, and the exception
                        // message goes only to the log.
                        listener.onFailure(App.mApp.getString(R.string.net_request_failed));
                        Log.e("TAG", "err " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
