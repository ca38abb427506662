package com.misazo.love.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.misazo.love.AppTestBase;
import com.misazo.love.R;
import com.misazo.love.base.MessageEvent;
import com.misazo.love.bean.User;
import com.misazo.love.db.DBManager;
import com.misazo.love.ui.activity.BGAQRCodeActivity;
import com.misazo.love.ui.activity.ConnectApplyActivity;
import com.misazo.love.ui.activity.ConnectApplyListActivity;
import com.misazo.love.ui.activity.FaceDetectActivity;
import com.misazo.love.util.AccountUtil;

import backend.BackendStub;
import backend.BackendStub.Account;
import butterknife.internal.DebouncingOnClickListener;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9 and 10: the home screen while single, scanning a code by camera or from an album picture. */
public class HomeJobsTest extends AppTestBase {

    private static final Map<DecodeHintType, Object> PURE = Collections.singletonMap(DecodeHintType.PURE_BARCODE, true);
    private Account me;

    /** A single user logged in as the login screens store one. */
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

    private void apply(Account from, Account to) {
        synchronized (backend) {
            BackendStub.Apply a = new BackendStub.Apply();
            a.from = from.userId;
            a.to = to.userId;
            backend.applies.add(a);
        }
    }

    private boolean applied(Account from, Account to) {
        synchronized (backend) {
            return backend.applies.stream().anyMatch(a -> a.from.equals(from.userId) && a.to.equals(to.userId));
        }
    }

    /** The text of the QR code on screen, null while none is readable. */
    private static String shownCode(HomeActivity home) {
        ImageView code = home.findViewById(R.id.iv_code);
        if (!(code.getDrawable() instanceof BitmapDrawable)) return null;
        Bitmap b = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))), PURE).getText();
        } catch (Exception e) {
            return null;
        }
    }

    @Test
    public void serverFailureIsToldAndHeartStillOpensApply() {
        // logged in as a user the server does not know
        AccountUtil.saveUserId("404404");
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = c.get();
        await(() -> ShadowToast.showedToast("用户不存在"));
        // the failure ends the loading: the heart opens the apply screen once the count is refused
        View heart = home.findViewById(R.id.iv_heart);
        Intent[] next = new Intent[1];
        await(() -> {
            heart.performClick();
            return (next[0] = shadowOf(home).getNextStartedActivity()) != null;
        });
        assertEquals(ConnectApplyActivity.class.getName(), next[0].getComponent().getClassName());
        c.pause().stop().destroy();
    }
}
