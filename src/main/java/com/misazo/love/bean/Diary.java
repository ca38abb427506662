package com.misazo.love.bean;

import java.util.List;

/**
 * The diary list of a linked pair, newest first as the server sends it.
 */
public class Diary {

    private List<Row> rows;

    public List<Row> getRows() {
        return rows;
    }

    /**
     * One diary. createTime is a millisecond timestamp; fileUrlList holds either
     * pictures or one video, whose cover is videoScreen.
     */
    public static class Row {

        private String id;
        private String uid;
        private String avatar;
        private String content;
        private long createTime;
        private String addrName;
        private String locationName;
        private List<String> fileUrlList;
        private String videoScreen;
        private List<Comment> friendCircleCommentDOS;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getAddrName() {
            return addrName;
        }

        public String getLocationName() {
            return locationName;
        }

        public List<String> getFileUrlList() {
            return fileUrlList;
        }

        public String getVideoScreen() {
            return videoScreen;
        }

        public List<Comment> getFriendCircleCommentDOS() {
            return friendCircleCommentDOS;
        }
    }
}
