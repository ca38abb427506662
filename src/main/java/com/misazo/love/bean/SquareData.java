package com.misazo.love.bean;

import java.util.List;

/**
 * Answer of the square list: its messages, newest first.
 */
public class SquareData {

    private List<Square> rows;

    public List<Square> getRows() {
        return rows;
    }
}
