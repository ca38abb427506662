package com.misazo.love.bean;

import java.util.List;

/**
 * Link applications: the applying users and their count.
 */
public class ConnectList {

    private int size;
    private List<User> data;

    public int getSize() {
        return size;
    }

    public List<User> getData() {
        return data;
    }
}
