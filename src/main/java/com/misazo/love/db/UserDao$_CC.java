package com.misazo.love.db;

import android.arch.persistence.room.Update;

import com.misazo.love.bean.User;

public final class UserDao$_CC {
    @Update
    public static void $default$updateUser(UserDao thiz, Object[] users) {
        // The array's runtime type must be User[]; an array of any other type throws
        // ClassCastException here.
        thiz.updateUser((User[]) users);
    }
}
