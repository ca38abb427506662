/*
 * Tests the diary compose flow end to end against the backend. SelectModeActivity asks the camera
 * for a capture and hands the file to VideoEditActivity, which sends the diary. AddressActivity
 * builds its place list from a simulated GPS fix and returns the chosen place, and
 * ImagePickerActivity passes chosen local pictures on to compose. answerCamera plays the camera by
 * writing bytes to the file behind the requested output uri and answering RESULT_OK. placesAt
 * keeps feeding one fix until the list fills. jpeg makes seeded random-pixel JPEGs, so each test
 * gets the same bytes and sizes on every run.
 */
package com.misazo.love.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.misazo.love.AppTestBase;
import com.misazo.love.R;
import com.misazo.love.bean.Picture;
import com.misazo.love.ui.activity.AddressActivity;
import com.misazo.love.ui.activity.ImagePickerActivity;
import com.misazo.love.ui.activity.SelectModeActivity;
import com.misazo.love.ui.activity.VideoEditActivity;
import com.misazo.love.util.AppFileUtil;

import backend.BackendStub;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Take a photo or video, compose and send a diary, pick a place, pick local pictures. */
public class ComposeJobsTest extends AppTestBase {

    /**
     * Each test has its own files dir, so the picture and video dirs must be made again before
     * every test.
     */
    @Before
    public void pictureDirs() throws Exception {
        prepare();
    }

    static void prepare() {
        AppFileUtil.createDir(); // as MainActivity does before it opens the compose screens
    }

    @Test
    public void takePhotoOrVideoOpensCompose() throws Exception {
        loginLinked();
        // A 160-pixel square; the assertion proves it lands under the 300 KB limit.
        byte[] small = jpeg(1, 160);
        assertTrue(small.length < 300 * 1024);
        // Two rounds: the small capture first, then a 720-pixel one well over the limit.
        for (byte[] capture : List.of(small, jpeg(1))) { // under and over Luban's 300 KB
            SelectModeActivity select = Robolectric.buildActivity(SelectModeActivity.class).setup().get();
            select.findViewById(R.id.tv_take_picture).performClick();
            String shot = answerCamera(select, capture);
            Intent compose = shadowOf(select).getNextStartedActivity();
            assertEquals(VideoEditActivity.class.getName(), compose.getComponent().getClassName());
            String photo = compose.getStringExtra("check.mode.tackPicture");
            // A small capture keeps the camera's path; a large one reaches compose as a new,
            // compressed file, and the camera's file is gone.
            boolean kept = capture == small; // Luban hands a small capture back as it is
            assertEquals(kept, shot.equals(photo));
            assertTrue(new File(photo).length() > 0);
            assertEquals(kept, new File(shot).exists());
            assertTrue(select.isFinishing());
            VideoEditActivity edit = Robolectric.buildActivity(VideoEditActivity.class, compose).setup().get();
            // Two items: the photo and the tile for adding more.
            assertEquals(2, grid(edit).getAdapter().getItemCount()); // the photo and the add tile
            shadowOf(edit).clickMenuItem(R.id.menu_send);
            // Sending is asynchronous, so await drives the main looper until the screen finishes.
            await(edit::isFinishing);
        }
        List<String> sent;
        // Read under the same lock the backend's diary list is written under.
        synchronized (backend) {
            assertEquals(2, backend.diaries.size());
            // Index 1 is the second round's diary with the large photo; index 0 is the small
            // one's.
            assertEquals(1, backend.diaries.get(1).files.size());
            sent = backend.diaries.get(0).files;
        }
        assertEquals(1, sent.size()); // the small photo is sent as it was taken
        // The sent file is downloaded back from the backend and must match the capture byte for
        // byte.
        try (InputStream in = new URL(sent.get(0)).openStream()) {
            assertArrayEquals(small, in.readAllBytes());
        }

        SelectModeActivity select = Robolectric.buildActivity(SelectModeActivity.class).setup().get();
        select.findViewById(R.id.tv_video).performClick();
        // Only the video's path is checked, so a few bytes are enough for the file.
        String video = answerCamera(select, new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        Intent compose = shadowOf(select).getNextStartedActivity();
        assertEquals(VideoEditActivity.class.getName(), compose.getComponent().getClassName());
        assertEquals(video, compose.getStringExtra("check.mode.video"));
        assertTrue(select.isFinishing());
    }

    @Test
    public void composeAndSendDiaryWithTwoPhotosAndPlace() throws Exception {
        loginLinked();
        File first = new File(AppFileUtil.diaryPictureDir, "first.jpg");
        write(first, jpeg(2));
        VideoEditActivity edit = Robolectric.buildActivity(VideoEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoEditActivity.class)
                        .putExtra("check.mode.tackPicture", first.getPath())).setup().get();
        RecyclerView grid = grid(edit);
        // Child 1 is the add tile that sits after the first photo.
        grid.getChildAt(1).findViewById(R.id.iv_item).performClick(); // the add tile
        // 160 pixels keeps this capture under the limit, so it is not compressed.
        answerCamera(edit, jpeg(3, 160)); // small: kept as taken
        // Lets the grid lay out the new item before it is counted.
        layout();
        // Two photos plus the add tile.
        assertEquals(3, grid.getAdapter().getItemCount());
        ((EditText) edit.findViewById(R.id.et_content)).setText("今天一起去看海");

        // Location permissions are granted before the location row is tapped, so the address
        // screen can read a fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        edit.findViewById(R.id.lay_location).performClick();
        IntentForResult toAddress = shadowOf(edit).getNextStartedActivityForResult();
        AddressActivity address = Robolectric.buildActivity(AddressActivity.class, toAddress.intent).setup().get();
        // A fix at longitude 121.4460, latitude 31.2050; row 0 is the first place listed.
        RecyclerView places = placesAt(address, 121.4460, 31.2050);
        places.getChildAt(0).findViewById(R.id.lay_address).performClick();
        assertTrue(address.isFinishing());
        // Hands the address screen's result to the compose screen, as the system would.
        shadowOf(edit).receiveResult(toAddress.intent, shadowOf(address).getResultCode(),
                shadowOf(address).getResultIntent());
        assertEquals("梧桐里咖啡馆", ((TextView) edit.findViewById(R.id.tv_cur_address)).getText().toString());

        shadowOf(edit).clickMenuItem(R.id.menu_send);
        await(edit::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        synchronized (backend) {
            assertEquals(1, backend.diaries.size());
            BackendStub.Entry diary = backend.diaries.get(0);
            assertEquals(me.userId, diary.uid);
            assertEquals("今天一起去看海", diary.content);
            // Both photos were uploaded.
            assertEquals(2, diary.files.size());
            assertEquals("梧桐里咖啡馆", diary.locationName);
            assertEquals("上海市徐汇区梧桐路112号", diary.addrName);
            // The location string picked on the address screen reaches the backend unchanged.
            assertEquals(shadowOf(address).getResultIntent().getStringExtra("location"), diary.location);
            assertEquals("上海市", diary.city);
        }
    }

    @Test
    public void placeListFromLocationNearestFirst() {
        // No login is made here; the place list still loads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        AddressActivity address = Robolectric.buildActivity(AddressActivity.class).setup().get();
        RecyclerView places = placesAt(address, 116.3880, 39.9240);
        // The nearest place comes first, with its address in the second line.
        assertEquals("白塔湖畔", ((TextView) places.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("北京市西城区白塔路21号",
                ((TextView) places.getChildAt(0).findViewById(R.id.tv_address)).getText().toString());
        assertEquals("银杏大道", ((TextView) places.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        places.getChildAt(1).findViewById(R.id.lay_address).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(address).getResultCode());
        Intent picked = shadowOf(address).getResultIntent();
        assertEquals("银杏大道", picked.getStringExtra("locationName"));
        assertEquals("北京市东城区银杏胡同3号", picked.getStringExtra("addrName"));
        // The fix reaches the result as "longitude,latitude".
        String[] at = picked.getStringExtra("location").split(","); // the client's fix, longitude first
        // 0.01 degrees of tolerance, since the string may carry rounding.
        assertEquals(116.388, Double.parseDouble(at[0]), 0.01);
        assertEquals(39.924, Double.parseDouble(at[1]), 0.01);
    }

    @Test
    public void pickTwoLocalPictures() throws Exception {
        File older = new File(AppFileUtil.diaryPictureDir, "a.jpg"), newer = new File(AppFileUtil.diaryPictureDir, "b.jpg");
        write(older, jpeg(4));
        write(newer, jpeg(5));
        // 1,000,000 ms after the epoch makes a.jpg far older than b.jpg, which was just written,
        // so b.jpg should come first.
        older.setLastModified(1_000_000L);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        RecyclerView grid = picker.findViewById(R.id.recycle_view);
        // Clicking a whole tile and clicking a tile's checkbox both select a picture.
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).findViewById(R.id.checkbox).performClick();
        // The toolbar title counts both selections.
        assertEquals("2/6", ((android.support.v7.widget.Toolbar) picker.findViewById(R.id.toolbar)).getTitle().toString());
        shadowOf(picker).clickMenuItem(R.id.menu_next);
        Intent compose = shadowOf(picker).getNextStartedActivity();
        assertEquals(VideoEditActivity.class.getName(), compose.getComponent().getClassName());
        List<File> chosen = new ArrayList<>();
        // The extra is cast to List<Picture> without a check.
        for (Picture p : (List<Picture>) compose.getSerializableExtra("check.mode.picture")) chosen.add(p.getFile());
        // Newest first: b.jpg, then a.jpg.
        assertEquals(List.of(newer, older), chosen);
        VideoEditActivity edit = Robolectric.buildActivity(VideoEditActivity.class, compose).setup().get();
        // The two pictures plus the add tile.
        assertEquals(3, grid(edit).getAdapter().getItemCount());
    }

    /** Enables the providers, simulates a GPS fix and waits for the place list. */
    private static RecyclerView placesAt(AddressActivity address, double lng, double lat) {
        LocationManager lm = (LocationManager) address.getSystemService(Context.LOCATION_SERVICE);
        // Both providers are enabled, so the screen's location client can use either one.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // An accuracy of 5 m and the current time make the fix look fresh.
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        RecyclerView list = address.findViewById(R.id.recycle_view);
        await(() -> { // the GPS goes on giving the fix until the client, started on its own thread, takes one
            // The elapsed time is renewed on every attempt so a later attempt does not send a
            // stale fix.
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(fix);
            return list.getAdapter().getItemCount() > 0;
        });
        // Child views exist only after layout, and callers read them with getChildAt.
        layout();
        return list;
    }

    /** The camera: writes the capture where the screen asked, then answers RESULT_OK. */
    private static String answerCamera(Activity screen, byte[] capture) throws Exception {
        // The camera request the screen made last.
        IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        Uri out = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(AppFileUtil.diaryPictureDir, out.getLastPathSegment());
        // Photos go in the picture dir and videos in the video dir; the uri's last segment is the
        // file name.
        if (!file.exists()) file = new File(AppFileUtil.diaryVideoDir, out.getLastPathSegment());
        // The screen created the file before asking the camera to fill it.
        assertTrue(file.exists()); // the screen made the file behind its content uri
        write(file, capture);
        // No result data: the screen must find the capture at the path it chose itself.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, null);
        return file.getPath();
    }

    private static RecyclerView grid(VideoEditActivity edit) {
        return edit.findViewById(R.id.recycle_view);
    }

    private static void layout() {
        // 100 ms of the main looper lets pending layout and posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void write(File file, byte[] data) throws Exception {
        // Overwrites any existing content.
        try (FileOutputStream os = new FileOutputStream(file)) {
            os.write(data);
        }
    }

    /** A patterned JPEG well over Luban's 300 KB threshold, as a phone camera writes. */
    static byte[] jpeg(long seed) throws Exception {
        // 720 × 720 random pixels, which compress poorly.
        return jpeg(seed, 720);
    }

    static byte[] jpeg(long seed, int side) throws Exception {
        BufferedImage img = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(seed);
        for (int y = 0; y < side; y++) {
            // The bound is exclusive, so colours run from 0 to 0xfffffe; the fixed seed makes the
            // same image every run.
            for (int x = 0; x < side; x++) img.setRGB(x, y, random.nextInt(0xffffff));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encoded with ImageIO's default JPEG quality.
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }
}
