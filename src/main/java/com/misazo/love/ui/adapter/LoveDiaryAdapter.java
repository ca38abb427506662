/*
 * Renders a diary thread from a flat list of DiaryMultipleType entries, where each entry's getType
 * picks one of six row kinds: the diary itself, comments, replies, and top, bottom and
 * no-more-data rows that bind no data. The diary row shows text, an address, either a video player
 * or an image banner, and a delete control only for the current user's own diary while it is still
 * recent. Avatar, comment, delete, address and comment-row clicks all come to this adapter, which
 * reads the bound position from the view's tag and forwards the list, the view, a ViewName and
 * that position to the one OnItemClickListener. The current user is read once from DBManager in
 * the constructor.
 */
package com.misazo.love.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.misazo.love.App;
import com.misazo.love.R;
import com.misazo.love.bean.Comment;
import com.misazo.love.bean.Diary;
import com.misazo.love.bean.DiaryMultipleType;
import com.misazo.love.bean.DiarySlideshow;
import com.misazo.love.bean.User;
import com.misazo.love.db.DBManager;
import com.misazo.love.ui.activity.PicturePreviewActivity;
import com.misazo.love.util.TimeUtil;
import com.stx.xhb.xbanner.XBanner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoveDiaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Row-type codes matched against DiaryMultipleType.getType(); NO_MORE_DATA is the only public
     * one.
     */
    private static final int MAIN = 1;
    private static final int COMMENT = 2;
    private static final int REPLY = 3;
    private static final int TOP = 4;
    private static final int BOTTOM = 5;
    public static final int NO_MORE_DATA = 6;
    /**
     * Positions index straight into this list, and the same list is handed back in every click
     * callback.
     */
    private List<DiaryMultipleType> list;
    /**
     * Fetched once at construction, so a later change of the logged-in user shows only in a new
     * adapter.
     */
    private User user;
    private Context mContext;


    /**
     * Compared against TimeUtil.sameDate's result to decide whether the owner still sees the
     * delete control.
     */
    private static final int COUNT_DOWN = 30 * 60;//半个小时

    /**
     * 定义监听
     */
    private OnItemClickListener mOnItemClickListener;

    public LoveDiaryAdapter(List<DiaryMultipleType> list, Context context) {
        this.list = list;
        // setVideoImageDisplayType is a static setting on the Jzvd player class, so it applies to
        // every Jzvd player, not only those in this list.
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);
        user = DBManager.getCurUser();
        mContext = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == MAIN) {
            View mainView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diary, parent, false);
            return new MainViewHolder(mainView);
        }
        if (viewType == COMMENT) {
            View commentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diary_comment, parent, false);
            return new CommentViewHolder(commentView);
        }
        if (viewType == REPLY) {
            View replyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diary_reply, parent, false);
            return new ReplyViewHolder(replyView);
        }
        if (viewType == TOP) {
            View topView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diary_top, parent, false);
            return new TopViewHolder(topView);
        }
        if (viewType == BOTTOM) {
            View bottomView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diary_bottom, parent, false);
            return new BottomViewHolder(bottomView);
        }
        if (viewType == NO_MORE_DATA) {
            View noMoreDataView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diary_nomore_data, parent, false);
            return new NoMoreDataViewHolder(noMoreDataView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each holder kind expects a matching payload: Diary.Row for MAIN and Comment for COMMENT
        // and REPLY; the other kinds bind nothing.
        DiaryMultipleType multipleType = list.get(position);
        if (holder instanceof MainViewHolder) {
            final Diary.Row item = (Diary.Row) multipleType.getData();
            MainViewHolder mainViewHolder = (MainViewHolder) holder;
            mainViewHolder.avatarImg.setImageURI(item.getAvatar());
            mainViewHolder.timeTxt.setText(TimeUtil.friendlyTime(TimeUtil.timestampToDate(item.getCreateTime())));
            // getContent must be non-null here; empty text hides the view instead of leaving a
            // blank line.
            if (item.getContent().length() > 0) {
                mainViewHolder.contentTxt.setText(item.getContent());
                mainViewHolder.contentTxt.setVisibility(View.VISIBLE);
            } else {
                mainViewHolder.contentTxt.setVisibility(View.GONE);
            }
            // Each clickable view carries the adapter position as its tag because onClick unboxes
            // it; any view given this listener must be tagged this way.
            mainViewHolder.avatarImg.setTag(position);
            mainViewHolder.avatarImg.setOnClickListener(this);

            mainViewHolder.commentImg.setTag(position);
            mainViewHolder.commentImg.setOnClickListener(this);

            mainViewHolder.delLay.setTag(position);
            mainViewHolder.delLay.setOnClickListener(this);

            // Visibility depends on getAddrName being non-empty, while the text shown comes from
            // getLocationName.
            if (item.getAddrName() == null || item.getAddrName().equals("")) {
                mainViewHolder.addressNameTxt.setVisibility(View.GONE);
            } else {
                mainViewHolder.addressNameTxt.setTag(position);
                mainViewHolder.addressNameTxt.setOnClickListener(this);
                mainViewHolder.addressNameTxt.setText(item.getLocationName());
                mainViewHolder.addressNameTxt.setVisibility(View.VISIBLE);
            }

            // Only the first URL decides the media kind: if it contains "video" the row plays that
            // one URL, otherwise every URL becomes a banner page.
            String fileUrl = null;
            if (item.getFileUrlList() != null && item.getFileUrlList().size() > 0) {
                fileUrl = item.getFileUrlList().get(0);
            }

            if (fileUrl != null) {
                if (fileUrl.contains("video")) {
                    mainViewHolder.videoPlayer.setVisibility(View.VISIBLE);
                    mainViewHolder.videoPlayer.setUp(fileUrl, null);
                    // The cover picture comes from getVideoScreen and is loaded by Glide into the
                    // player's thumbImageView.
                    Glide.with(App.mApp).load(item.getVideoScreen()).into(mainViewHolder.videoPlayer.thumbImageView);
                    mainViewHolder.xBanner.setVisibility(View.GONE);
                } else {
                    mainViewHolder.videoPlayer.setVisibility(View.GONE);
                    // Kept final so each page's click listener can pass the whole set to the
                    // preview screen.
                    final List<DiarySlideshow> slideshows = new ArrayList<>();
                    for (int i = 0; i < item.getFileUrlList().size(); i++) {
                        DiarySlideshow diarySlideshow = new DiarySlideshow();
                        diarySlideshow.setUrl(item.getFileUrlList().get(i));
                        slideshows.add(diarySlideshow);
                    }
                    mainViewHolder.xBanner.setVisibility(View.VISIBLE);
                    mainViewHolder.xBanner.setBannerData(R.layout.layout_fresco_imageview, slideshows);
                    mainViewHolder.xBanner.loadImage(new XBanner.XBannerAdapter() {
                        @Override
                        public void loadBanner(XBanner banner, Object model, View view, final int position) {
                            ((SimpleDraweeView) view).setImageURI(item.getFileUrlList().get(position));
                            // position here is the banner page index, shadowing the adapter
                            // position; it becomes the preview's start page.
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, PicturePreviewActivity.class);
                                    intent.putExtra("position", position);
                                    // ArrayList is Serializable, so this cast holds; its
                                    // DiarySlideshow elements must also be serializable for the
                                    // extra to be written.
                                    intent.putExtra("picture", (Serializable) slideshows);
                                    mContext.startActivity(intent);
                                }
                            });
                        }
                    });
                }
            } else {
                // With no files both media views are hidden, so a recycled row shows none of the
                // previous diary's media.
                mainViewHolder.xBanner.setVisibility(View.GONE);
                mainViewHolder.videoPlayer.setVisibility(View.GONE);
            }

            // Delete is shown only on the current user's own diary and only while sameDate's
            // result is below COUNT_DOWN; equals is called on the current user's id, so that id
            // must be non-null.
            if (user.getUserId().equals(item.getUid())) {
                if (TimeUtil.sameDate(TimeUtil.timestampToDate(item.getCreateTime()), COUNT_DOWN) < COUNT_DOWN) {
                    mainViewHolder.delLay.setVisibility(View.VISIBLE);


                } else {
                    mainViewHolder.delLay.setVisibility(View.GONE);
                }
            } else {
                mainViewHolder.delLay.setVisibility(View.GONE);
            }

        } else if (holder instanceof CommentViewHolder) {
            // Comment and reply rows bind the same fields and differ only in their layouts.
            Comment itemComment = (Comment) multipleType.getData();
            CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
            commentViewHolder.commentStrTxt.setText(itemComment.getContent());
            commentViewHolder.avatarImg.setImageURI(itemComment.getAvatar());
            commentViewHolder.commentLay.setOnClickListener(this);
            commentViewHolder.commentLay.setTag(position);
        } else if (holder instanceof ReplyViewHolder) {
            Comment itemComment = (Comment) multipleType.getData();
            ReplyViewHolder replyViewHolder = (ReplyViewHolder) holder;
            replyViewHolder.commentStrTxt.setText(itemComment.getContent());
            replyViewHolder.avatarImg.setImageURI(itemComment.getAvatar());
            replyViewHolder.commentLay.setOnClickListener(this);
            replyViewHolder.commentLay.setTag(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (list.size() > 0) {
            return list.get(position).getType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        if (list == null || list.isEmpty()) {
            return 0;
        }
        return list.size();
    }

    /**
     * Top, bottom and no-more-data rows are static layouts with nothing to bind.
     */
    class TopViewHolder extends RecyclerView.ViewHolder {
        TopViewHolder(View itemView) {
            super(itemView);
        }
    }

    class BottomViewHolder extends RecyclerView.ViewHolder {
        BottomViewHolder(View itemView) {
            super(itemView);
        }
    }

    class NoMoreDataViewHolder extends RecyclerView.ViewHolder {
        NoMoreDataViewHolder(View itemView) {
            super(itemView);
        }
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarImg;
        TextView contentTxt;
        ImageView commentImg;
        XBanner xBanner;
        JzvdStd videoPlayer;
        TextView addressNameTxt;
        TextView timeTxt;
        LinearLayout delLay;

        MainViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarImg = itemView.findViewById(R.id.iv_avatar);
            delLay = itemView.findViewById(R.id.lay_del);
            contentTxt = itemView.findViewById(R.id.tv_content);
            commentImg = itemView.findViewById(R.id.iv_comment);
            videoPlayer = itemView.findViewById(R.id.jz_video);
            xBanner = itemView.findViewById(R.id.xbanner);
            addressNameTxt = itemView.findViewById(R.id.tv_address_name);
            timeTxt = itemView.findViewById(R.id.tv_create_time);
        }
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarImg;
        TextView commentStrTxt;
        LinearLayout commentLay;

        CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarImg = itemView.findViewById(R.id.iv_avatar);
            commentStrTxt = itemView.findViewById(R.id.tv_comment_str);
            commentLay = itemView.findViewById(R.id.lay_comment);
        }
    }

    class ReplyViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarImg;
        TextView commentStrTxt;
        LinearLayout commentLay;

        ReplyViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarImg = itemView.findViewById(R.id.iv_avatar);
            commentStrTxt = itemView.findViewById(R.id.tv_comment_str);
            commentLay = itemView.findViewById(R.id.lay_comment);
        }
    }


    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // Every view that reaches here must carry an Integer tag; the avatar, comment icon,
            // delete layout, address label and comment layouts are all tagged in onBindViewHolder.
            int position = (int) v.getTag();
            switch (v.getId()) {
                // Only lay_comment reports ITEM; every other id, including the delete layout
                // through default, reports ITEM_NAME, so the listener tells them apart by the view
                // id.
                case R.id.iv_avatar:
                    mOnItemClickListener.onItemClick(list, v,ViewName.ITEM_NAME, position);
                    break;
                case R.id.iv_comment:
                    mOnItemClickListener.onItemClick(list, v,ViewName.ITEM_NAME, position);
                    break;
                case R.id.lay_comment:
                    mOnItemClickListener.onItemClick(list, v, ViewName.ITEM, position);
                    break;
                case R.id.tv_address_name:
                    mOnItemClickListener.onItemClick(list, v, ViewName.ITEM_NAME, position);
                    break;
                default:
                    mOnItemClickListener.onItemClick(list, v, ViewName.ITEM_NAME, position);
                    break;
            }
        }
    }

    /**
     * Coarse click category sent with each callback: ITEM for a comment or reply row, ITEM_NAME
     * for controls on the diary row.
     */
    public enum ViewName {
        ITEM, ITEM_NAME
    }

    public interface OnItemClickListener {
        /**
         * list is the adapter's own backing list, so changes the listener makes to it only appear
         * after a notify call on this adapter.
         */
        void onItemClick(List<DiaryMultipleType> list, View v,ViewName viewName, int position);
    }

    /**
     * Until a listener is set, clicks are ignored, since onClick checks for null first.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
