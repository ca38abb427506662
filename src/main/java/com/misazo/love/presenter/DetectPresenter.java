/*
 * Runs face-based login and registration for a DetectView through its own DetectImpl. login and
 * register pass the form fields and the image part to the model, with this presenter as listener.
 * The model reports a found user, a new registration, an unknown user or an error, and each goes
 * to the matching view method.
 */
package com.misazo.love.presenter;

import com.misazo.love.bean.User;
import com.misazo.love.model.DetectModel;
import com.misazo.love.model.impl.DetectImpl;
import com.misazo.love.view.DetectView;

import java.util.Map;

import okhttp3.MultipartBody;

public class DetectPresenter implements DetectModel.Listener {

    private DetectImpl detect;
    private DetectView detectView;

    public DetectPresenter(DetectView detectView) {
        this.detectView = detectView;
        detect = new DetectImpl();
    }

    public void login(Map<String, String> contentMap, MultipartBody.Part imagePart) {
        detect.loginByFace(contentMap, imagePart, this);
    }

    public void register(Map<String, String> contentMap, MultipartBody.Part imagePart) {
        detect.registerByFace(contentMap, imagePart, this);
    }

    @Override
    public void onSearchSuccess(User data) {
        detectView.searchSuccess(data);
    }

    @Override
    public void onRegisterSuccess(User user) {
        detectView.registerSuccess(user);
    }

    @Override
    public void userNotExist(Map<String, String> contentMap, MultipartBody.Part imagePart) {
        // Returns the same form fields and image part that were sent. The view then has exactly
        // the arguments register takes, with no need to rebuild them.
        detectView.userNotExist(contentMap, imagePart);
    }

    @Override
    public void onFailure(String message) {
        detectView.promptFailure(message);
    }

}
