/*
 * Robolectric tests that drive the compose screens and check each refusal or branch by the toast
 * shown, the next started activity and the backend's stored diaries. Before each test the picture
 * directories are prepared through ComposeJobsTest.prepare, and files are written with its write
 * and jpeg helpers. Compose screens are opened through compose, which passes one file path under a
 * mode key as the starting extra. Outcomes that depend on a server round trip are polled with
 * await, while local refusals are asserted right after the click.
 */
package com.misazo.love.ui;

import static com.misazo.love.ui.ComposeJobsTest.jpeg;
import static com.misazo.love.ui.ComposeJobsTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.misazo.love.AppTestBase;
import com.misazo.love.R;
import com.misazo.love.bean.Picture;
import com.misazo.love.ui.activity.AddressActivity;
import com.misazo.love.ui.activity.ImagePickerActivity;
import com.misazo.love.ui.activity.SelectModeActivity;
import com.misazo.love.ui.activity.VideoEditActivity;
import com.misazo.love.util.AccountUtil;
import com.misazo.love.util.AppFileUtil;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Rules of the compose jobs: nothing to send, empty files, server failures, compression branches, camera, location. */
public class ComposeRulesTest extends AppTestBase {

    @Before
    public void pictureDirs() throws Exception {
        ComposeJobsTest.prepare(); // the picture dirs as MainActivity makes them, host resets
    }

    @Test
    public void nothingChosenIsRefused() throws Exception {
        loginLinked();
        // With text but no picture or video, sending is refused on the spot: the toast is already
        // there after the click and the screen stays open.
        VideoEditActivity edit = Robolectric.buildActivity(VideoEditActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.et_content)).setText("只有文字");
        shadowOf(edit).clickMenuItem(R.id.menu_send);
        assertEquals("请拍摄照片或者视频", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        // Two files exist in the picture directory but none is selected, so the picker's next
        // button must refuse and start nothing.
        write(new File(AppFileUtil.diaryPictureDir, "a.jpg"), new byte[]{1});
        write(new File(AppFileUtil.diaryPictureDir, "b.jpg"), new byte[]{2});
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        shadowOf(picker).clickMenuItem(R.id.menu_next);
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
        // Backend state is read under its monitor, as everywhere in these tests; an empty diary
        // list proves no refused attempt reached it.
        synchronized (backend) {
            assertTrue(backend.diaries.isEmpty());
        }
    }

    @Test
    public void emptyFilesAreRefused() throws Exception {
        loginLinked();
        // The two empty files take different paths: the empty video is refused locally with an
        // immediate toast, while the empty photo is sent and only the server's answer refuses it,
        // so that case needs await.
        File video = new File(AppFileUtil.diaryVideoDir, "empty.mp4"), photo = new File(AppFileUtil.diaryPictureDir, "empty.jpg");
        write(video, new byte[0]);
        write(photo, new byte[0]);
        VideoEditActivity edit = compose("check.mode.video", video);
        shadowOf(edit).clickMenuItem(R.id.menu_send);
        assertEquals("数据异常，请稍后再试", ShadowToast.getTextOfLatestToast());

        edit = compose("check.mode.tackPicture", photo);
        shadowOf(edit).clickMenuItem(R.id.menu_send);
        await(() -> "内容不能为空".equals(ShadowToast.getTextOfLatestToast())); // the backend drops the empty part
        assertFalse(edit.isFinishing());
        synchronized (backend) {
            assertTrue(backend.diaries.isEmpty());
        }
    }

    @Test
    public void serverFailuresReachTheComposeScreen() throws Exception {
        AccountUtil.saveUserId(backend.register(null, null).userId); // single: not linked
        File photo = new File(AppFileUtil.diaryPictureDir, "p.jpg");
        write(photo, jpeg(1));
        VideoEditActivity edit = compose("check.mode.tackPicture", photo);
        shadowOf(edit).clickMenuItem(R.id.menu_send);
        // Sending while not linked is refused by the server; the toast must arrive and the screen
        // must stay open so the user can retry.
        await(() -> "连线中断，无法发布".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());

        // With the backend stopped, the same send fails at the network level and the generic
        // net_request_failed string is shown instead of a server message.
        backend.stop();
        shadowOf(edit).clickMenuItem(R.id.menu_send);
        await(() -> edit.getString(R.string.net_request_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void cancelledCaptureOpensNothing() {
        SelectModeActivity select = Robolectric.buildActivity(SelectModeActivity.class).setup().get();
        select.findViewById(R.id.tv_take_picture).performClick();
        // The camera intent is taken and then the queue is cleared, so getNextStartedActivity
        // afterwards only sees what the cancelled result starts; without clearing it would return
        // the camera intent itself.
        IntentForResult camera = shadowOf(select).getNextStartedActivityForResult();
        shadowOf(select).clearNextStartedActivities();
        shadowOf(select).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(select).getNextStartedActivity());
        assertFalse(select.isFinishing());
    }

    @Test
    public void sixthPhotoTakesTheAddTile() throws Exception {
        ArrayList<Picture> chosen = new ArrayList<>();
        // Five photos of item type 1 fill the grid and leave room for one add tile of type 2, so
        // the adapter starts with six items.
        for (int i = 0; i < 5; i++) {
            Picture p = new Picture();
            p.setItemType(1);
            p.setFile(new File(AppFileUtil.diaryPictureDir, i + ".jpg"));
            write(p.getFile(), new byte[]{(byte) i});
            chosen.add(p);
        }
        VideoEditActivity edit = Robolectric.buildActivity(VideoEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoEditActivity.class)
                        .putExtra("check.mode.picture", chosen)).setup().get();
        RecyclerView grid = edit.findViewById(R.id.recycle_view);
        assertEquals(6, grid.getAdapter().getItemCount());
        grid.getChildAt(5).findViewById(R.id.iv_item).performClick(); // the add tile
        IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
        // The test plays the camera: it writes a JPEG at the file name of the Uri given in
        // EXTRA_OUTPUT before returning RESULT_OK.
        write(new File(AppFileUtil.diaryPictureDir,
                ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment()),
                jpeg(2));
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Advancing the main looper by 100 ms lets the posted grid update run before the counts
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Still six items: the sixth photo replaces the add tile instead of adding a seventh item.
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals(1, grid.getAdapter().getItemViewType(5)); // a photo, no add tile
        // Deleting the first photo leaves five photos, so the add tile returns at position 5 and
        // the count stays six.
        grid.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals(2, grid.getAdapter().getItemViewType(5)); // the add tile is back
    }

    /** The system rebuilds the screen while the camera is shown; the capture still opens compose. */
    @Test
    public void captureSurvivesTheScreenBeingRebuilt() throws Exception {
        ActivityController<SelectModeActivity> select = Robolectric.buildActivity(SelectModeActivity.class).setup();
        select.get().findViewById(R.id.tv_take_picture).performClick();
        IntentForResult camera = shadowOf(select.get()).getNextStartedActivityForResult();
        // recreate destroys and rebuilds the activity, so the camera result goes to a new instance
        // that must still know where the capture was written.
        select.recreate();
        write(new File(AppFileUtil.diaryPictureDir,
                ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment()), jpeg(1));
        shadowOf(select.get()).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The compose intent carries the captured path under check.mode.tackPicture; a non-zero
        // length shows it points at the file written above.
        Intent compose = shadowOf(select.get()).getNextStartedActivity();
        assertEquals(VideoEditActivity.class.getName(), compose.getComponent().getClassName());
        assertTrue(new File(compose.getStringExtra("check.mode.tackPicture")).length() > 0);
    }

    /** Without a location fix the place list stops its spinner and says so. */
    @Test
    public void noLocationFixStopsTheSpinner() {
        AddressActivity address = Robolectric.buildActivity(AddressActivity.class).setup().get(); // no permission
        SwipeRefreshLayout spinner = address.findViewById(R.id.refresh_view);
        // The spinner is polled until it stops, because the failed location lookup finishes
        // asynchronously.
        await(() -> !spinner.isRefreshing());
        assertTrue(ShadowToast.showedToast("获取位置信息失败，请稍后再试"));
    }

    /**
     * Builds and fully sets up VideoEditActivity with one file path under the given key, which
     * selects the mode; these tests use check.mode.video and check.mode.tackPicture.
     */
    private VideoEditActivity compose(String key, File file) {
        return Robolectric.buildActivity(VideoEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoEditActivity.class)
                        .putExtra(key, file.getPath())).setup().get();
    }
}
