/*
 * Shows the user's diary feed in a RecyclerView and lets them comment on a diary, reply to a
 * comment and delete a diary. load sets up the two dialogs, the presenter and the adapter, then
 * starts the first fetch. The presenter reports back through getSuccess, commentSuccess,
 * delSuccess, promptFailure and recall. The shared loading flag lets only one request run at a
 * time: each request sets it and each of those callbacks clears it. onItemClick stores the target
 * id, position and comment count, which sendComment, commentSuccess and leftCancel read later. A
 * new comment is spliced into the local list, while a delete or an UPDATE_DIARY event reloads the
 * whole list.
 */
package com.misazo.love.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.misazo.love.R;
import com.misazo.love.base.BaseFragment;
import com.misazo.love.base.MessageEvent;
import com.misazo.love.bean.Comment;
import com.misazo.love.bean.Diary;
import com.misazo.love.bean.DiaryMultipleType;
import com.misazo.love.bean.User;
import com.misazo.love.db.DBManager;
import com.misazo.love.presenter.DiaryPresenter;
import com.misazo.love.ui.activity.AddressDetailActivity;
import com.misazo.love.ui.activity.SelectModeActivity;
import com.misazo.love.ui.activity.UserCenterActivity;
import com.misazo.love.ui.adapter.LoveDiaryAdapter;
import com.misazo.love.ui.dialog.CommentDialog;
import com.misazo.love.ui.dialog.CommonDialog;
import com.misazo.love.util.AccountUtil;
import com.misazo.love.util.ActivityUtil;
import com.misazo.love.util.ToastUtil;
import com.misazo.love.view.DiaryView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiaryFrag extends BaseFragment
        implements CommonDialog.DialogListener, CommentDialog.DialogListener,
        LoveDiaryAdapter.OnItemClickListener, View.OnTouchListener,
        DiaryView, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout swipeRefresh;//下拉加载
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    @BindView(R.id.lay_comment)
    public LinearLayout commentLay;//评论布局
    @BindView(R.id.btn_comment)
    Button commentBtn;//评论按钮
    @BindView(R.id.et_comment)
    EditText commentEt;//评论编辑框
    @BindView(R.id.lay_placeholder)
    LinearLayout placeholderLay;

    private CommentDialog commentDialog;
    private CommonDialog commonDialog;

    private LoveDiaryAdapter adapter;
    private List<DiaryMultipleType> list = new ArrayList<>();
    /**
     * Guard shared by load, sendComment, delDiary and refresh: set when a presenter request goes
     * out and cleared by every presenter callback. A second request made in between is silently
     * dropped.
     */
    private boolean loading = false;//只有一个响应
    private DiaryPresenter presenter; //commentDialog : 键盘弹出键入评论
    // commonDialog  : 删除日记提示框
    private int dataPosition;
    private String uid;
    private User user;

    /**
     * Holds either a diary id or a comment id, depending on the last click. sendComment sends it
     * as fcmid or tfccId according to isComment.
     */
    private String diaryId; //当前操作的日记或评论Id

    /**
     * True after tapping a diary's comment icon and false after tapping a comment row. It selects
     * the fcmid or tfccId key in sendComment and row type 2 or 3 in commentSuccess.
     */
    private boolean isComment = true; //区分是给日记评论还是回复评论

    /**
     * When zero, commentSuccess wraps the new comment in rows of type 4 and 5; otherwise it
     * inserts only the comment row. onItemClick resets it only when the clicked diary changes.
     */
    private int curDiaryCommentCount = 0; //用于判断当前日记的评论数量
    @Override
    public int getLayoutId() {
        return R.layout.frag_diary;
    }


    /**
     * 初始化
     */
    @Override
    public void load() {
        // The spinner stays on until getSuccess or promptFailure turns it off.
        swipeRefresh.setRefreshing(true);

        commentDialog = new CommentDialog();
        commentDialog.setOnCallBack(this);
        commonDialog = new CommonDialog();
        commonDialog.setOnCallBack(this);

        // Title and body for the delete confirmation. commonDialog is only shown from a lay_del
        // click.
        Bundle bundle = new Bundle();
        bundle.putString("title", "确认删除恋爱日记");
        bundle.putString("content", "日记删除以后不可恢复哦");
        commonDialog.setArguments(bundle);

        Map<String, String> map = new HashMap<>();
        map.put("userId", AccountUtil.userId());
        // Set before the first fetch, so a pull-to-refresh that arrives before the response is
        // ignored by refresh.
        loading = true;
        presenter = new DiaryPresenter(this);
        presenter.getData(map);

        /* 初始化RecyclerView */
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        // The adapter gets this fragment's own list object, so later changes to list followed by
        // notifyDataSetChanged are what it displays.
        adapter = new LoveDiaryAdapter(list, getActivity());
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener(this);
        swipeRefresh.setOnRefreshListener(this);

        // Registration here is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);

        // Cached for sendComment's replyUid. sendComment re-reads it when shipUserId is null, and
        // commentSuccess re-reads it for the avatar.
        user = DBManager.getCurUser();

    }

    /**
     * 发送评论
     */
    private void sendComment() {
        //判断网络是否断开
        if (AccountUtil.getConnectState() == 2) {
            ToastUtil.showShortToast("连线中断 记忆尘封，无法执行相关操作");
            return;
        }

        // Checked after the network test, so a tap made while a request is pending does nothing
        // and shows no toast.
        if (loading) return;
        String content = commentEt.getText().toString();
        // Lengths are counted in UTF-16 units: "a" is rejected and "ab" is sent.
        if (content.length() < 2) {
            ToastUtil.showLongToast("字数太少");
            return;
        }

        Map<String, String> map = new ArrayMap<>();
        //判断是 评论还是只是 评论回复
        if (isComment) {
            map.put("fcmid", diaryId);
        } else {
            map.put("tfccId", diaryId);
        }
        // replyUid is taken from the cached user, or from a fresh database read when shipUserId is
        // still null.
        if (user.getShipUserId() == null) user = DBManager.getCurUser();
        map.put("replyUid", user.getShipUserId());
        map.put("content", content);
        map.put("userId", AccountUtil.userId());
        /* 开始提交评论 */
        presenter.commentDiary(map);
        // commentSuccess or promptFailure clears this again.
        loading = true;
    }

    /**
     * 删除日记
     *
     * @param id 日记Id
     */
    private void delDiary(String id, int position) {
        // The position is handed back in delSuccess, which reloads the whole list instead of
        // removing that row.
        if (loading) return;
        loading = true;
        Map<String, String> map = new ArrayMap<>();
        map.put("tfcmId", id);
        presenter.delData(map, position);
    }

    /**
     * 获取数据成功
     *
     * @param list 列表数据
     */
    @Override
    public void getSuccess(List<DiaryMultipleType> list) {
        loading = false;
        swipeRefresh.setRefreshing(false);
        // Clears and refills in place rather than reassigning, because the adapter holds this same
        // list object.
        this.list.clear();
        this.list.addAll(list);
        // The NO_MORE_DATA footer is added only when rows exist. For example, 3 diaries give 4
        // rows, and an empty result leaves the list empty so the placeholder shows.
        if (this.list.size() > 0) {
            DiaryMultipleType type = new DiaryMultipleType();
            type.setType(LoveDiaryAdapter.NO_MORE_DATA);
            this.list.add(type);
        }
        adapter.notifyDataSetChanged();

        // Posted on every successful load.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.HINT_BADGE));

        if (this.list.size() == 0) {
            placeholderLay.setVisibility(View.VISIBLE);
        } else {
            placeholderLay.setVisibility(View.GONE);
        }
    }

    /**
     * 评论成功
     *
     * @param id 评论ID
     */
    @Override
    public void commentSuccess(String id, int kind) {
        loading = false;
        swipeRefresh.setRefreshing(false);
        ToastUtil.showLongToast("评论成功");
        // The new row is built locally from the typed text instead of refetching the list.
        DiaryMultipleType type = new DiaryMultipleType();
        user = DBManager.getCurUser();
        /* 这里使用本地数据 */
        Comment comment = new Comment();
        comment.setAvatar(user.getAvatar());
        comment.setContent(commentEt.getText().toString());
        // kind decides whether the returned id is stored as the comment's id or as its tfccId.
        if (kind == 1) {
            comment.setId(id);
        } else {
            comment.setTfccId(id);
        }

        if (isComment) {
            type.setType(2);
        } else {
            type.setType(3);
        }

        type.setData(comment);


        // A diary comment goes two rows below the diary; for example, dataPosition 3 inserts at 5.
        // A reply goes directly under the clicked comment row. Replies always take this branch,
        // because onItemClick sets the count to 1 for them.
        if (curDiaryCommentCount > 0) { //当日记已有评论时则直接在其后面添加
            if (isComment) { //给日记回复
                list.add(dataPosition + 2, type);
            } else {
                //回复评论回复
                list.add(dataPosition + 1, type);
            }
        } else {
            DiaryMultipleType line = new DiaryMultipleType();
            line.setType(4);

            DiaryMultipleType bottom = new DiaryMultipleType();
            bottom.setType(5);


            // All three inserts use the same index, so they end up in reverse order. With
            // dataPosition 3, rows 4, 5 and 6 become line (4), the comment, then bottom (5).
            list.add(dataPosition + 1, bottom);
            list.add(dataPosition + 1, type);
            list.add(dataPosition + 1, line);
        }


        adapter.notifyDataSetChanged();


        commentEt.setText("");
        ActivityUtil.hideKeyboard(commentEt);
        // Makes a second comment on the same diary take the insert-only branch, since onItemClick
        // keeps the count while diaryId still matches.
        curDiaryCommentCount++;
    }

    /**
     * 删除日记成功
     *
     * @param position 删除位置
     */
    @Override
    public void delSuccess(int position) {
        loading = false;
        ToastUtil.showLongToast("删除成功");
        // Works immediately because loading was just cleared.
        refresh();
    }

    @OnClick({R.id.go_send_btn, R.id.btn_comment})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_send_btn:
                // This button needs a connect state of exactly 0, whereas sendComment blocks only
                // state 2.
                if (AccountUtil.getConnectState() != 0) {
                    ToastUtil.showShortToast("连线中断 记忆尘封，无法执行相关操作");
                    return;
                }
                startActivity(new Intent(mContext, SelectModeActivity.class));
                break;
            case R.id.btn_comment://发表评论
                sendComment();
                break;
        }
    }

    /**
     * 错误提示弹窗
     *
     * @param message 提示内容
     */
    @Override
    public void promptFailure(String message) {
        // Shared failure path for fetch, comment and delete. It releases the loading guard and the
        // spinner.
        loading = false;
        swipeRefresh.setRefreshing(false);
        ToastUtil.showLongToast(message);
    }

    @Override
    public void recall(String message) {
        loading = false;
        ToastUtil.showLongToast(message);
        // Reloads after 1500 ms. The Handler is bound to the looper of the thread that calls
        // recall.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        }, 1500);
    }

    private void refresh() {
        // Does not turn the spinner on itself. A swipe shows it already, and the UPDATE_DIARY
        // handler turns it on before calling here.
        if (loading) return;
        loading = true;
        Map<String, String> map = new HashMap<>();
        map.put("userId", AccountUtil.userId());
        presenter.getData(map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in load.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // UPDATE_DIARY shows the refresh spinner and reloads the list.
        if (event.tag == MessageEvent.UPDATE_DIARY) {
            swipeRefresh.setRefreshing(true);
            refresh();
        }
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A press or drag on the list closes the comment bar and keyboard. Returning false leaves
        // scrolling and item clicks to the RecyclerView.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按下事件
                hideCommentLay();
                break;
            case MotionEvent.ACTION_MOVE:
                hideCommentLay();
                break;
            case MotionEvent.ACTION_UP:
                v.performClick();
                break;
        }
        return false;
    }

    /**
     * Used by reply to delay showing the keyboard.
     */
    Handler handler = new Handler();


    @Override
    public void onItemClick(List<DiaryMultipleType> list, View v, LoveDiaryAdapter.ViewName name, int position) {
        //判断 如果当前软键盘是打开的则进行关闭其他区域不操作
        if (commentLay.getVisibility() == View.VISIBLE) {
            hideCommentLay();
            return;
        }
        if (name == LoveDiaryAdapter.ViewName.ITEM_NAME) {
            Diary.Row row = (Diary.Row) list.get(position).getData();
            switch (v.getId()) {
                case R.id.iv_comment://评论按钮点击
                    commentLay.setVisibility(View.VISIBLE);
                    commentEt.setHint("评论");
                    showKeyboard();
                    dataPosition = position;
                    isComment = true;

                    //判断 如果是同一个日记则保留当前评论数，否则取该日记的评论数
                    if (diaryId == null || !diaryId.equals(row.getId())) {
                        curDiaryCommentCount = row.getFriendCircleCommentDOS().size();
                    }

                    diaryId = row.getId();//当前日记Id
                    break;
                case R.id.lay_del: //删除按钮
                    // The dialog opens first, then the row's id and position are stored;
                    // leftCancel reads them when the user confirms.
                    commonDialog.show(getActivity().getSupportFragmentManager(), "common");
                    // diaryId is what a comment click compares, so the count follows it here too.
                    if (diaryId == null || !diaryId.equals(row.getId())) {
                        curDiaryCommentCount = row.getFriendCircleCommentDOS().size();
                    }
                    diaryId = row.getId();
                    dataPosition = position;
                    break;
                case R.id.iv_avatar: //点击头像
                    Intent intent = new Intent(getActivity(), UserCenterActivity.class);
                    intent.putExtra("avatar", row.getAvatar());
                    intent.putExtra("userId", row.getUid());


                    startActivity(intent);

                    break;
                case R.id.tv_address_name://点击地址
                    intent = new Intent(mContext, AddressDetailActivity.class);
                    intent.putExtra("addressName", row.getLocationName());
                    intent.putExtra("addressDetail", row.getAddrName());
                    startActivity(intent);
                default:
                    break;
            }
        } else {
            // Forces commentSuccess's insert-under-the-row branch for replies.
            curDiaryCommentCount = 1; //这个为 设定就直接为1
            isComment = false;

            Comment comment = (Comment) list.get(position).getData();
            // This dialog's reply callback opens the comment bar, and cancelComment only closes
            // it.
            commentDialog.show(getActivity().getSupportFragmentManager(), "comment");
            dataPosition = position;
            //判断如果是 评论日记type = 2 ；否则如果是评论评论type=3；
            if (list.get(position).getType() == 2) {
                diaryId = comment.getId(); //这个id主要是为了区分评论评论和回复评论的区域不一样
            } else if (list.get(position).getType() == 3) {
                diaryId = comment.getTfccId();
            }
        }

    }

    @Override
    public void leftCancel() {
        // The left button confirms. It deletes using diaryId and dataPosition from the last
        // lay_del click.
        commonDialog.dismiss();
        //确认删除日记
        delDiary(diaryId, dataPosition);
    }

    @Override
    public void rightCancel() {
        commonDialog.dismiss();
    }

    @Override
    public void reply() {//当点击的是评论
        isComment = false;
        commentLay.setVisibility(View.VISIBLE);
        commentEt.setHint("回复ta：");
        commentDialog.dismiss();
        // Waits 200 ms, after the dialog is dismissed, before raising the keyboard.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        }, 200);//延时200ms
    }

    /*   隐藏评论框布局  */
    private void hideCommentLay() {
        // Does nothing when the bar is already hidden, so repeated touch events are harmless.
        if (commentLay.getVisibility() == View.VISIBLE) {
            commentLay.setVisibility(View.GONE);
            ActivityUtil.hideKeyboard(commentEt);
        }
    }

    /*   弹出软键盘     */
    private void showKeyboard() {
        // The field must be focusable and focused before the keyboard request can attach to it.
        commentEt.setFocusable(true);
        commentEt.setFocusableInTouchMode(true);
        commentEt.requestFocus();
        ActivityUtil.showKeyboard(commentEt);
    }

    @Override
    public void cancelComment() {
        // Only closes the dialog. isComment, diaryId and the count already set by onItemClick
        // remain in place.
        commentDialog.dismiss();
    }


}
