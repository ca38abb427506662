/*
 * Checks diary rows, comment validation and how server errors surface to the user. It goes partly
 * through DiaryImpl directly and partly through MainActivity and UserCenterActivity. Tests seed
 * diaries and comments with the base class helpers and mark the guidance as seen so no dialog
 * covers the list. Rows are read by forcing a measure and layout in row(). Server-side changes
 * such as deleting a diary, clearing diaries or dropping the link are made inside synchronized
 * (backend) between UI steps, so the app's next request meets the changed state.
 */
package com.misazo.love.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.misazo.love.AppTestBase;
import com.misazo.love.R;
import com.misazo.love.bean.Comment;
import com.misazo.love.bean.Diary;
import com.misazo.love.bean.DiaryMultipleType;
import com.misazo.love.db.DBManager;
import com.misazo.love.model.DiaryModel;
import com.misazo.love.model.impl.DiaryImpl;
import com.misazo.love.ui.activity.UserCenterActivity;
import com.misazo.love.ui.fragment.DiaryFrag;
import com.misazo.love.util.SpUtil;

import backend.BackendStub.Entry;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Rules under the linked screens: the diary rows, comment checks, and server failures as they reach the user. */
public class LinkedRulesTest extends AppTestBase {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        // RecyclerView binds view holders only during layout, and findViewHolderForAdapterPosition
        // gives null for unbound positions; an exact 480x2400 measure and layout makes the rows
        // these tests read available.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2400);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static UserCenterActivity userPage(String userId) {
        // UserCenterActivity is opened with userId and avatar extras; these tests never check the
        // avatar value.
        Intent intent = new Intent().putExtra("userId", userId).putExtra("avatar", "x");
        return Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Loads through DiaryImpl as DiaryPresenter does; answers the rows, or the failure text. */
    private Object[] load(String userId) {
        // A one-slot array lets the anonymous listener store its result: success stores the row
        // list, failure the message string, so callers tell them apart by type.
        Object[] got = new Object[1];
        new DiaryImpl().getDiaries(Map.of("userId", userId), new DiaryModel.Listener() {
            public void onGetSuccess(List<DiaryMultipleType> list) { got[0] = list; }
            public void onFailure(String msg) { got[0] = msg; }
            public void recall(String msg) { }
            public void onDelSuccess(int pos) { }
            public void onCommentSuccess(String commentId, int kind) { }
        });
        // Polls until either callback has fired; only onGetSuccess and onFailure fill the slot.
        await(() -> got[0] != null);
        return got;
    }

    @Test
    public void diaryImplFlattensEachDiaryWithItsCommentBlock() {
        loginLinked();
        SpUtil.putBoolean(SpUtil.GUIDANCE, true); // past the first-launch guidance
        // The last argument is how long ago the diary was written, so 9002 (one minute) sorts
        // before 9001 (two minutes), as rows 0 and 7 show.
        diary("9001", me, "没有评论", 120_000);
        Entry talked = diary("9002", lover, "有评论", 60_000);
        // Arguments after the diary are comment id, kind ("1" comment, "2" reply), the id of the
        // comment the thread hangs on, author and text; both replies hang on 9101.
        note(talked, "9101", "1", "9101", me, "c1");
        note(talked, "9102", "2", "9101", lover, "r1");
        note(talked, "9103", "2", "9101", me, "r2");
        note(talked, "9104", "1", "9104", lover, "c2");
        @SuppressWarnings("unchecked")
        List<DiaryMultipleType> rows = (List<DiaryMultipleType>) load(me.userId)[0];
        List<Integer> types = new ArrayList<>();
        for (DiaryMultipleType r : rows) types.add(r.getType());
        // a diary row; with comments: top, each comment (2) or reply (3), bottom; none: the diary alone
        assertEquals(List.of(1, 4, 2, 3, 3, 2, 5, 1), types);
        assertEquals("9002", ((Diary.Row) rows.get(0).getData()).getId());
        assertEquals("r2", ((Comment) rows.get(4).getData()).getContent());
        assertEquals("9101", ((Comment) rows.get(4).getData()).getTfccId());
        // The top row of a comment block carries no data object.
        assertNull(rows.get(1).getData());
        assertEquals("9001", ((Diary.Row) rows.get(7).getData()).getId());
        // a refused list reaches the listener as the server's message
        assertEquals("用户不存在", load("nobody")[0]);
    }

    @Test
    public void diaryTimesShortCommentAndGoneDiary() {
        loginLinked();
        SpUtil.putBoolean(SpUtil.GUIDANCE, true); // past the first-launch guidance
        // 400 days back, far enough that the row shows a full date rather than a relative time.
        long year = 400L * 24 * 60 * 60 * 1000;
        Entry old = diary("9001", me, "去年", year);
        diary("9002", lover, "五分钟前", 5 * 60_000 + 5_000);
        diary("9003", me, "刚写", 1_000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycle_view);
        // Three diaries make four adapter items, one more than the diaries, as the single-diary
        // test's one diary makes two.
        await(() -> list.getAdapter().getItemCount() == 4);
        // friendly times as the rows show them; delete only on my own fresh diary
        assertEquals("刚刚", text(row(list, 0), R.id.tv_create_time));
        // Only row 0 offers delete: it is mine and one second old; row 1 is the partner's and row
        // 2 is mine but old.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.lay_del).getVisibility());
        assertEquals("5分钟前", text(row(list, 1), R.id.tv_create_time));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.lay_del).getVisibility());
        // The expected date is formatted from the entry's own createTime with the same pattern, so
        // the check holds in any time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(old.createTime)), text(row(list, 2), R.id.tv_create_time));
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.lay_del).getVisibility());

        // a comment under two characters is refused before any request
        row(list, 1).findViewById(R.id.iv_comment).performClick();
        EditText box = main.findViewById(R.id.et_comment);
        // One character, under the two-character minimum.
        box.setText("嗯");
        main.findViewById(R.id.btn_comment).performClick();
        // Read at once without await: the refusal comes before any request is sent.
        assertEquals("字数太少", ShadowToast.getTextOfLatestToast());
        // the partner deleted the diary meanwhile: code 82 tells so, and the list reloads without it
        synchronized (backend) {
            // The diary is deleted on the server while the comment box is still aimed at it.
            backend.diaries.removeIf(e -> e.id.equals("9002"));
        }
        // Idling lets the click debounce reset before the comment button is pressed again.
        idle();
        box.setText("晚安好梦");
        main.findViewById(R.id.btn_comment).performClick();
        await(() -> "该日记已被删除".equals(ShadowToast.getTextOfLatestToast()));
        // The reload after the deleted-diary answer leaves 9001 plus the extra item: three.
        await(() -> list.getAdapter().getItemCount() == 3);
        synchronized (backend) {
            // The refused comment was not stored under any diary.
            assertTrue(backend.diaries.stream().allMatch(e -> e.comments.isEmpty()));
        }
    }

    @Test
    public void serverFailuresReachTheDiaryList() {
        loginLinked();
        SpUtil.putBoolean(SpUtil.GUIDANCE, true); // past the first-launch guidance
        diary("9001", me, "我的", 60_000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycle_view);
        await(() -> list.getAdapter().getItemCount() == 2);
        // deleted elsewhere first: the server's refusal is shown
        synchronized (backend) {
            // Clearing the server's diaries makes the delete of the still-listed 9001 fail with
            // the server's message.
            backend.diaries.clear();
        }
        row(list, 0).findViewById(R.id.lay_del).performClick();
        idle();
        DialogFragment confirm = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("common");
        // The left button of the confirmation tagged common is the one that sends the delete, as
        // the server's reply toast shows.
        confirm.getDialog().findViewById(R.id.btn_left).performClick();
        await(() -> "日记不存在".equals(ShadowToast.getTextOfLatestToast()));
        // no server: pull to refresh tells the network failed
        backend.stop();
        ((DiaryFrag) main.getSupportFragmentManager().findFragmentByTag(DiaryFrag.class.getName())).onRefresh();
        await(() -> main.getString(R.string.net_request_failed).equals(ShadowToast.getTextOfLatestToast()));
        // A failed refresh keeps the two items already shown.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void serverFailuresReachTheUserPage() throws Exception {
        loginLinked();
        SpUtil.putBoolean(SpUtil.GUIDANCE, true); // past the first-launch guidance
        // the link is already gone on the server: breaking is refused with its message, the page stays
        synchronized (backend) {
            // The server now sees me unlinked while the local copy still shows the link, so the
            // break request is refused.
            me.relationStatus = 1;
            me.shipUserId = null;
        }
        UserCenterActivity partner = userPage(lover.userId);
        // On the partner's page this button opens the confirmation tagged common; its left button
        // sends the break.
        partner.findViewById(R.id.btn_change_avatar).performClick();
        idle();
        ((DialogFragment) partner.getSupportFragmentManager().findFragmentByTag("common")).getDialog()
                .findViewById(R.id.btn_left).performClick();
        await(() -> "没有连线".equals(ShadowToast.getTextOfLatestToast()));
        // Refusal keeps the user on the page: no activity is started.
        assertNull(shadowOf(partner).getNextStartedActivity());

        // album -> crop -> upload of a picture the server cannot read (code 2)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserCenterActivity mine = userPage(me.userId);
        mine.findViewById(R.id.btn_change_avatar).performClick();
        idle();
        ((DialogFragment) mine.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog()
                .findViewById(R.id.tv_from_album).performClick();
        Intent album = awaitNextStarted(mine);
        // The album pick is fed back as a content URI; the activity answers by starting a crop
        // intent that names its output file in EXTRA_OUTPUT.
        shadowOf(mine).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = awaitNextStarted(mine);
        File cropped = new File(((Uri) crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
        // The crop output is filled with bytes that are not an image, so the upload carries a file
        // the server answers with code 2.
        Files.write(cropped.toPath(), "not a picture".getBytes());
        // Null data: the activity reads the file it named itself rather than anything in the
        // result.
        shadowOf(mine).receiveResult(crop, Activity.RESULT_OK, null);
        await(() -> "图片无效，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed upload the local user row keeps the server avatar unchanged.
        assertEquals(me.avatar, DBManager.getCurUser().getAvatar());
    }
}
