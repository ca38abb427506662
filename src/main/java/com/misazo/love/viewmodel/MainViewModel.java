package com.misazo.love.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.misazo.love.bean.User;
import com.misazo.love.db.DBManager;

/**
 * Holds the signed-in user for the main screen. loadUser reads it again from the local table;
 * call it on the main thread.
 */
public class MainViewModel extends ViewModel {

    private final MutableLiveData<User> curUser = new MutableLiveData<>();

    public LiveData<User> getCurUser() {
        return curUser;
    }

    public void loadUser() {
        curUser.setValue(DBManager.getCurUser());
    }
}
