/*
 * Runs one long user-centre story under Robolectric. On the partner's page the link is broken. On
 * the user's own page the avatar is replaced through camera capture and crop, uploaded and viewed,
 * and then the user logs out. Helpers build the page from userId and avatar extras, fetch a dialog
 * fragment by tag after idling the main looper, and read a TextView's text. The steps share the
 * backend stub and saved account, so later checks rely on the state earlier steps leave. Backend
 * account fields are read inside synchronized blocks on the backend object.
 */
package com.misazo.love.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.misazo.love.AppTestBase;
import com.misazo.love.R;
import com.misazo.love.db.DBManager;
import com.misazo.love.db.UserDatabase;
import com.misazo.love.ui.activity.AvatarActivity;
import com.misazo.love.ui.activity.FaceDetectActivity;
import com.misazo.love.ui.activity.UserCenterActivity;
import com.misazo.love.util.AccountUtil;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class UserJobsTest extends AppTestBase {

    /** The user page as MainActivity opens it for an avatar. */
    private static UserCenterActivity userPage(String userId, String avatar) {
        // The page differs by these extras alone. The partner's id gives the disconnect button and
        // no logout; the user's own id gives the avatar change and logout.
        Intent intent = new Intent().putExtra("userId", userId).putExtra("avatar", avatar);
        return Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
    }

    private static DialogFragment dialog(UserCenterActivity page, String tag) {
        // DialogFragment.show commits its transaction through the main looper, so it is idled
        // first; without that, findFragmentByTag can return null.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void partnerPageBreaksLinkThenMyPageAvatarAndLogout() throws Exception {
        loginLinked();
        // the partner's page: break the link
        UserCenterActivity partner = userPage(lover.userId, lover.avatar);
        // On the partner's page the avatar button carries the disconnect label.
        assertEquals("断开连接", text(partner, R.id.btn_change_avatar));
        assertEquals(View.GONE, partner.findViewById(R.id.tv_logout).getVisibility());
        partner.findViewById(R.id.btn_change_avatar).performClick();
        // The confirm dialog is tagged common, and its left button confirms the break.
        dialog(partner, "common").getDialog().findViewById(R.id.btn_left).performClick();
        assertEquals(HomeActivity.class.getName(), awaitNextStarted(partner).getComponent().getClassName());
        assertEquals("连接已断开", ShadowToast.getTextOfLatestToast());
        // After the break, the saved connect state and my backend status are both 1, while lover's
        // side holds 2.
        assertEquals(1, AccountUtil.getConnectState());
        // Account fields are read while holding the backend object's monitor.
        synchronized (backend) {
            assertEquals(1, me.relationStatus);
            assertEquals(2, lover.relationStatus);
        }

        // my page: change the avatar with the camera, then crop, then upload (a device with storage and a camera)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        // The ResolveInfo makes the package manager report a camera app for ACTION_IMAGE_CAPTURE.
        // That package manager belongs to the application, so registering it through the partner
        // page also covers the page built next.
        shadowOf(partner.getPackageManager()).addResolveInfoForIntent(capture, camera);
        UserCenterActivity mine = userPage(me.userId, me.avatar);
        mine.findViewById(R.id.btn_change_avatar).performClick();
        // The picker dialog is tagged dialog, and tv_take_picture picks the camera.
        dialog(mine, "dialog").getDialog().findViewById(R.id.tv_take_picture).performClick();
        Intent shot = awaitNextStarted(mine);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // EXTRA_OUTPUT holds the URI the camera is asked to write, and the crop step must take
        // that same URI as its data.
        Uri photo = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The result carries no data intent, so the page must go on from the URI it kept before
        // the capture.
        shadowOf(mine).receiveResult(shot, Activity.RESULT_OK, null);
        Intent crop = awaitNextStarted(mine);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(photo, crop.getData());
        // The crop intent's EXTRA_OUTPUT names the file the crop should produce. No crop app runs,
        // so the test writes a JPEG there itself.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        // Fills a 64x64 gradient where pixel (x, y) gets x*y times 0x10101. For example, (3, 5)
        // gives 15 * 0x10101 = 0x0F0F0F.
        for (int i = 0; i < 64 * 64; i++) img.setRGB(i % 64, i / 64, (i % 64) * (i / 64) * 0x10101);
        ImageIO.write(img, "jpg", cropped);
        shadowOf(mine).receiveResult(crop, Activity.RESULT_OK, null);
        // The upload runs after the result is delivered, so the test waits for the success toast
        // before reading the backend.
        await(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String uploaded;
        synchronized (backend) {
            uploaded = me.avatar;
        }
        // The backend keeps the new avatar under files/, and the local user row must hold the same
        // string.
        assertTrue(uploaded.contains("files/"));
        assertEquals(uploaded, DBManager.getCurUser().getAvatar());

        // view the avatar: a tap closes it
        mine.findViewById(R.id.iv_avatar).performClick();
        // Tapping the avatar passes it in the avatar extra, and AvatarActivity is built from that
        // same intent.
        Intent view = awaitNextStarted(mine);
        assertEquals(uploaded, view.getStringExtra("avatar"));
        AvatarActivity avatar = Robolectric.buildActivity(AvatarActivity.class, view).setup().get();
        // A tap on the image closes the viewer.
        avatar.findViewById(R.id.img_avatar).performClick();
        assertTrue(avatar.isFinishing());

        // log out: back to face login, the account forgotten
        shadowOf(Looper.getMainLooper()).idle();
        // The logout dialog is tagged logout, and its left button confirms.
        mine.findViewById(R.id.tv_logout).performClick();
        dialog(mine, "logout").getDialog().findViewById(R.id.btn_left).performClick();
        assertEquals(FaceDetectActivity.class.getName(), awaitNextStarted(mine).getComponent().getClassName());
        // Logout leaves an empty saved user id and no rows in the User table, opens face login,
        // and finishes the page.
        assertEquals("", AccountUtil.userId());
        assertTrue(UserDatabase.getInstance().dao().getUsers().isEmpty());
        assertTrue(mine.isFinishing());
    }
}
