/*
 * Relays send and compress requests from a SendView to a SendImpl it creates itself, and routes
 * the model's listener callbacks back to matching view methods. send passes this presenter as the
 * listener, so its outcome comes back through onSendSuccess or onFailure.
 */
package com.misazo.love.presenter;

import com.misazo.love.model.SendModel;
import com.misazo.love.model.impl.SendImpl;
import com.misazo.love.view.SendView;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class SendPresenter implements SendModel.Listener{

    private SendView view;
    private SendImpl impl;

    public SendPresenter(SendView view){
        this.view = view;
        impl = new SendImpl();
    }

    public void send(Map<String,String> map,List<MultipartBody.Part> list){
        impl.send(map,list,this);
    }

    public void compress(File file){
        impl.compress(file);
    }

    @Override
    public void onSendSuccess(String success) {
        view.sendSuccess(success);
    }

    @Override
    public void onCompressSuccess(File file) {
        view.compressSuccess(file);
    }

    @Override
    public void onFailure(String failure) {
        view.promptFailure(failure);
    }

    /**
     * Compression errors go to a different view method than send errors, so the view can tell the
     * two apart.
     */
    @Override
    public void onCompressFailure(String failure) {
        view.compressFailed(failure);
    }
}
