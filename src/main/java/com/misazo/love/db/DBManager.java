package com.misazo.love.db;

import com.misazo.love.bean.User;
import com.misazo.love.util.AccountUtil;

/**
 * Static access to the signed-in user kept in UserDatabase.
 */
public class DBManager {

    /**
     * The stored row of the signed-in account (AccountUtil.userId()), or null when there is none.
     */
    public static User getCurUser() {
        return UserDatabase.getInstance().dao().getUserById(AccountUtil.userId());
    }

    public static void insertUser(User user) {
        UserDatabase.getInstance().dao().insertData(user);
    }

    /**
     * Rewrites the row whose uid equals user's uid.
     */
    public static void updateUser(User user) {
        UserDatabase.getInstance().dao().updateUser(user);
    }

    public static void deleteAllUsers() {
        UserDatabase.getInstance().dao().deleteAll();
    }
}
