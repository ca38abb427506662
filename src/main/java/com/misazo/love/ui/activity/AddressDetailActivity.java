/*
 * Shows a place name and its detail in two text views. They come from the "addressName" and
 * "addressDetail" intent extras.
 */
package com.misazo.love.ui.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.misazo.love.R;
import com.misazo.love.base.BaseActivity;

public class AddressDetailActivity extends BaseActivity {
    @BindView(R.id.tv_address_name)
    TextView addressNameTxt;
    @BindView(R.id.tv_address_detail)
    TextView addressDetailTxt;
    @Override
    protected void init() {
        String addressName = getIntent().getStringExtra("addressName");
        String addressDetail = getIntent().getStringExtra("addressDetail");
        // Each extra is checked on its own. A missing one leaves that view with the text from the
        // layout.
        if (addressName != null){
            addressNameTxt.setText(addressName);
        }
        if (addressDetail != null){
            addressDetailTxt.setText(addressDetail);
        }

    }

    @Override
    protected int contentView() {
        return R.layout.ac_address_detail;
    }

    @Override
    protected String title() {
        return "地址详情";
    }
}
