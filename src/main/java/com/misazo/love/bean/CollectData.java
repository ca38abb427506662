package com.misazo.love.bean;

import java.util.List;

/**
 * A page of collected square messages.
 */
public class CollectData {

    private List<Collect> data;

    public List<Collect> getData() {
        return data;
    }

    /**
     * One collection entry, holding the collected square message.
     */
    public static class Collect {

        private SquareMessage userSquareMessageRes;

        public SquareMessage getUserSquareMessageRes() {
            return userSquareMessageRes;
        }
    }

    /**
     * A square message with its creation time already formatted for display.
     */
    public static class SquareMessage {

        private String content;
        private String createTimeStr;

        public String getContent() {
            return content;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }
    }
}
