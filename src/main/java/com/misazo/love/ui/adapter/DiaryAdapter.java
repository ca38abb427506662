/*
 * Lists diary rows with avatar, text and relative creation time, and for rows whose
 * TimeUtil.sameDate result is below COUNT_DOWN shows a live countdown and a delete control.
 * convert starts one CountDownTimer per such row, keeps it both in a map keyed by diary id and in
 * the countdown view's tag, and cancels the earlier timer found either way, so a recycled row or a
 * rebound diary runs only one. clearTimer cancels every timer still held in the map.
 */
package com.misazo.love.ui.adapter;

import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.misazo.love.R;
import com.misazo.love.bean.Diary;
import com.misazo.love.util.TimeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiaryAdapter extends BaseQuickAdapter<Diary.Row, BaseViewHolder> {

    private static final int COUNT_DOWN = 30;//半个小时

    /**
     * Running timers keyed by diary id, so binding the same diary again can cancel its previous
     * timer.
     */
    private Map<String, CountDownTimer> countDownTimers = new HashMap<>();

    public DiaryAdapter(int layoutResId, @Nullable List<Diary.Row> data) {
        super(layoutResId, data);
    }


    /**
     * Cancels every running timer and empties the map.
     */
    public void clearTimer() {
        for (CountDownTimer timer : countDownTimers.values()) {
            timer.cancel();
        }
        countDownTimers.clear();
    }


    @Override
    protected void convert(BaseViewHolder helper, Diary.Row item) {
        SimpleDraweeView avatarImg = helper.getView(R.id.iv_avatar);
        avatarImg.setImageURI(item.getAvatar());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_create_time, TimeUtil.friendlyTime(TimeUtil.timestampToDate(item.getCreateTime())));
        helper.addOnClickListener(R.id.iv_avatar);
        helper.addOnClickListener(R.id.iv_comment);
        helper.addOnClickListener(R.id.lay_del);
        final LinearLayout delLay = helper.getView(R.id.lay_del);
        final TextView countDownTxt = helper.getView(R.id.tv_count_down);

        // The result is compared to COUNT_DOWN and then used as minutes: for example 12 gives a 12
        // * 60 * 1000 = 720000 ms countdown that ticks once per second.
        int time = TimeUtil.sameDate(TimeUtil.timestampToDate(item.getCreateTime()), COUNT_DOWN);
        // A recycled row first stops the timer of the diary it showed before.
        CountDownTimer shown = (CountDownTimer) countDownTxt.getTag();
        if (shown != null) {
            shown.cancel();
        }
        if (time < COUNT_DOWN) {

            countDownTxt.setVisibility(View.VISIBLE);
            delLay.setVisibility(View.VISIBLE);
            CountDownTimer countDownTimer = countDownTimers.get(item.getId());
            // A diary rebound into a different row still has its old timer here; cancelling it
            // stops that timer writing into the old row's views.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimers.remove(item.getId());
            }

            CountDownTimer timer = new CountDownTimer(time * 60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    countDownTxt.setText(TimeUtil.formatTime(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // When time runs out only the delete control hides; the countdown text keeps
                    // its last tick.
                    delLay.setVisibility(View.GONE);
                }
            }.start();
            countDownTimers.put(item.getId(), timer);
            countDownTxt.setTag(timer);
        } else {
            // Older rows show neither countdown nor delete; any timer tagged on this row was
            // already cancelled above.
            countDownTxt.setVisibility(View.GONE);
            delLay.setVisibility(View.GONE);
        }
    }
}
