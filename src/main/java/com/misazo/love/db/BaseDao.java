package com.misazo.love.db;

import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Update;

import java.util.List;

/**
 * Writes shared by the DAOs of one entity type T.
 */
public interface BaseDao<T> {
    @Insert
    void insertData(T model);

    @Insert
    void insertList(List<T> modelList);

    @Delete
    void deleteData(T model);

    @Update
    void updateUser(T... models);
}
