/*
 * Shows a grid of chosen pictures plus an add tile in a RecyclerView, where each Picture's
 * getItemType decides whether its row is a picture cell (MAIN) or the add button. getItemViewType
 * reads that type, onCreateViewHolder inflates the matching layout, and onBindViewHolder loads the
 * file image and wires the delete icon or the add tile to the adapter itself. onClick then
 * forwards both kinds of click to the single OnItemClickListener set through
 * setOnItemClickListener, passing the backing list so the caller can change it.
 */
package com.misazo.love.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.misazo.love.R;
import com.misazo.love.bean.Picture;
import com.misazo.love.ui.widget.app.SquareImageView;

import java.util.List;

public class AddImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * View-type codes compared with Picture.getItemType(); any value other than MAIN gets the add
     * layout.
     */
    private static final int MAIN = 1;
    private static final int ADD = 2;
    private List<Picture> list;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Receives the backing list, the clicked view and a position: the picture index for a delete
     * click, or 0 for the add tile.
     */
    public interface OnItemClickListener {
        void onItemClick(List<Picture> list, View view,int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public AddImageAdapter(Context context, List<Picture> list) {
        this.list = list;
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == MAIN) {
            View mainView = LayoutInflater.from(mContext).inflate(R.layout.item_image_picker, parent, false);
            return new MainViewHolder(mainView);
        }
        View addView = LayoutInflater.from(mContext).inflate(R.layout.item_add_image, parent, false);
        return new AddViewHolder(addView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The list holds an entry for every row, including the add tile, so position indexes the
        // list directly for both holder kinds.
        Picture picture = list.get(position);
        if (holder instanceof MainViewHolder) {
            MainViewHolder mainViewHolder = (MainViewHolder) holder;
            mainViewHolder.pictureImg.setImageURI(picture.getFile().toURI().toString());
            mainViewHolder.deleteImg.setVisibility(View.VISIBLE);
            mainViewHolder.deleteImg.setOnClickListener(this);
            // onClick reads this tag back to tell which picture's delete icon was pressed.
            mainViewHolder.deleteImg.setTag(position);
            // The checkbox shared with the picker layout is hidden in this grid.
            mainViewHolder.box.setVisibility(View.GONE);
        } else {
            AddViewHolder addViewHolder = (AddViewHolder) holder;
            addViewHolder.imageView.setOnClickListener(this);
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (list.size() > 0) {
            return list.get(position).getItemType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // A MAIN row's picture view also has the id iv_item, but only the add tile gets this
            // adapter as its click listener, so iv_item clicks here come from the add tile.
            switch (v.getId()) {
                case R.id.iv_delete:
                    // Unboxes the Integer position stored as the tag in onBindViewHolder.
                    mOnItemClickListener.onItemClick(list, v,(int) v.getTag());
                    break;
                case R.id.iv_item:
                    mOnItemClickListener.onItemClick(list, v,0);
                    break;
            }
        }
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        ImageView deleteImg;
        SimpleDraweeView pictureImg;
        CheckBox box;

        public MainViewHolder(@NonNull View itemView) {
            super(itemView);
            deleteImg = itemView.findViewById(R.id.iv_delete);
            pictureImg = itemView.findViewById(R.id.iv_item);
            box = itemView.findViewById(R.id.checkbox);
        }
    }

    class AddViewHolder extends RecyclerView.ViewHolder {
        SquareImageView imageView;

        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_item);
        }
    }
}
