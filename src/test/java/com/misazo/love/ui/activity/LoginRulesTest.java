/*
 * Checks the branch rules of start-up and login against the backend stub. It covers which screen
 * the splash picks from the account switch, saved user and server availability, and which screen
 * each face-login outcome leads to. It also covers how empty, mismatched or refused input and
 * backend errors show up as warnings or toasts. Accounts are registered with the fixed FACE
 * picture, and the account fields (password, device, sex, last login, link) together with the
 * login face's bits pick the branch. Helpers from LoginJobsTest build faces, sign users in and
 * click with a looper idle.
 */
package com.misazo.love.ui.activity;

import static com.misazo.love.ui.activity.LoginJobsTest.assertScreen;
import static com.misazo.love.ui.activity.LoginJobsTest.click;
import static com.misazo.love.ui.activity.LoginJobsTest.face;
import static com.misazo.love.ui.activity.LoginJobsTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.misazo.love.AppTestBase;
import com.misazo.love.R;
import com.misazo.love.bean.User;
import com.misazo.love.db.DBManager;
import com.misazo.love.ui.HomeActivity;
import com.misazo.love.ui.MainActivity;
import com.misazo.love.util.AccountUtil;
import com.misazo.love.util.SpUtil;

import backend.BackendStub;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Start and login rules: splash branches, each face loginStatus route, refused input, server failures, stored user. */
public class LoginRulesTest extends AppTestBase {

    /**
     * The 64-bit cell pattern account() registers. face() draws it with one bit per 8x8-pixel
     * cell.
     */
    private static final long FACE = 0x0F0F_3C3C_F0F0_C3C3L;
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000, used to move lastLogin back.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Builds a fresh splash on each call, so it routes against the current switch and saved user.
     */
    private Intent splashNext() {
        return awaitNextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** A backend user with the face FACE. */
    private BackendStub.Account account(String password, String device, Integer sex) throws IOException {
        // The account is registered and edited while holding the backend's monitor, the same lock
        // the tests take when reading account fields.
        synchronized (backend) {
            // Registers the bytes of the FACE picture as the account's face. Password, device and
            // sex may each be null to reach the branches below.
            BackendStub.Account a = backend.register(Files.readAllBytes(face(FACE).toPath()), password);
            a.deviceId = device;
            a.sex = sex;
            return a;
        }
    }

    /**
     * Uploads the picture for bits straight through a fresh FaceDetectActivity and returns the
     * screen it starts next.
     */
    private Intent faceLogin(long bits) throws IOException {
        FaceDetectActivity detect = Robolectric.buildActivity(FaceDetectActivity.class).setup().get();
        detect.uploadFile(face(bits));
        return awaitNextStarted(detect);
    }

    /**
     * Waits for a toast with exactly this text, then resets the shadow so a later awaitToast
     * cannot match an older toast.
     */
    private static void awaitToast(String text) {
        await(() -> ShadowToast.showedToast(text));
        ShadowToast.reset();
    }

    @Test
    public void splashRoutesByAccountSwitchAndUser() {
        // With the switch on and no saved user, the intro opens with the toLogin flag set.
        backend.setAccountSwitch("com.misazo.love", true);
        Intent intro = splashNext();
        assertScreen(StartActivity.class, intro);
        assertTrue(intro.getBooleanExtra(SplashActivity.TO_LOGIN_FLAG, false));
        // A saved user id with the switch still on goes to account login. Turning the switch off
        // sends the same user to face login.
        AccountUtil.saveUserId("100001");
        assertScreen(LoginActivity.class, splashNext());
        backend.setAccountSwitch("com.misazo.love", false);
        assertScreen(FaceDetectActivity.class, splashNext());
    }

    @Test
    public void splashGoesToLoginWhenServerFails() {
        // With the backend stopped, the splash falls back to account login.
        backend.stop();
        assertScreen(LoginActivity.class, splashNext());
    }

    @Test
    public void status1006SameFaceWithoutPasswordSetsPassword() throws IOException {
        // Same face with no password: face login leads to password setting and saves that
        // account's id.
        BackendStub.Account a = account(null, null, null);
        assertScreen(PwdSetActivity.class, faceLogin(FACE));
        assertEquals(a.userId, AccountUtil.userId());
    }

    @Test
    public void status1002OtherDeviceChecksPassword() throws IOException {
        // Same face and a password, but another device: the password must be checked.
        account("123456", "another-device", 1);
        Intent next = faceLogin(FACE);
        assertScreen(PwdCheckActivity.class, next);
        // The default of true makes this fail if the extra is absent, so the extra must be present
        // and false.
        assertFalse(next.getBooleanExtra("showNewUserBtn", true));
    }

    @Test
    public void status1003LongAbsentSeesIntroAgain() throws IOException {
        // Moving lastLogin back 31 days makes the same face on the same device count as long
        // absent.
        BackendStub.Account a = account("123456", DEVICE, 1);
        synchronized (backend) {
            a.lastLogin -= 31 * DAY;
        }
        Intent next = faceLogin(FACE);
        assertScreen(StartActivity.class, next);
        // The intro reopens with the pass extra as a new task that clears the old one, so no
        // earlier screen stays beneath it.
        assertTrue(next.getBooleanExtra("pass", false));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    public void status1001WithoutGenderChoosesGender() throws IOException {
        // Same face, same device, password set, sex unset: the gender screen follows.
        account("123456", DEVICE, null);
        assertScreen(SetGenderActivity.class, faceLogin(FACE));
    }

    @Test
    public void status1001SingleGoesHome() throws IOException {
        // With sex set and no link, the user goes home.
        account("123456", DEVICE, 1);
        assertScreen(HomeActivity.class, faceLogin(FACE));
    }

    /** 1001 while linked goes to main; the user row holds what the backend sent, SpUtil its uid and link. */
    @Test
    public void status1001LinkedGoesToMainAndStoresUser() throws IOException {
        // Sex 2 is checked later against the stored row. The lover's avatar sits under the stub's
        // files/ path so its copy into the row can be compared.
        BackendStub.Account a = account("123456", DEVICE, 2);
        BackendStub.Account lover = backend.register(null, null);
        synchronized (backend) {
            lover.avatar = backend.url() + "files/lover.jpg";
        }
        // Linking the pair sends face login to MainActivity instead of HomeActivity.
        backend.link(a.userId, lover.userId);
        assertScreen(MainActivity.class, faceLogin(FACE));

        User u = DBManager.getCurUser();
        assertEquals(a.userId, u.getUserId());
        assertEquals(a.token, u.getToken());
        assertEquals(lover.userId, u.getShipUserId());
        assertEquals(lover.avatar, u.getShipAvatar());
        // The stored face token is the backend's face value written with Long.toHexString, in
        // lowercase without leading zeros.
        assertEquals(Long.toHexString(a.face), u.getFaceToken());
        assertEquals(Integer.valueOf(2), u.getSex());
        assertEquals(Integer.valueOf(0), u.getRelationStatus());
        assertEquals(Integer.valueOf(1001), u.getLoginStatus());
        assertEquals(Integer.valueOf(0), u.getNextPwd());
        // createTime is stored as the decimal text of the backend's number.
        assertEquals("" + a.createTime, u.getCreateTime());
        // The saved uid is the stored row's, and connect state 0 matches the row's relation
        // status.
        assertEquals(u.getUid(), AccountUtil.uid());
        assertEquals(0, AccountUtil.getConnectState());
        assertEquals(lover.userId, SpUtil.getString(SpUtil.LOVER_USER_ID));
    }

    /** 1004: a similar face checks the similar user's password or, as a new user, registers its own face. */
    @Test
    public void status1004SimilarFaceChecksPasswordOrRegistersNewUser() throws IOException {
        BackendStub.Account similar = account("123456", DEVICE, 1);
        // FACE ^ 0x3FF flips the ten lowest bits: the eight cells of the top row and the first two
        // of the second. That face differs from the registered one but is still found as similar.
        Intent next = faceLogin(FACE ^ 0x3FFL);
        assertScreen(PwdCheckActivity.class, next);
        // The similar user is offered with the new-user button shown, and that user's id is saved
        // for the password check.
        assertTrue(next.getBooleanExtra("showNewUserBtn", false));
        assertEquals(similar.userId, AccountUtil.userId());

        PwdCheckActivity check = Robolectric.buildActivity(PwdCheckActivity.class, next).setup().get();
        // Choosing new user leaves the check and runs the registration chain: set, retype, then
        // gender.
        click(check.findViewById(R.id.tv_new));
        PwdSetActivity set = Robolectric.buildActivity(PwdSetActivity.class, shadowOf(check).getNextStartedActivity())
                .setup().get();
        ((EditText) set.findViewById(R.id.et_pwd)).setText("654321");
        PwdSetRetypeActivity retype = Robolectric.buildActivity(PwdSetRetypeActivity.class,
                shadowOf(set).getNextStartedActivity()).setup().get();
        ((EditText) retype.findViewById(R.id.et_pwd)).setText("654321");
        assertScreen(SetGenderActivity.class, awaitNextStarted(retype));
        // Registration added a second account carrying the login's own face.
        assertEquals(2, backend.users.size());
        // With exactly two accounts, the new one is the account that is not the similar user.
        BackendStub.Account created = backend.users.values().stream().filter(x -> x != similar).findFirst().get();
        // Registering a throwaway account with 654321 gives the stub's stored form of that
        // password, which the new account must match.
        assertEquals(backend.register(null, "654321").password, created.password);
        // The new face lies exactly ten bits from the similar one, the ten flipped above.
        assertEquals(10, Long.bitCount(created.face ^ similar.face));
    }

    @Test
    public void emptyAccountOrPasswordRefused() {
        // Granting camera and location first, as in the other login tests, keeps the screen from
        // stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The account is checked before the password. An empty account gets the account toast, an
        // account alone gets the password toast, and nothing is started.
        click(login.findViewById(R.id.btn_login));
        assertTrue(ShadowToast.showedToast("账号不能为空"));
        ((EditText) login.findViewById(R.id.et_account)).setText("100001");
        click(login.findViewById(R.id.btn_login));
        assertTrue(ShadowToast.showedToast("密码不能为空"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void passwordsThatDifferAreWarned() {
        BackendStub.Account a = backend.register(null, null);
        signIn(a);
        // The first password arrives in the pwd extra. A different retype shows the mismatch
        // warning, starts nothing and leaves the backend password null.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), PwdSetRetypeActivity.class).putExtra("pwd", "123456");
        PwdSetRetypeActivity retype = Robolectric.buildActivity(PwdSetRetypeActivity.class, in).setup().get();
        ((EditText) retype.findViewById(R.id.et_pwd)).setText("654321");
        assertEquals("两次密码输入不一致，请重新输入",
                ((TextView) retype.findViewById(R.id.tv_warn)).getText().toString());
        assertNull(shadowOf(retype).getNextStartedActivity());
        assertNull(backend.account(a.userId).password);

        DBManager.deleteAllUsers(); // no stored user: the matching retype is refused, not sent
        retype = Robolectric.buildActivity(PwdSetRetypeActivity.class, in).setup().get();
        ((EditText) retype.findViewById(R.id.et_pwd)).setText("123456");
        // Without a stored user, a matching retype gets only a toast, and the backend still has no
        // password.
        assertTrue(ShadowToast.showedToast("数据异常，请稍后再试"));
        assertNull(backend.account(a.userId).password);
    }

    @Test
    public void noGenderChosenRefused() {
        BackendStub.Account a = backend.register(null, "123456");
        signIn(a);
        SetGenderActivity gender = Robolectric.buildActivity(SetGenderActivity.class).setup().get();
        // Submitting with no gender tapped shows the choose-gender toast and starts nothing.
        click(gender.findViewById(R.id.btn_submit));
        assertTrue(ShadowToast.showedToast("请选择性别"));
        assertNull(shadowOf(gender).getNextStartedActivity());
    }

    /** Refusals of the backend reach each screen as a toast. */
    @Test
    public void serverFailuresAreShown() throws IOException {
        FaceDetectActivity detect = Robolectric.buildActivity(FaceDetectActivity.class).setup().get();
        File notAPicture = File.createTempFile("face", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        // A .jpg file holding text is not a picture, so the upload comes back with the
        // invalid-image toast.
        Files.write(notAPicture.toPath(), "no picture".getBytes());
        detect.uploadFile(notAPicture);
        awaitToast("图片无效，请重试"); // code 2
        account(null, DEVICE, null); // the face is registered by then: the registration is refused
        // userNotExist is called directly with empty params and the registered face as the
        // multipart file part.
        detect.userNotExist(new HashMap<>(), MultipartBody.Part.createFormData("file", "face.jpg",
                RequestBody.create(MediaType.parse("image/jpg"), face(FACE))));
        awaitToast("该人脸已注册");

        BackendStub.Account a = backend.register(null, "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(a.userId);
        ((EditText) login.findViewById(R.id.et_pwd)).setText("654321");
        // Account login with the wrong password shows the account-or-password toast.
        click(login.findViewById(R.id.btn_login));
        awaitToast("账号或密码错误");

        // This account exists only on the device, never in the backend. The password check, the
        // password set and the gender save below each get the backend's refusal.
        BackendStub.Account unknown = new BackendStub.Account();
        unknown.userId = "999999";
        signIn(unknown);
        PwdCheckActivity check = Robolectric.buildActivity(PwdCheckActivity.class).setup().get();
        ((EditText) check.findViewById(R.id.et_pwd)).setText("123456");
        awaitToast("用户不存在");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), PwdSetRetypeActivity.class).putExtra("pwd", "123456");
        PwdSetRetypeActivity retype = Robolectric.buildActivity(PwdSetRetypeActivity.class, in).setup().get();
        ((EditText) retype.findViewById(R.id.et_pwd)).setText("123456");
        awaitToast("用户不存在");
        SetGenderActivity gender = Robolectric.buildActivity(SetGenderActivity.class).setup().get();
        click(gender.findViewById(R.id.iv_im_man));
        click(gender.findViewById(R.id.btn_submit));
        // Gender saving reports its own failure text, not the user-not-found one.
        awaitToast("设置失败，请稍后再试");
    }
}
