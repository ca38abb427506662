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
import com.misazo.love.bean.User;
import com.misazo.love.db.DBManager;
import com.misazo.love.ui.activity.ConnectApplyActivity;
import com.misazo.love.ui.activity.ConnectApplyListActivity;
import com.misazo.love.ui.activity.ConnectRecoverActivity;
import com.misazo.love.util.AccountUtil;

import backend.BackendStub;
import butterknife.internal.DebouncingOnClickListener;
import backend.BackendStub.Account;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 11 (answer one apply, the list of applies) and job 12 (recover a link), with their rules. */
public class LinkJobsTest extends AppTestBase {

    private Account me;

    private void loginSingle() {
        me = backend.register(null, "123456");
        User u = new User();
        u.setUserId(me.userId);
        u.setToken(me.token);
        u.setRelationStatus(1);
        DBManager.insertUser(u);
        AccountUtil.setToken(me.token);
        AccountUtil.saveUserId(me.userId);
        AccountUtil.saveConnectState(1);
    }

    /** A user who applied to me (as a scan of my code leaves it on the server). */
    private Account applicant() {
        Account a = backend.register(null, null);
        synchronized (backend) {
            BackendStub.Apply apply = new BackendStub.Apply();
            apply.from = a.userId;
            apply.to = me.userId;
            backend.applies.add(apply);
        }
        return a;
    }

    private boolean applied(Account from) {
        synchronized (backend) {
            return backend.applies.stream().anyMatch(a -> a.from.equals(from.userId) && a.to.equals(me.userId));
        }
    }

    private void assertLinkedWith(Account partner, Activity screen) {
        Intent main = awaitNextStarted(screen);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertTrue(screen.isFinishing());
        assertEquals(0, AccountUtil.getConnectState());
        synchronized (backend) {
            assertEquals(0, me.relationStatus);
            assertEquals(partner.userId, me.shipUserId);
        }
    }

    @Test
    public void listRefusedByTheServerIsTold() {
        AccountUtil.saveUserId("404404");
        ConnectApplyListActivity screen = Robolectric.buildActivity(ConnectApplyListActivity.class).setup().get();
        await(() -> ShadowToast.showedToast("用户不存在"));
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recycle_view)).getChildCount());
    }
}
