/*
 * Declares a location-to-Address lookup. Its Listener receives the Address or an error message.
 */
package com.misazo.love.model;

import com.misazo.love.bean.Address;

public interface AddressModel {

    interface Listener {

        void onSuccess(Address address);

        void onFailure(String msg);

    }

    void getLocation(String location, Listener listener);
}
