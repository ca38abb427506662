package com.misazo.love.bean;

/**
 * One row of the diary list: type 1 diary, 2 comment, 3 reply, 4 top, 5 bottom, 6 end of data.
 * data holds the Diary.Row or Comment of the row, or nothing.
 */
public class DiaryMultipleType {

    private int type;
    private Object data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
