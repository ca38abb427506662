/*
 * One Robolectric scenario on MainActivity's diary list: two diaries with comments are seeded in
 * the backend stub, and the test checks the adapter's row types and texts, the dialogs, the
 * started intents and the stub's stored entries. The main and list fields are set once the
 * activity is built, and every helper reads them. row measures and lays out the list itself at a
 * fixed 480 by 800 after scrolling, so a view holder exists for the asked position. dialog and
 * commentBox find fragments in main's fragment manager by tag.
 */
package com.misazo.love.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.misazo.love.AppTestBase;
import com.misazo.love.R;
import com.misazo.love.ui.activity.AddressDetailActivity;
import com.misazo.love.ui.activity.PicturePreviewActivity;
import com.misazo.love.ui.fragment.DiaryFrag;
import com.misazo.love.util.SpUtil;
import com.stx.xhb.xbanner.XBanner;

import backend.BackendStub.Entry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DiaryJobsTest extends AppTestBase {

    /**
     * Set by the test after MainActivity is built; the helpers below rely on both.
     */
    private MainActivity main;
    private RecyclerView list;

    /** The view of a row, laid out. */
    private View row(int position) {
        // Scrolling makes the adapter bind the position, and the explicit measure and layout then
        // create its holder; without them findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private DialogFragment dialog(String tag) {
        // Idling the main looper runs the pending fragment transaction, without which a dialog
        // that was just shown would not be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private View commentBox() {
        // Reads DiaryFrag's commentLay field directly; the fragment is registered under its class
        // name.
        return ((DiaryFrag) main.getSupportFragmentManager().findFragmentByTag(DiaryFrag.class.getName())).commentLay;
    }

    private void touchList() {
        long t = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (10, 10) is enough to hide the comment box, as the test asserts
        // after each call.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    private List<Integer> rowTypes() {
        List<Integer> types = new ArrayList<>();
        // Collects the view type of every adapter position, so the whole row layout can be
        // compared with one expected list.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) types.add(list.getAdapter().getItemViewType(i));
        return types;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void send(String words) {
        ((EditText) main.findViewById(R.id.et_comment)).setText(words);
        // The comment is posted asynchronously, so callers await the new row count.
        main.findViewById(R.id.btn_comment).performClick();
    }

    @Test
    public void diaryListCommentReplyDeleteAddressAndPictures() {
        loginLinked();
        SpUtil.putBoolean(SpUtil.GUIDANCE, true); // past the first-launch guidance
        Entry mine = diary("9001", me, "今天去了外滩", 5 * 60_000, "a.jpg", "b.jpg");
        mine.locationName = "外滩";
        mine.addrName = "中山东一路";
        // Under my diary: the partner's comment 9101 of type 1 and my reply 9102 of type 2 under
        // it.
        note(mine, "9101", "1", "9101", lover, "好看");
        note(mine, "9102", "2", "9101", me, "下次一起");
        Entry theirs = diary("9002", lover, "想你", 60_000);
        note(theirs, "9103", "1", "9103", me, "我也想你");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = main.findViewById(R.id.recycle_view);

        // newest first: each diary, then top, its comments and replies, bottom; the end row last
        await(() -> list.getAdapter().getItemCount() == 10);
        // Read with the rule above: type 2 is a comment, 3 a reply, 6 the end row; the partner's
        // diary takes rows 0 to 3, so the partner's comment under my diary is row 6 and my reply
        // is row 7.
        assertEquals(List.of(1, 4, 2, 5, 1, 4, 2, 3, 5, 6), rowTypes());
        assertEquals("想你", text(row(0), R.id.tv_content));
        assertEquals("好看", text(row(6), R.id.tv_comment_str));
        assertEquals("下次一起", text(row(7), R.id.tv_comment_str));

        // reply to the partner's comment under my diary
        row(6).performClick();
        // Clicking a comment row shows the dialog tagged comment, and its reply option opens the
        // comment box.
        DialogFragment replyDialog = dialog("comment");
        replyDialog.getDialog().findViewById(R.id.tv_reply).performClick();
        assertEquals(View.VISIBLE, commentBox().getVisibility());
        send("好呀好呀");
        await(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The new reply lands at row 7, right after the comment it answers and before the older
        // reply, and the stub stores it as type 2 pointing at 9101.
        assertEquals("好呀好呀", text(row(7), R.id.tv_comment_str));
        assertEquals(3, list.getAdapter().getItemViewType(7));
        synchronized (backend) {
            assertEquals("2", mine.comments.get(2).type);
            assertEquals("9101", mine.comments.get(2).tfccId);
        }

        // a touch on the list closes the comment box; then comment on the partner's diary
        touchList();
        assertEquals(View.GONE, commentBox().getVisibility());
        row(0).findViewById(R.id.iv_comment).performClick();
        send("晚安");
        await(() -> list.getAdapter().getItemCount() == 12);
        // The new comment shows at row 2, ahead of the partner's earlier comment, while the stub
        // keeps it as the second entry with type 1.
        assertEquals("晚安", text(row(2), R.id.tv_comment_str));
        synchronized (backend) {
            assertEquals("晚安", theirs.comments.get(1).content);
            assertEquals("1", theirs.comments.get(1).type);
        }

        // the place of my diary opens its detail
        touchList();
        // The partner's block now has five rows (1, 4, 2, 2, 5), so my diary starts at row 5.
        row(5).findViewById(R.id.tv_address_name).performClick();
        Intent address = awaitNextStarted(main);
        AddressDetailActivity detail = Robolectric.buildActivity(AddressDetailActivity.class, address).setup().get();
        assertEquals("外滩", ((TextView) detail.findViewById(R.id.tv_address_name)).getText().toString());
        assertEquals("中山东一路", ((TextView) detail.findViewById(R.id.tv_address_detail)).getText().toString());

        // the second picture of my diary opens the preview on it
        ViewGroup banner = row(5).findViewById(R.id.xbanner);
        // The banner's child 1 is the second picture; the preview gets both pictures and opens on
        // index 1.
        banner.getChildAt(1).performClick();
        Intent pictures = awaitNextStarted(main);
        PicturePreviewActivity preview = Robolectric.buildActivity(PicturePreviewActivity.class, pictures).setup().get();
        XBanner previewBanner = preview.findViewById(R.id.xbanner);
        assertEquals(2, previewBanner.getAdapter().getCount());
        assertEquals(1, previewBanner.getCurrentItem());

        // only my own diary can be deleted; confirm, and the list reloads without it
        assertEquals(View.GONE, row(0).findViewById(R.id.lay_del).getVisibility());
        row(5).findViewById(R.id.lay_del).performClick();
        // The confirm dialog is tagged common, and btn_left is the button that confirms the
        // delete.
        DialogFragment confirm = dialog("common");
        confirm.getDialog().findViewById(R.id.btn_left).performClick();
        await(() -> list.getAdapter().getItemCount() == 6);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After the reload only the partner's diary remains, with its two comments, followed by
        // the end row, six rows in all.
        assertEquals(List.of(1, 4, 2, 2, 5, 6), rowTypes());
        synchronized (backend) {
            assertEquals(1, backend.diaries.size());
        }
    }
}
