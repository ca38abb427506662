/*
 * Binds each CollectData.Collect item by reading the content and the preformatted creation time
 * from its nested square message; the rows register no click targets.
 */
package com.misazo.love.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.misazo.love.R;
import com.misazo.love.bean.CollectData;

import java.util.List;

public class CollectAdapter extends BaseQuickAdapter<CollectData.Collect, BaseViewHolder> {
    public CollectAdapter(int layoutResId, @Nullable List<CollectData.Collect> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectData.Collect item) {
        helper.setText(R.id.tv_content, item.getUserSquareMessageRes().getContent());
        helper.setText(R.id.tv_time, item.getUserSquareMessageRes().getCreateTimeStr());
    }
}
