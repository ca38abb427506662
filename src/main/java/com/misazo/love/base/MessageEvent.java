/*
 * Event object that carries either a string message or an int tag. Each constructor sets only one,
 * leaving the other null or 0.
 */
package com.misazo.love.base;

public class MessageEvent {
    //更新视图
    public static final int UPDATE_DIARY = 1001;
    //连接状态消息
    public static final int CONNECT_STATUS = 2001;

    public static final String HINT_BADGE = "hintBadge";

    public String message;
    public int tag;

    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(int tag) {
        this.tag = tag;
    }
}
