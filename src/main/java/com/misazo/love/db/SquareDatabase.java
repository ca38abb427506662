package com.misazo.love.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;

import com.misazo.love.App;
import com.misazo.love.bean.Square;

/**
 * The local square table. One instance per process, opened on first use; queries may run on the
 * main thread.
 */
@Database(entities = {Square.class}, version = 1, exportSchema = false)
public abstract class SquareDatabase extends RoomDatabase {

    public abstract SquareDao squareDao();

    public static SquareDatabase getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final SquareDatabase INSTANCE = Room.databaseBuilder(App.mApp, SquareDatabase.class, "square.db")
                .allowMainThreadQueries()
                .build();
    }
}
