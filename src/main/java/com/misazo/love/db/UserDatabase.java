package com.misazo.love.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;

import com.misazo.love.App;
import com.misazo.love.bean.User;

/**
 * The local user table. One instance per process, opened on first use; queries may run on the
 * main thread.
 */
@Database(entities = {User.class}, version = 2, exportSchema = false)
public abstract class UserDatabase extends RoomDatabase {

    public abstract UserDao dao();

    public static UserDatabase getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final UserDatabase INSTANCE = Room.databaseBuilder(App.mApp, UserDatabase.class, "user.db")
                .allowMainThreadQueries()
                .build();
    }
}
