package com.misazo.love.view;

import com.misazo.love.bean.Address;

/**
 * Places near the current location.
 */
public interface AddressView {
    public void onSuccess(Address address);
    public void promptFailure(String msg);
}
