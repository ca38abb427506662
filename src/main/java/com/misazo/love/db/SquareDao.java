package com.misazo.love.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.misazo.love.bean.Square;

import java.util.List;

@Dao
public interface SquareDao {
    @Query("select * from square")
    List<Square> getAllData();

    /**
     * Returns null when no row has this id.
     */
    @Query("select * from square where id = :id")
    Square findById(int id);

    @Query("delete from square")
    void deleteAll();
}
