/*
 * Drives the link screens under Robolectric against the in-process backend stub. Each test logs
 * in, seeds accounts or applies straight into the stub, builds a screen and waits for its views.
 * It then clicks and checks toasts, finishing, the next started intent and the stub's account
 * fields. Every read or write of stub lists and account fields is held inside synchronized
 * (backend). Results that arrive after a request are polled with await rather than asserted at
 * once.
 */
package com.misazo.love.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.misazo.love.AppTestBase;
import com.misazo.love.R;
import com.misazo.love.ui.activity.ConnectApplyActivity;
import com.misazo.love.ui.activity.ConnectApplyListActivity;
import com.misazo.love.ui.activity.ConnectRecoverActivity;
import com.misazo.love.util.AccountUtil;

import backend.BackendStub;
import backend.BackendStub.Account;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Answering one apply and the list of applies, recovering a link, with their rules. */
public class LinkJobsTest extends AppTestBase {

    /** A user who applied to me (as a scan of my code leaves it on the server). */
    private Account applicant() {
        // A fresh account gets an Apply to me appended to the stub's list, so call order sets
        // apply order: the tests expect the first applicant() to be the one the screens show
        // first.
        Account a = backend.register(null, null);
        synchronized (backend) {
            BackendStub.Apply apply = new BackendStub.Apply();
            apply.from = a.userId;
            apply.to = me.userId;
            backend.applies.add(apply);
        }
        return a;
    }

    /**
     * True while any apply from that account to me remains; a refusal removes it, so this turns
     * false after refusing.
     */
    private boolean applied(Account from) {
        synchronized (backend) {
            return backend.applies.stream().anyMatch(a -> a.from.equals(from.userId) && a.to.equals(me.userId));
        }
    }

    /**
     * Shared check for a successful link: the next activity is MainActivity started with
     * CLEAR_TASK, the screen finishes, the local connect state reads 0, and the server copy of me
     * has status 0 and points at the partner.
     */
    private void assertLinkedWith(Account partner, Activity screen) {
        Intent main = awaitNextStarted(screen);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Masking keeps only the CLEAR_TASK bit, so any other flags on the intent do not break the
        // comparison.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertTrue(screen.isFinishing());
        // 0 is the linked state here; the refused-agree test expects 1 when no link is made.
        assertEquals(0, AccountUtil.getConnectState());
        synchronized (backend) {
            assertEquals(0, me.relationStatus);
            assertEquals(partner.userId, me.shipUserId);
        }
    }

    /** Butter Knife accepts one click per main looper turn. */
    private static void click(Activity screen, int id) {
        // Running queued main-looper work first lets the previous click's re-enable run, otherwise
        // a second click in one test is dropped.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
    }

    private static void awaitShown(Activity screen, int id) {
        // The button turns visible only after the screen's request is answered, so its visibility
        // is polled.
        await(() -> screen.findViewById(id).getVisibility() == View.VISIBLE);
    }

    /** The first applicant is refused (screen closes), the next one, shown on reopening, is agreed. */
    @Test
    public void refuseOneApplyThenAgreeTheNext() {
        loginSingle();
        Account first = applicant(), second = applicant();
        ConnectApplyActivity screen = Robolectric.buildActivity(ConnectApplyActivity.class).setup().get();
        awaitShown(screen, R.id.btn_refuse);
        assertEquals("ta想和你连线", ((TextView) screen.findViewById(R.id.tv_hint)).getText().toString());
        // Refusing removes only the first apply; the second stays on the server to be shown when
        // the screen reopens.
        click(screen, R.id.btn_refuse);
        await(() -> ShadowToast.showedToast("已拒绝"));
        assertTrue(screen.isFinishing());
        assertFalse(applied(first));
        assertTrue(applied(second));

        // A new instance is needed because the first one is finishing; on setup it loads the
        // remaining apply.
        ConnectApplyActivity again = Robolectric.buildActivity(ConnectApplyActivity.class).setup().get();
        awaitShown(again, R.id.btn_agree);
        click(again, R.id.btn_agree);
        assertLinkedWith(second, again);
        synchronized (backend) {
            // Agreeing updates both sides: the applicant's record now points back at me.
            assertEquals(me.userId, second.shipUserId);
        }
    }

    /** The list shows both applies; iv_del refuses the first, btn_affirm agrees with the other. */
    @Test
    public void listOfTwoApplies() {
        loginSingle();
        Account first = applicant(), second = applicant();
        ConnectApplyListActivity screen = Robolectric.buildActivity(ConnectApplyListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        // Child count counts bound rows, so this waits until both applies are loaded and laid out.
        await(() -> list.getChildCount() == 2);
        list.getChildAt(0).findViewById(R.id.iv_del).performClick();
        await(() -> ShadowToast.showedToast("已拒绝"));
        // The adapter count reflects the removal without waiting for a layout pass, unlike the
        // child count.
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(applied(first));

        // Idling settles the removal and the click debounce; position 0 now holds the second
        // applicant.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_affirm).performClick();
        assertLinkedWith(second, screen);
    }

    /** My partner who I left waits; from the apply screen the recover screen links us again. */
    @Test
    public void recoverTheLinkMyPartnerWaitsOn() {
        loginSingle();
        Account partner = backend.register(null, null);
        synchronized (backend) {
            // Status 2, a ship id pointing at me and a leave time make the partner's record the
            // waiting-to-recover case the recover screen looks for.
            partner.relationStatus = 2;
            partner.shipUserId = me.userId;
            partner.leftTime = System.currentTimeMillis();
        }
        ConnectApplyActivity apply = Robolectric.buildActivity(ConnectApplyActivity.class).setup().get();
        click(apply, R.id.tv_recover);
        Intent next = shadowOf(apply).getNextStartedActivity();
        assertEquals(ConnectRecoverActivity.class.getName(), next.getComponent().getClassName());

        // The recover screen is built with the very intent the apply screen started, so it sees
        // any extras that intent carries.
        ConnectRecoverActivity recover = Robolectric.buildActivity(ConnectRecoverActivity.class, next).setup().get();
        awaitShown(recover, R.id.btn_agree);
        TextView agree = recover.findViewById(R.id.btn_agree);
        assertEquals("恢复连线", agree.getText().toString());
        click(recover, R.id.btn_agree);
        assertLinkedWith(partner, recover);
        assertTrue(ShadowToast.showedToast("恢复连线成功"));
        synchronized (backend) {
            // Recovering resets the partner's status to 0 as well as mine.
            assertEquals(0, partner.relationStatus);
        }
    }

    /** Rule: an applicant linked with someone else meanwhile cannot be agreed with. */
    @Test
    public void agreeRefusedWhenTheApplicantGotLinkedMeanwhile() {
        loginSingle();
        Account applicant = applicant(), other = backend.register(null, null);
        ConnectApplyActivity screen = Robolectric.buildActivity(ConnectApplyActivity.class).setup().get();
        awaitShown(screen, R.id.btn_agree);
        // The link is made after the screen has shown the apply but before agreeing, so the agree
        // request meets a server that already refuses it.
        backend.link(applicant.userId, other.userId);
        click(screen, R.id.btn_agree);
        await(() -> ShadowToast.showedToast("对方或你已有连线"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
        // Nothing changed locally: the state stays 1 and the screen stays open with no next
        // activity.
        assertEquals(1, AccountUtil.getConnectState());
    }

    @Test
    public void nothingToRecover() {
        loginSingle();
        // No partner waits on me here, so the screen must show its empty text and hide the agree
        // button.
        ConnectRecoverActivity screen = Robolectric.buildActivity(ConnectRecoverActivity.class).setup().get();
        TextView noData = screen.findViewById(R.id.tv_no_data);
        await(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals("没有等待恢复的连线", noData.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_agree).getVisibility());
    }

    @Test
    public void listRefusedByTheServerIsTold() {
        // Without logging in, a user id is saved whose list request the server refuses; the
        // refusal text reaches the user as a toast and no row is bound.
        AccountUtil.saveUserId("404404");
        ConnectApplyListActivity screen = Robolectric.buildActivity(ConnectApplyListActivity.class).setup().get();
        await(() -> ShadowToast.showedToast("用户不存在"));
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recycle_view)).getChildCount());
    }
}
