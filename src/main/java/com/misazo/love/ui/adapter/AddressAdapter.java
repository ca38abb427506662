/*
 * Binds each Address.Pois entry's name and address into a row of the given layout through
 * BaseQuickAdapter, and registers lay_address so clicks on it reach the adapter's child-click
 * listener.
 */
package com.misazo.love.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.misazo.love.R;
import com.misazo.love.bean.Address;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<Address.Pois, BaseViewHolder> {
    public AddressAdapter(int layoutResId, @Nullable List<Address.Pois> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Address.Pois item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_address, item.getAddress());
        helper.addOnClickListener(R.id.lay_address);
    }
}
