/*
 * Holds the signed-in account's fields behind plain getters and setters, and Room maps each field
 * to one column of the User table. DBManager reads, inserts and updates rows of this type. The
 * boxed Integer fields can be null, unlike checkPassword.
 */
package com.misazo.love.bean;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * The signed-in user as the server sends it and as one row of the local User table. uid is the
 * local key only; the server identifies a user by userId and the partner by shipUserId.
 */
@Entity
public class User {

    /**
     * With autoGenerate, a uid of 0 on insert gets a new key. A User filled from a server answer
     * keeps uid 0 until it is read back from the table, and DBManager.updateUser matches rows by
     * this uid.
     */
    @PrimaryKey(autoGenerate = true)
    private long uid;
    private String userId;
    private String shipUserId;
    private String shipAvatar;
    private String faceToken;
    private String avatar;
    /**
     * The Integer fields stay null when no value was set, and a getter result unboxed straight
     * into an int then throws NullPointerException.
     */
    private Integer nextPwd;
    private Integer loginStatus;
    private Integer sex;
    private Integer relationStatus;
    /**
     * Kept as a String here, while Diary.Row carries its createTime as a long millisecond value.
     */
    private String createTime;
    private String token;
    /**
     * As a primitive, checkPassword reads false when never set.
     */
    private boolean checkPassword;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getShipUserId() {
        return shipUserId;
    }

    public void setShipUserId(String shipUserId) {
        this.shipUserId = shipUserId;
    }

    public String getShipAvatar() {
        return shipAvatar;
    }

    public void setShipAvatar(String shipAvatar) {
        this.shipAvatar = shipAvatar;
    }

    public String getFaceToken() {
        return faceToken;
    }

    public void setFaceToken(String faceToken) {
        this.faceToken = faceToken;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getNextPwd() {
        return nextPwd;
    }

    public void setNextPwd(Integer nextPwd) {
        this.nextPwd = nextPwd;
    }

    public Integer getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(Integer loginStatus) {
        this.loginStatus = loginStatus;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Integer getRelationStatus() {
        return relationStatus;
    }

    public void setRelationStatus(Integer relationStatus) {
        this.relationStatus = relationStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isCheckPassword() {
        return checkPassword;
    }

    public void setCheckPassword(boolean checkPassword) {
        this.checkPassword = checkPassword;
    }
}
