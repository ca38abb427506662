/*
 * Posts friends-circle content and sets up image compression, reporting post results to a
 * SendModel.Listener. send follows the same reply rules as the other models: a code of "0" is
 * success, other codes pass the server message to onFailure, and transport errors pass a localized
 * generic message. compress gives nothing back to its caller. Its Luban callbacks only write file
 * sizes to LogUtil.
 */
package com.misazo.love.model.impl;

import android.text.TextUtils;

import com.misazo.love.App;
import com.misazo.love.R;
import com.misazo.love.bean.HttpResult;
import com.misazo.love.http.RetrofitManager;
import com.misazo.love.http.RetrofitService;
import com.misazo.love.http.RxSchedulersHelper;
import com.misazo.love.model.SendModel;
import com.misazo.love.util.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class SendImpl implements SendModel {

    @Override
    public void send(Map<String, String> requestMap, List<MultipartBody.Part> parts, final Listener listener) {
        // Uploads requestMap as text fields and parts as attached files to the friends-circle
        // endpoint. Results come back only through listener callbacks.
        RetrofitManager.getInstance().create(RetrofitService.class).sendFriendsCircle(requestMap, parts)
                .compose(RxSchedulersHelper.<HttpResult>io_main())
                .subscribe(new Observer<HttpResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult value) {
                        // Any code other than the string "0" is a rejection. The server's own
                        // message goes to onFailure, and the return stops the success call.
                        if (!value.getCode().equals("0")) {
                            listener.onFailure(value.getMessage());
                            return;
                        }
                        listener.onSendSuccess(value.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a transport or parsing error, the user-facing text is the generic
                        // net_request_failed string. The exception message is written to LogUtil
                        // with a class prefix.
                        listener.onFailure(App.mApp.getString(R.string.net_request_failed));
                        LogUtil.e("SendImpl err " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void compress(final File file) {
        // Builds a Luban compression request for one file. It takes no listener and returns
        // nothing, so results are visible only in the log lines below.
        Luban.with(App.mApp)
                .load(file)
                .ignoreBy(300)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returns false, meaning do not compress, for an empty path or a GIF. For
                        // example, "a/PIC.GIF" is lowercased to "a/pic.gif" and is excluded, while
                        // "a/pic.jpg" passes.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // Logs the original file's length in bytes, so it can be compared with the
                        // size logged in onSuccess.
                        LogUtil.e("on start " + file.length());
                    }

                    @Override
                    public void onSuccess(File compressedFile) {
                        LogUtil.e("on success " + compressedFile.length());
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("on error" + e.getMessage());
                    }
                });
    }

}
