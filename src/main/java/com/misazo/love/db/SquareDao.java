/*
 * Declares the reads and writes of the local Square table. SquareDao_Impl carries them out against
 * SquareDatabase.
 */
package com.misazo.love.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.misazo.love.bean.Square;

import java.util.List;

@Dao
public interface SquareDao {
    @Query("select * from square")
    List<Square> getAllData();

    /**
     * Returns null when no row has this sid.
     */
    @Query("select * from square where sid = :id")
    Square findById(int id);

    /**
     * A Square with sid 0 gets a fresh key. Any other sid clash aborts the insert.
     */
    @Insert
    void insertList(List<Square> squares);

    @Query("delete from square")
    void deleteAll();
}
