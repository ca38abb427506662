/*
 * Robolectric tests of HomeActivity for a user without a partner. The QR code on screen is decoded
 * back from its ImageView with zxing. A scan is simulated by driving BGAQRCodeActivity and
 * returning its result to home, and outcomes are read from toasts, started intents, dialogs and
 * the backend stub's applies. Every scan runs openScanner, then either the scanner's callback or
 * an album pick, then confirm, which hands the scanner's result to home and accepts the dialog
 * tagged connect. Album picks are served by the Album provider registered under the media store
 * authority, and backend state is touched only under its monitor.
 */
package com.misazo.love.ui;

import static org.junit.Assert.assertArrayEquals;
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
import com.misazo.love.db.DBManager;
import com.misazo.love.ui.activity.BGAQRCodeActivity;
import com.misazo.love.ui.activity.ConnectApplyActivity;
import com.misazo.love.ui.activity.ConnectApplyListActivity;
import com.misazo.love.ui.activity.FaceDetectActivity;
import com.misazo.love.util.AccountUtil;

import backend.BackendStub;
import backend.BackendStub.Account;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.Map;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen while single, scanning a code by camera or from an album picture. */
public class HomeJobsTest extends AppTestBase {

    /**
     * PURE_BARCODE tells the reader that the bitmap holds only the code, which fits the image that
     * shownCode decodes.
     */
    private static final Map<DecodeHintType, Object> PURE = Collections.singletonMap(DecodeHintType.PURE_BARCODE, true);
    /**
     * Puts an apply record straight into the stub, without going through the app, so pending
     * applies exist before the screen loads.
     */
    private void apply(Account from, Account to) {
        synchronized (backend) {
            BackendStub.Apply a = new BackendStub.Apply();
            a.from = from.userId;
            a.to = to.userId;
            backend.applies.add(a);
        }
    }

    /**
     * True when the stub holds an apply from one account to the other; this confirms that a scan
     * reached the server.
     */
    private boolean applied(Account from, Account to) {
        synchronized (backend) {
            return backend.applies.stream().anyMatch(a -> a.from.equals(from.userId) && a.to.equals(to.userId));
        }
    }

    /** The text of the QR code on screen, null while none is readable. */
    private static String shownCode(HomeActivity home) {
        ImageView code = home.findViewById(R.id.iv_code);
        // Any drawable other than a bitmap counts as no code yet.
        if (!(code.getDrawable() instanceof BitmapDrawable)) return null;
        Bitmap b = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // The pixels are copied into an int array of width times height, the form
        // RGBLuminanceSource takes.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))), PURE).getText();
        } catch (Exception e) {
            // Any decoding failure gives null, so await can keep polling until a readable code is
            // shown.
            return null;
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String codeOf(Account who, long time) {
        // The share link the app encodes: the backend base URL, share/app, then the user id as u
        // and a millisecond time as t.
        return backend.url() + "share/app?u=" + who.userId + "&t=" + time;
    }

    /** The toolbar's scan icon starts the scanner for a result. */
    private static IntentForResult openScanner(HomeActivity home) {
        ViewGroup bar = home.findViewById(R.id.toolbar);
        // The scan icon is reached by type rather than by id, so every ImageButton in the toolbar
        // is clicked, and the assertion below checks that the scanner is what started.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
        IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(BGAQRCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        return scan;
    }

    /** The scanner's answer goes back home and is confirmed. */
    private static void confirm(HomeActivity home, IntentForResult scan, Activity scanner) {
        // The scanner must finish with RESULT_OK, and its result intent is handed to home as the
        // system would deliver it.
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        idle();
        // The first idle shows the dialog tagged connect; btn_right accepts it, and the second
        // idle runs what the accept posts.
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("connect");
        dialog.getDialog().findViewById(R.id.btn_right).performClick();
        idle();
    }

    /** A confirmed camera scan of the text (the scanner's callback). */
    private static void scan(HomeActivity home, String text) {
        IntentForResult scan = openScanner(home);
        // The scanner is built from the very intent home started, so it sees the same extras.
        BGAQRCodeActivity scanner = Robolectric.buildActivity(BGAQRCodeActivity.class, scan.intent).setup().get();
        scanner.onScanQRCodeSuccess(text);
        confirm(home, scan, scanner);
    }

    /** The media store as a pick reads it: the cache dir's code.png. */
    public static class Album extends ContentProvider {
        /**
         * Every query, whatever its Uri, returns one row whose MediaStore DATA column holds the
         * cache file's path; the other operations return empty results.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] c, String s, String[] a, String o) {
            MatrixCursor m = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            m.addRow(new Object[] {new File(getContext().getCacheDir(), "code.png").getPath()});
            return m;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void homeWhileSingle() {
        loginSingle();
        Account other = backend.register(null, null);
        apply(backend.register(null, null), me);
        apply(backend.register(null, null), me);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // my code from the share info; the red dot for two applies
        String mine = backend.url() + "share/app?u=" + me.userId + "&t=";
        // String.valueOf turns a failed decode into the text "null", so startsWith simply fails
        // and await polls again.
        await(() -> String.valueOf(shownCode(home)).startsWith(mine));
        await(() -> home.findViewById(R.id.iv_dot).getVisibility() == View.VISIBLE);

        // the share board's platforms can't be reached; the menu's link share opens it too
        home.findViewById(R.id.btn_share).performClick();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new CharSequence[] {"weixin", "weixin_circle", "qq", "qzone", "sina"}, shadowOf(board).getItems());
        // Item 1 of the board is weixin_circle, the name the toast must carry.
        shadowOf(board).clickOnItem(1);
        assertTrue(ShadowToast.showedToast("Sharing to weixin_circle is not available in this build"));
        shadowOf(home).clickMenuItem(R.id.menu_share);
        AlertDialog link = ShadowAlertDialog.getLatestAlertDialog();
        // The link share must show a different dialog, not the share board again.
        assertTrue(link != board && link.isShowing());
        idle();

        home.findViewById(R.id.iv_heart).performClick();
        // In this test the heart opens the apply list screen; in the server failure test below it
        // opens the apply screen instead.
        assertEquals(ConnectApplyListActivity.class.getName(), awaitNextStarted(home).getComponent().getClassName());

        // A fresh code of the other user, once confirmed, must create an apply from me to them and
        // show the sent toast.
        scan(home, codeOf(other, System.currentTimeMillis()));
        await(() -> applied(me, other) && ShadowToast.showedToast("已发送申请"));

        // the partner agrees (push)
        EventBus.getDefault().post(new MessageEvent("CONSENT"));
        // The CONSENT event makes home start MainActivity as a new, cleared task, and the stored
        // connect state then reads 0.
        Intent main = awaitNextStarted(home);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        assertEquals(0, AccountUtil.getConnectState());

        // logout: the last label of the screen
        ViewGroup screen = (ViewGroup) home.findViewById(R.id.btn_single).getParent();
        // The logout label is reached as the last child of btn_single's parent, since the test has
        // no id to find it by.
        screen.getChildAt(screen.getChildCount() - 1).performClick();
        idle();
        DialogFragment logout = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("logout");
        // Confirming logout starts face detection and clears both the stored user id and the
        // database's current user.
        logout.getDialog().findViewById(R.id.btn_left).performClick();
        assertEquals(FaceDetectActivity.class.getName(), awaitNextStarted(home).getComponent().getClassName());
        assertEquals("", AccountUtil.userId());
        assertNull(DBManager.getCurUser());
    }

    @Test
    public void scanFromAlbumPicture() throws Exception {
        loginSingle();
        Account other = backend.register(null, null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        IntentForResult scan = openScanner(home);
        BGAQRCodeActivity scanner = Robolectric.buildActivity(BGAQRCodeActivity.class, scan.intent).setup().get();
        // The album menu item starts an ACTION_PICK for a result.
        shadowOf(scanner).clickMenuItem(R.id.menu_album);
        IntentForResult pick = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // a picker whose provider gives no cursor
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://cloud.example/7")));
        assertTrue(ShadowToast.showedToast("图片获取失败，请重试"));
        // From here on, media store queries are answered by Album, so the next pick resolves to
        // the cache PNG.
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        // the other user's code (zxing core misses a few clean codes: then an earlier time)
        File png = new File(scanner.getCacheDir(), "code.png");
        // t counts down one millisecond per attempt, and the loop stops after nine encodings
        // (times t down to t minus 8) or as soon as the library the scanner uses can decode the
        // PNG.
        long t = System.currentTimeMillis(), last = t - 9;
        do {
            BitMatrix m = new QRCodeWriter().encode(codeOf(other, t--), BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
            // Each pixel is black where the matrix bit is set and white elsewhere.
            for (int y = 0; y < 240; y++) for (int x = 0; x < 240; x++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            ImageIO.write(img, "png", png);
        } while (QRCodeDecoder.syncDecodeQRCode(png.getPath()) == null && t > last);
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(pick.intent.getData(), "7")));
        confirm(home, scan, scanner);
        await(() -> applied(me, other));
    }

    @Test
    public void scanRefusalsReachTheUser() {
        loginSingle();
        Account other = backend.register(null, null), linked = backend.register(null, null);
        backend.link(linked.userId, backend.register(null, null).userId);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        long now = System.currentTimeMillis();
        // Each pair is a scanned text and the toast it must produce: my own shown code, a code 25
        // hours old, a code of an account that is already linked, plain text, and an unrelated
        // URL.
        String[][] refusals = {{shownCode(home), "不能和自己连线"}, {codeOf(other, now - 25 * 3600_000L), "二维码已过期"},
                {codeOf(linked, now), "对方或你已有连线"}, {"hello", "二维码无效"},
                {"https://example.com/tutorial", "二维码无效"}};
        for (String[] r : refusals) {
            // Each refusal goes through the full scan and confirm, and its toast is awaited before
            // the next scan starts.
            scan(home, r[0]);
            await(() -> ShadowToast.showedToast(r[1]));
        }
        synchronized (backend) {
            // None of the five refusals may have created an apply.
            assertTrue(backend.applies.isEmpty());
        }
    }

    @Test
    public void serverFailureIsToldAndHeartStillOpensApply() {
        // logged in as a user the server does not know
        AccountUtil.saveUserId("404404");
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = c.get();
        // The unknown user id makes the server's failure message show as a toast.
        await(() -> ShadowToast.showedToast("用户不存在"));
        // the failure ends the loading: the heart opens the apply screen once the count is refused
        View heart = home.findViewById(R.id.iv_heart);
        Intent[] next = new Intent[1];
        // The heart is clicked on every poll until a click starts something, and the one-element
        // array carries that intent out of the lambda.
        await(() -> {
            heart.performClick();
            return (next[0] = shadowOf(home).getNextStartedActivity()) != null;
        });
        assertEquals(ConnectApplyActivity.class.getName(), next[0].getComponent().getClassName());
        // The activity is torn down through pause, stop and destroy at the end.
        c.pause().stop().destroy();
    }
}
