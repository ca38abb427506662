package com.misazo.love.bean;

/**
 * Immutable holder pairing a type code with a resource id and a display name; values are set only
 * in the constructor and read through getters.
 */
public class Balloon {

    private int res;
    private int type;
    private String typeName;

    public int getRes() {
        return res;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public Balloon(int type, int res, String typeName){
        this.res = res;
        this.type = type;
        this.typeName = typeName;
    }
}
