/*
 * Declares Room queries on the user table: reading every row, finding one row by userId, updating
 * rows by primary key and deleting all rows.
 */
package com.misazo.love.db;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.misazo.love.bean.User;

import java.util.List;

@Dao
public interface UserDao extends BaseDao<User> {
    @Query("select * from user")
    List<User> getUsers();

    @Query("select * from user where userId = :userId")
    User getUserById(String userId);

    @Update
    void updateUser(User... user);

    @Query("delete from user ")
    void deleteAll();
}
