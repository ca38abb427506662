/*
 * Shows a gift animation that cannot be dismissed and waits for the user to tap it. A tap swaps
 * the animation controller and schedules a delayed task on mHandlerData that broadcasts a diary
 * update through EventBus and closes the dialog. onDestroy() clears that handler, so a destroyed
 * dialog runs no leftover task.
 */
package com.misazo.love.ui.dialog;

import android.os.Handler;
import android.view.View;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.misazo.love.R;
import com.misazo.love.base.BaseDialogFragment;
import com.misazo.love.base.MessageEvent;
import com.misazo.love.util.ActivityUtil;

import org.greenrobot.eventbus.EventBus;

public class GiftDialog extends BaseDialogFragment {

    @BindView(R.id.iv_gift_gif)
    SimpleDraweeView giftGif;
    /**
     * Created with the fragment, so the tap and onDestroy() share one queue for the delayed task.
     */
    final Handler mHandlerData = new Handler();

    @Override
    protected int contentView() {
        return R.layout.dialog_gift;
    }

    @Override
    protected void load() {
        setCancelable(false);//不能按返回键和点外部取消
        giftGif.setController(ActivityUtil.gif(String.valueOf(R.mipmap.gif_gift),false));
        giftGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the view first stops a second tap from scheduling a second event and
                // close.
                giftGif.setClickable(false);
                giftGif.setController(ActivityUtil.gif(String.valueOf(R.mipmap.gif_gift),true));
                // Runs 2100 ms after the tap: UPDATE_DIARY is posted first, then the dialog closes.
                mHandlerData.postDelayed(new Runnable() {
                    public void run() {
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_DIARY));
                        // The screen may have saved its state by now.
                        dismissAllowingStateLoss();
                    }
                }, 2100);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Transparent window background, so only the layout's own shapes show around the
        // animation.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandlerData.removeCallbacksAndMessages(null);//移除尚未执行的延迟任务
    }
}
