package com.misazo.love.bean;

/**
 * Account switch answer. flag is true when the account screens are to be shown.
 */
public class AccountSwitch {

    private boolean flag;

    public boolean getFlag() {
        return flag;
    }
}
