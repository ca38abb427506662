package com.misazo.love.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.misazo.love.AppTestBase;
import com.misazo.love.R;
import com.misazo.love.bean.User;
import com.misazo.love.db.DBManager;
import com.misazo.love.ui.HomeActivity;
import com.misazo.love.util.AccountUtil;
import com.misazo.love.util.SpUtil;

import backend.BackendStub;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Face login, account login, setting and checking the password, choosing the gender. */
public class LoginJobsTest extends AppTestBase {

    /** A face picture: 8x8 cells, light where bits has a 1 (the backend hashes the same cells). */
    static File face(long bits) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, (bits >>> (y / 8 * 8 + x / 8) & 1) != 0 ? 0xF0E0D0 : 0x302010);
            }
        }
        File f = File.createTempFile("face", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        ImageIO.write(img, "jpg", f);
        return f;
    }

    /** The logged-in user as the face login leaves it: ids and token in SpUtil, its row in the User table. */
    static void signIn(BackendStub.Account a) {
        AccountUtil.setToken(a.token);
        AccountUtil.saveUserId(a.userId);
        AccountUtil.saveConnectState(a.relationStatus);
        User u = new User();
        u.setUserId(a.userId);
        u.setToken(a.token);
        u.setSex(a.sex);
        u.setRelationStatus(a.relationStatus);
        DBManager.insertUser(u);
        SpUtil.putLong(SpUtil.UID, DBManager.getCurUser().getUid());
    }

    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // Butter Knife takes one click per frame
    }

    static void assertScreen(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Unlicensed tip; a new face is searched (1005), registered and sent on to set a password. */
    @Test
    public void faceLoginRegistersNewFaceAndAsksForPassword() throws IOException {
        FaceDetectActivity detect = Robolectric.buildActivity(FaceDetectActivity.class).setup().get();
        TextView hint = detect.findViewById(R.id.tv_hint);
        assertEquals("人脸识别未授权，暂不可用", hint.getText().toString());

        File picture = face(0x0F0F_3C3C_F0F0_C3C3L);
        detect.uploadFile(picture);
        assertScreen(PwdSetActivity.class, awaitNextStarted(detect));
        assertEquals(1, backend.users.size());
        BackendStub.Account a = backend.account(AccountUtil.userId());
        assertEquals(DEVICE, a.deviceId);
        assertEquals(a.token, DBManager.getCurUser().getToken());
        assertEquals(picture.getAbsolutePath(), SpUtil.getString(SpUtil.FACE_FILE_PATH));
    }

    /** Account and password log in; a single user goes home. */
    @Test
    public void accountLoginGoesHome() {
        BackendStub.Account a = backend.register(null, "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(a.userId);
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        click(login.findViewById(R.id.btn_login));

        assertScreen(HomeActivity.class, awaitNextStarted(login));
        assertEquals(a.userId, AccountUtil.userId());
        assertEquals(a.token, SpUtil.getString(SpUtil.TOKEN));
        assertTrue(SpUtil.getBoolean(SpUtil.IS_CHECK, false));
        assertEquals(a.token, DBManager.getCurUser().getToken());
        // the device log keeps neither the password nor the token
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("123456") || l.msg.contains(a.token)));
    }

    /** The password typed twice is set for the user, who then chooses a gender. */
    @Test
    public void passwordSetTwiceLeadsToGender() {
        BackendStub.Account a = backend.register(null, null);
        signIn(a);
        PwdSetActivity set = Robolectric.buildActivity(PwdSetActivity.class).setup().get();
        ((EditText) set.findViewById(R.id.et_pwd)).setText("123456");
        Intent retypeIntent = shadowOf(set).getNextStartedActivity();
        assertScreen(PwdSetRetypeActivity.class, retypeIntent);

        PwdSetRetypeActivity retype = Robolectric.buildActivity(PwdSetRetypeActivity.class, retypeIntent).setup().get();
        assertEquals("确认登陆密码", ((TextView) retype.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) retype.findViewById(R.id.et_pwd)).setText("123456");
        assertScreen(SetGenderActivity.class, awaitNextStarted(retype));
        // the backend keeps what the app sends: the same salted hash as its own for "123456"
        assertEquals(backend.register(null, "123456").password, backend.account(a.userId).password);
        assertEquals(DEVICE, backend.account(a.userId).deviceId);
    }

    /** A wrong password is warned, the new-user button opens registration, the right one goes home. */
    @Test
    public void passwordCheckWarnsOffersNewUserAndGoesHome() {
        BackendStub.Account a = backend.register(null, "123456");
        synchronized (backend) {
            a.sex = 1;
        }
        signIn(a);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), PwdCheckActivity.class)
                .putExtra("showNewUserBtn", true);
        PwdCheckActivity check = Robolectric.buildActivity(PwdCheckActivity.class, in).setup().get();
        TextView warn = check.findViewById(R.id.tv_warn);
        EditText pwd = check.findViewById(R.id.et_pwd);

        pwd.setText("000000");
        await(() -> warn.getText().length() > 0);
        assertEquals("密码错误，如忘记密码请联系客服", warn.getText().toString());
        assertTrue(ShadowToast.showedToast("密码错误"));

        View newUser = check.findViewById(R.id.tv_new);
        assertEquals(View.VISIBLE, newUser.getVisibility());
        click(newUser);
        Intent register = shadowOf(check).getNextStartedActivity();
        assertScreen(PwdSetActivity.class, register);
        assertTrue(register.getBooleanExtra("register", false));

        pwd.setText("123456");
        assertScreen(HomeActivity.class, awaitNextStarted(check));
        assertEquals(DEVICE, backend.account(a.userId).deviceId);
    }

    /** The chosen gender (the last tapped) is saved and the user goes home. */
    @Test
    public void genderChosenIsSavedAndGoesHome() {
        BackendStub.Account a = backend.register(null, "123456");
        signIn(a);
        SetGenderActivity gender = Robolectric.buildActivity(SetGenderActivity.class).setup().get();
        View man = gender.findViewById(R.id.iv_im_man), woman = gender.findViewById(R.id.iv_im_woman);
        click(man);
        click(woman);
        assertEquals("0", man.getTag());
        assertEquals("1", woman.getTag());
        click(gender.findViewById(R.id.btn_submit));

        assertScreen(HomeActivity.class, awaitNextStarted(gender));
        assertEquals(Integer.valueOf(2), backend.account(a.userId).sex);
        assertTrue(gender.isFinishing());
    }
}
