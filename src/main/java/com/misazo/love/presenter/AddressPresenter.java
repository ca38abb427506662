package com.misazo.love.presenter;

import com.misazo.love.bean.Address;
import com.misazo.love.model.AddressModel;
import com.misazo.love.model.impl.AddressImpl;
import com.misazo.love.view.AddressView;

/**
 * Presenter for location lookup. It forwards the location to the model and relays results to the view.
 */
public class AddressPresenter implements AddressModel.Listener {

    private AddressImpl impl;
    private AddressView view;

    public AddressPresenter(AddressView view) {
        this.view = view;
        impl = new AddressImpl();
    }

    public void getAddress(String location) {
        impl.getLocation(location, this);
    }

    @Override
    public void onSuccess(Address address) {
        // The Address reaches the view unchanged.
        view.onSuccess(address);
    }

    @Override
    public void onFailure(String message) {
        view.promptFailure(message);
    }

}
