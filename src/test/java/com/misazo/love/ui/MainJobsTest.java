/*
 * Exercises MainActivity while linked: the lover tab's text and voice toggle, floating square
 * balloons and collecting, the collections list, and the gift dialog. It also covers the reactions
 * to the EventBus pushes FRIEND, COMMENT and DISCONSENT. Tests seed squares, collections and
 * account fields in the backend stub. Time is driven with the main ShadowLooper so posted work,
 * timers and the click debounce advance. Dialogs are then read back from the fragment manager by
 * tag.
 */
package com.misazo.love.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.misazo.love.AppTestBase;
import com.misazo.love.R;
import com.misazo.love.base.MessageEvent;
import com.misazo.love.db.DBManager;
import com.misazo.love.ui.activity.CollectActivity;
import com.misazo.love.ui.activity.UserCenterActivity;
import com.misazo.love.ui.fragment.LoverFrag;
import com.misazo.love.ui.widget.app.FloatView;
import com.misazo.love.util.AccountUtil;
import com.misazo.love.util.SpUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class MainJobsTest extends AppTestBase {

    private static int drawableRes(ImageView v) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so the image can
        // be compared with an R.mipmap id.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void loverTabToggleBalloonAndCollect() {
        loginLinked();
        SpUtil.putBoolean(SpUtil.GUIDANCE, true);
        String first = backend.addSquare(lover.userId, "月色真美"), second = backend.addSquare(lover.userId, "风也温柔");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches to the lover tab; the idle lets the fragment change commit before its views are
        // looked up.
        main.findViewById(R.id.navigation_notifications).performClick();
        idle();
        // text / voice toggle; holding the voice label is not open yet
        View text = main.findViewById(R.id.et_content), voice = main.findViewById(R.id.tv_voice_str);
        main.findViewById(R.id.iv_voice).performClick();
        assertEquals(View.GONE, text.getVisibility());
        assertEquals(View.VISIBLE, voice.getVisibility());
        long t = SystemClock.uptimeMillis();
        // A finger down at (1,1) with equal down and event times and no meta state; pressing
        // changes the label but only shows the not-open toast.
        voice.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("松开结束", ((TextView) voice).getText().toString());
        assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());
        idle(); // Butter Knife takes one click per frame
        main.findViewById(R.id.iv_voice).performClick();
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(View.GONE, voice.getVisibility());

        // the tab loaded the backend's two squares and started FloatService; as the system, run it
        runStartedFloatService(main);
        // each tick raises a balloon; a tap opens its square's detail, collect keeps the square
        FloatView balloons = main.findViewById(R.id.float_view);
        Map<String, String> ids = Map.of("月色真美", first, "风也温柔", second);
        List<String> collected = new ArrayList<>();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Balloons come up in an order the test does not fix, so it taps the newest each tick and
        // stops once both squares are collected, giving up after 100 ticks.
        for (int tick = 0; tick < 100 && collected.size() < 2; tick++) {
            looper.idleFor(Duration.ofSeconds(1));
            // The last child is the most recently raised balloon.
            balloons.getChildAt(balloons.getChildCount() - 1).performClick();
            looper.idleFor(Duration.ofMillis(100));
            DialogFragment detail = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("square");
            // The shown text is mapped back to its square id; assertNotNull fails if the detail
            // shows neither square.
            String id = ids.get(((TextView) detail.getDialog().findViewById(R.id.tv_content)).getText().toString());
            assertNotNull(id);
            if (!collected.contains(id)) {
                detail.getDialog().findViewById(R.id.tv_collect).performClick();
                await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
                // Resetting toasts keeps the next await from matching the previous success toast.
                ShadowToast.reset();
                collected.add(id);
            }
            detail.getDialog().findViewById(R.id.tv_close).performClick();
            looper.idleFor(Duration.ofMillis(100));
        }
        synchronized (backend) {
            assertEquals(2, collected.size());
            // The server's list equals the order of collecting, so each collect is appended.
            assertEquals(collected, backend.collections.get(me.userId));
        }
    }

    @Test
    public void collectionsNewestFirst() {
        loginLinked();
        String first = backend.addSquare(lover.userId, "月色真美"), second = backend.addSquare(lover.userId, "风也温柔");
        synchronized (backend) {
            // First is stored before second, and the screen must list second first.
            backend.collections.put(me.userId, new ArrayList<>(List.of(first, second)));
        }
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RecyclerView list = collect.findViewById(R.id.recycle_view);
        await(() -> list.getAdapter().getItemCount() == 2);
        // Laying out at 480x800 binds both rows so their holders can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < 2; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(i == 0 ? "风也温柔" : "月色真美", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
            // The time shape expected is a date plus hours and minutes, e.g. 2024-01-31 09:05.
            assertTrue(((TextView) row.findViewById(R.id.tv_time)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        }
    }

    /** The gift, tapped just before the screen stops, still closes. */
    @Test
    public void giftTappedThenScreenStops() {
        loginLinked();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // A FRIEND push opens the dialog tagged gift once the looper runs.
        EventBus.getDefault().post(new MessageEvent("FRIEND"));
        idle();
        DialogFragment gift = (DialogFragment) c.get().getSupportFragmentManager().findFragmentByTag("gift");
        gift.getDialog().findViewById(R.id.iv_gift_gif).performClick();
        c.pause().stop();
        // The screen is stopped right after the tap; 2.1 s of looper time lets delayed closing
        // run, and the dialog must be gone anyway.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(c.get().getSupportFragmentManager().findFragmentByTag("gift"));
    }

    @Test
    public void mainWhileLinked() {
        loginLinked();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // first launch: guidance over the diary tab; a tap on it closes it
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("guidance")).getDialog().findViewById(R.id.iv_guidance).performClick();
        await(() -> main.getSupportFragmentManager().findFragmentByTag("guidance") == null);
        // the server copy of the user reaches the local row: the partner's avatar and the link image
        await(() -> lover.avatar.equals(DBManager.getCurUser().getShipAvatar()));
        assertEquals(R.mipmap.ic_ligature, drawableRes(main.findViewById(R.id.iv_ligature)));
        // The placeholder turns visible only after the empty diary list is loaded.
        await(() -> main.findViewById(R.id.lay_placeholder).getVisibility() == View.VISIBLE); // no diaries yet
        main.findViewById(R.id.iv_target_avatar).performClick();
        Intent partner = awaitNextStarted(main);
        assertEquals(UserCenterActivity.class.getName(), partner.getComponent().getClassName());
        assertEquals(lover.userId, partner.getStringExtra("userId"));
        assertEquals(lover.avatar, partner.getStringExtra("avatar"));

        // lover tab, then back to the diary tab
        main.findViewById(R.id.navigation_notifications).performClick();
        idle();
        Fragment loverTab = main.getSupportFragmentManager().findFragmentByTag(LoverFrag.class.getName());
        assertTrue(loverTab.isVisible());
        // The love bar hides on the lover tab and comes back on the diary tab.
        assertEquals(View.GONE, main.findViewById(R.id.lay_love_bar).getVisibility());
        main.findViewById(R.id.navigation_home).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.lay_love_bar).getVisibility());

        // FRIEND: the gift dialog and a badge; COMMENT: the badge counts on; words raise no balloon on the lover tab
        EventBus.getDefault().post(new MessageEvent("FRIEND"));
        EventBus.getDefault().post(new MessageEvent("COMMENT"));
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.float_view)).getChildCount()); // before frames end a rise
        idle();
        // The badge is the second child of the navigation's parent; FRIEND and COMMENT each add
        // one, giving 2.
        View badge = ((ViewGroup) main.findViewById(R.id.navigation).getParent()).getChildAt(1);
        assertEquals("2", ((TextView) badge).getText().toString());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("gift"));

        // the collect menu opens the collections
        shadowOf(main).clickMenuItem(R.id.menu_collect);
        assertEquals(CollectActivity.class.getName(), awaitNextStarted(main).getComponent().getClassName());

        // the partner leaves: DISCONSENT shows the break dialog; "断开" breaks and goes home
        synchronized (backend) {
            // Partner left: my record goes to 2 while theirs is unlinked.
            me.relationStatus = 2;
            lover.relationStatus = 1;
            lover.shipUserId = null;
        }
        EventBus.getDefault().post(new MessageEvent("DISCONSENT"));
        idle();
        // A repeated push while the dialog shows must still leave it findable and the flow
        // working.
        EventBus.getDefault().post(new MessageEvent("DISCONSENT")); // the push again while the dialog shows
        idle();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("main");
        assertNotNull(dialog);
        // Local state moves to 2 and the link image turns gray.
        await(() -> AccountUtil.getConnectState() == 2);
        assertEquals(R.mipmap.ic_ligature_gray2, drawableRes(main.findViewById(R.id.iv_ligature)));
        dialog.getDialog().findViewById(R.id.btn_left).performClick();
        assertEquals(HomeActivity.class.getName(), awaitNextStarted(main).getComponent().getClassName());
        assertEquals("连接已断开", ShadowToast.getTextOfLatestToast());
        // After breaking, the server has me unlinked with no ship id.
        assertEquals(1, backend.account(me.userId).relationStatus);
        assertNull(backend.account(me.userId).shipUserId);
    }
}
