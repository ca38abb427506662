/*
 * Runs the main screen: a bottom navigation bar that swaps two retained fragments or opens a
 * mode-selection screen, a header with both partners' avatars and a link image, and a badge
 * counting push messages. init builds the fragments, dialogs and badge, registers with EventBus
 * and observes the view model's user, which drives the avatars and the saved connect state. Bus
 * events and the presenter's callbacks (user info, breaking the link) change that state and the
 * screen. onDestroy unregisters from the bus and cancels the timer that the home double tap may
 * have created.
 */
package com.misazo.love.ui;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.misazo.love.R;
import com.misazo.love.base.BaseActivity;
import com.misazo.love.base.MessageEvent;
import com.misazo.love.bean.User;
import com.misazo.love.db.DBManager;
import com.misazo.love.presenter.MainPresenter;
import com.misazo.love.receiver.JPushReceiver;
import com.misazo.love.ui.activity.CollectActivity;
import com.misazo.love.ui.activity.SelectModeActivity;
import com.misazo.love.ui.activity.UserCenterActivity;
import com.misazo.love.ui.dialog.CommonDialog;
import com.misazo.love.ui.dialog.GiftDialog;
import com.misazo.love.ui.dialog.GuidanceDialog;
import com.misazo.love.ui.fragment.DiaryFrag;
import com.misazo.love.ui.fragment.LoverFrag;
import com.misazo.love.util.AccountUtil;
import com.misazo.love.util.AppFileUtil;
import com.misazo.love.util.SpUtil;
import com.misazo.love.util.ToastUtil;
import com.misazo.love.view.MainView;
import com.misazo.love.viewmodel.MainViewModel;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

/**
 * Implements MainView so the presenter created in init can report user info results and a broken
 * link back to this screen.
 */
public class MainActivity extends BaseActivity implements MainView {
    @BindView(R.id.lay_love_bar)
    RelativeLayout loveBar;
    @BindView(R.id.iv_my_avatar)
    SimpleDraweeView myAvatarImg;
    @BindView(R.id.iv_target_avatar)
    SimpleDraweeView targetAvatar;
    @BindView(R.id.iv_ligature)
    ImageView ligatureImg;//连接状态图片


    /**
     * Index 0 holds the diary fragment and index 1 the lover fragment; the tab listener and the
     * event handler pick them by these indices.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Starts as a placeholder that was never added, so the first switchFragment call takes the add
     * branch and hides this placeholder.
     */
    private Fragment currentFragment = new Fragment();
    private String title = "恋爱日记";
    /**
     * Holds 0 for the home tab and 2 for the third item, which are their menu indices, so onResume
     * can reselect it; the middle item never sets it because it opens another activity.
     */
    private int curTab = 0;
    /**
     * Set in onPrepareOptionsMenu and null until then; onResume skips reselecting the tab while it
     * is null.
     */
    private Menu menu;
    private MainPresenter presenter;
    private CommonDialog dialog;
    private Timer timer;
    private MainViewModel model;
    private User user;
    private GiftDialog giftDialog;
    private RxPermissions rxPermissions;
    private QBadgeView badgeView;
    private BottomNavigationView navigation;
    /**
     * Raised by one for each FRIEND or COMMENT push and reset to 0 by HINT_BADGE.
     */
    private int badgeCount = 0;//消息数量

    /**
     * True for 1500 ms after a home tap; see doubleClick.
     */
    private boolean mPressed = false;

    @Override
    protected void init() {
        // The flag is written right after this check, so the guidance dialog appears only while it
        // was unset, which is the first time init runs.
        if (!SpUtil.getBoolean(SpUtil.GUIDANCE, false)) { //使用引导
            new GuidanceDialog().show(getSupportFragmentManager(), "guidance");
        }
        SpUtil.putBoolean(SpUtil.GUIDANCE, true);
        presenter = new MainPresenter(this);

        toolbar.setToolBarLeftIcon(null);
        navigation = findViewById(R.id.navigation);
        ColorStateList returnState = ContextCompat.getColorStateList(getBaseContext(), R.color.navigation_menu_item_color);
        navigation.setItemTextColor(returnState);
        navigation.setItemIconTintList(returnState);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        fragments.add(new DiaryFrag());
        fragments.add(new LoverFrag());
        // title already holds the home title, so switchFragment puts it on the toolbar.
        switchFragment(fragments.get(0));

        AppFileUtil.createDir();
        EventBus.getDefault().register(this);
        initDialog();
        // The badge is bound to the whole navigation view at its top start corner, then moved 68
        // by 6 dp to sit over an item.
        badgeView = new QBadgeView(mContext);
        badgeView.setBadgeGravity(Gravity.START | Gravity.TOP)
                .setGravityOffset(68f, 6f, true)
                .bindTarget(navigation);
        hideActionBar();
        // Draws the link image from the saved state before the user loads; the observer redraws it
        // once a user arrives.
        showConnectState();
        model = ViewModelProviders.of(this).get(MainViewModel.class);
        // Null users are ignored, so the avatars and image keep their last values. A user with a
        // relation status overwrites the saved connect state before the image is redrawn.
        model.getCurUser().observe(this, user -> {
            if (user == null)
                return;
            this.user = user;
            myAvatarImg.setImageURI(user.getAvatar());
            targetAvatar.setImageURI(user.getShipAvatar());
            if (this.user.getRelationStatus() != null) {
                AccountUtil.saveConnectState(this.user.getRelationStatus());
            }
            showConnectState();
        });
        model.loadUser();
        giftDialog = new GiftDialog();
        rxPermissions = new RxPermissions(this);

    }

    //连接状态
    private void showConnectState() {

        // State 0 gets the coloured image, 2 the second grey one, and every other value, 1
        // included, the plain grey one.
        if (AccountUtil.getConnectState() == 0) {
            ligatureImg.setImageResource(R.mipmap.ic_ligature);
        } else if (AccountUtil.getConnectState() == 2) {
            ligatureImg.setImageResource(R.mipmap.ic_ligature_gray2);

        } else {
            ligatureImg.setImageResource(R.mipmap.ic_ligature_gray);
        }
    }

    /**
     * Builds the dialog shown on a DISCONSENT push. The left button dismisses it and asks the
     * presenter to break the link from the current user to the partner, whose id comes from the
     * last user the observer stored; the right button only dismisses. Texts and highlight mode go
     * in as arguments.
     */
    private void initDialog() {
        dialog = new CommonDialog();
        dialog.setOnCallBack(new CommonDialog.DialogListener() {
            @Override
            public void leftCancel() {
                dialog.dismiss();
                Map<String, String> params = new HashMap<>();
                params.put("fromUserId", AccountUtil.userId());
                params.put("toUserId", user.getShipUserId());
                presenter.breakConnection(params);

            }

            @Override
            public void rightCancel() {
                dialog.dismiss();
            }
        });
        Bundle b = new Bundle();
        b.putInt("highlight", CommonDialog.HIGHLIGHT_NO);
        b.putString("title", "连接断开？");
        b.putString("content", "对方已经和你断开了连接，你要选择等ta吗？");
        b.putString("leftBtn", "断开");
        b.putString("rightBtn", "考虑下");
        dialog.setArguments(b);
    }

    /**
     * My own avatar always opens the user center for the current user; the partner's avatar is
     * refused with a warning while the connect state is 1.
     */
    @OnClick({R.id.iv_my_avatar, R.id.iv_target_avatar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_my_avatar:
                Intent myIntent = new Intent(mContext, UserCenterActivity.class);
                myIntent.putExtra("userId", AccountUtil.userId());
                myIntent.putExtra("avatar", user.getAvatar());
                startActivity(myIntent);
                break;
            case R.id.iv_target_avatar:
                if (AccountUtil.getConnectState() == 1) {
                    ToastUtil.showShortToast(getString(R.string.connect_warn));
                    return;
                }
                Intent shipIntent = new Intent(mContext, UserCenterActivity.class);
                shipIntent.putExtra("userId", user.getShipUserId());
                shipIntent.putExtra("avatar", user.getShipAvatar());
                startActivity(shipIntent);

                break;
        }
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            // Returning false keeps the old item selected, so in state 1 no item can be picked.
            if (AccountUtil.getConnectState()==1){
                ToastUtil.showShortToast(getString(R.string.connect_warn));
                return false;
            }
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    title = "恋爱日记";
                    hideActionBar();
                    loveBar.setVisibility(View.VISIBLE);
                    switchFragment(fragments.get(0));
                    // Hides the first options item on this tab; onResume shows it again.
                    menu.getItem(0).setVisible(false);
                    curTab = 0;
                    // Feeds the double tap check, since every home tap arrives here.
                    doubleClick();
                    return true;
                case R.id.navigation_dashboard:
                    // In state 2 the middle item only warns; returning true still marks it as
                    // selected.
                    if (AccountUtil.getConnectState()==2){
                        ToastUtil.showShortToast(getString(R.string.connect_warn));
                        return true;
                    }
                    // Only camera and fine location are checked. If either is missing, all four
                    // permissions are requested and the tap is rejected, so the user taps again
                    // after granting.
                    if (!rxPermissions.isGranted(Manifest.permission.CAMERA)||
                            !rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)){
                        rxPermissions
                                .requestEach(Manifest.permission.CAMERA,
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.RECORD_AUDIO,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe();
                        return false;
                    }
                    // Opens another activity, so title, curTab and the shown fragment stay
                    // unchanged.
                    startActivity(new Intent(mContext,SelectModeActivity.class));
                    return true;
                case R.id.navigation_notifications:
                    title = "情话星球";
                    switchFragment(fragments.get(1));
                    menu.getItem(0).setVisible(false);
                    showActionBar();
                    loveBar.setVisibility(View.GONE);
                    // Stored as 2, this item's menu index, so onResume reselects it.
                    curTab = 2;
                    return true;
            }
            return false;
        }

    };

    /**
     * Each fragment is added once, tagged with its class name, and afterwards only hidden and
     * shown, so it keeps its state. An added target hides the current one and shows itself; a new
     * target is added after the current one is hidden. The toolbar takes the title field, so
     * callers set title first.
     */
    private void switchFragment(Fragment target) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (target.isAdded()) {
            transaction.hide(currentFragment).show(target);
        } else {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.main_frame_layout, target, target.getClass().getName());
        }
        currentFragment = target;
        transaction.commit();
        toolbar.setToolBarTitle(title);
    }

    private void doubleClick() {
        // A second home tap within 1500 ms posts UPDATE_DIARY. The Timer resets the flag on its own
        // background thread.
        if (!mPressed) {
            mPressed = true;
            // Created on the first tap and reused; onDestroy cancels it.
            if (timer == null)
                timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {

                    mPressed = false;
                }
            }, 1500);


        } else {
            // A second tap inside the window posts UPDATE_DIARY. mPressed stays true until the
            // pending task clears it, so taps at 0, 800 and 1200 ms post twice, and a tap at 1600
            // ms starts a new window.
            EventBus.getDefault().post(new MessageEvent(MessageEvent.UPDATE_DIARY));
        }
    }

    /**
     * Built while the activity is constructed on the main thread, so posted runnables run there.
     */
    Handler updateTab = new Handler();

    /**
     * Receives every MessageEvent on the main thread; registration is done in init.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (event == null)
            return;
        /*双击首页标签时回到日记页*/
        if (event.tag == MessageEvent.UPDATE_DIARY && curTab != 0) {
            // After 300 ms restores the home layout and fragment, then selects the first
            // navigation item, which also runs the selection listener for it.
            updateTab.postDelayed(new Runnable() {

                @Override
                public void run() {
                    hideActionBar();
                    loveBar.setVisibility(View.VISIBLE);
                    switchFragment(fragments.get(0));
                    MenuItem currentItem = navigation.getMenu().getItem(0);
                    navigation.setSelectedItemId(currentItem.getItemId());
                    curTab = 0;
                }
            }, 300);
        }


        // The messages are checked in order, and the first three return early. A CONNECT_STATUS tag
        // refreshes the link image only when the message is not HINT_BADGE.
        if (event.message.equals(JPushReceiver.DISCONSENT)) {
            // Reloads the user from the server so the observer picks up the new relation status.
            presenter.getUserInfo(AccountUtil.userId());
            // As with the gift dialog, a dialog already shown is not added again.
            if (dialog.getTag() == null) {
                dialog.show(getSupportFragmentManager(), "main");
            }
            return;
        }
        if (event.message.equals(JPushReceiver.FRIEND)) {
            if (giftDialog.getTag() == null) {
                giftDialog.show(getSupportFragmentManager(), "gift");
            }
            if (badgeView != null) {
                // Two comments and one friend push show 3 on the badge.
                badgeCount++;
                badgeView.setBadgeNumber(badgeCount);
            }
            return;
        }

        if (event.message.equals(JPushReceiver.COMMENT)) {
            if (badgeView != null) {
                badgeCount++;
                badgeView.setBadgeNumber(badgeCount);
            }
            return;
        }

        if (event.message.equals(MessageEvent.HINT_BADGE)) {
            // Hides the badge and resets the count, so the next push shows 1.
            badgeView.hide(true);
            badgeCount = 0;
        } else if (event.tag == MessageEvent.CONNECT_STATUS){
            showConnectState();
        }
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Kept so the tab handlers and onResume can change the first item's visibility.
        this.menu = menu;
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.collect, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every options item opens CollectActivity; only the collect menu is inflated.
        startActivity(CollectActivity.class);
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int contentView() {
        return R.layout.ac_main;
    }

    @Override
    protected String title() {
        return title;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen refreshes the user from the server and from local storage.
        presenter.getUserInfo(AccountUtil.userId());
        model.loadUser();
        // On the first resume the menu is not prepared yet, so the tab reselection and the item's
        // visibility are skipped.
        if (menu == null)
            return;
        MenuItem currentItem = navigation.getMenu().getItem(curTab);
        navigation.setSelectedItemId(currentItem.getItemId());
        menu.getItem(0).setVisible(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes files through AppFileUtil before the screen goes away.
        AppFileUtil.deletePyqFiles();
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void getUserInfoSuccess(User user) {
        // Stamps the local uid onto the fetched user before saving it, then reloads so the
        // observer redraws the avatars and connect state.
        user.setUid(AccountUtil.uid());
        DBManager.updateUser(user);
        model.loadUser();
    }

    @Override
    public void getUserInfoFailure(String error) {

    }

    @Override
    public void breakSuccess(String msg) {
        ToastUtil.showShortToast("连接已断开");
        // Saves state 1, then starts HomeActivity in a new task that clears this activity from the
        // back stack.
        AccountUtil.saveConnectState(1);
        startActivity(new Intent(mContext, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    public void promptFailure(String error) {
        ToastUtil.showShortToast(error);
    }
}
