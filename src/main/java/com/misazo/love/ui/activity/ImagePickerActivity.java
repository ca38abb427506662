/*
 * Lets the user tick up to six pictures in a three-column grid and sends the ticked ones to
 * VideoEditActivity. init loads the list from AppFileUtil and gives it to the adapter, and click
 * positions index the same list. Taps on a cell and taps on its checkbox both go through
 * updateList. updateList enforces the limit, recounts the ticks into curCount and refreshes the
 * toolbar title. Any options-menu item calls next(), which collects the ticked pictures.
 */
package com.misazo.love.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.misazo.love.R;
import com.misazo.love.base.BaseActivity;
import com.misazo.love.bean.Picture;
import com.misazo.love.ui.adapter.ImagePickerAdapter;
import com.misazo.love.util.AppFileUtil;
import com.misazo.love.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImagePickerActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener{

    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    /**
     * Replaced in init by the list from AppFileUtil; click positions from the adapter are used as
     * indexes into it.
     */
    private List<Picture> pictures = new ArrayList<>();
    /**
     * Number of ticked pictures, recomputed by a full scan after each toggle; the title shows it,
     * for example "2/6".
     */
    private int curCount = 0;

    public static final int maxCount = 6;

    @Override
    protected void init() {
        pictures = AppFileUtil.getPyqPictures();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        ImagePickerAdapter adapter = new ImagePickerAdapter(R.layout.item_image_picker, pictures);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void next(){
        if (pictures.size() == 0) {
            ToastUtil.showShortToast("请选择图片");
            return;
        }

        // Builds a new list holding only the ticked pictures, in list order; if none are ticked
        // the screen toasts and stays.
        List<Picture> images = new ArrayList<>();
        for (Picture picture : pictures){
            if (picture.isChecked()){
                images.add(picture);
            }
        }

        if (images.size() == 0) {
            ToastUtil.showShortToast("请选择图片");
            return;
        }

        Intent intent = new Intent(this, VideoEditActivity.class);
        intent.putExtra("type","");
        Bundle bundle = new Bundle();
        // The cast holds because images is an ArrayList; all selected pictures travel as one
        // extra.
        bundle.putSerializable("check.mode.picture", (Serializable) images);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected int contentView() {
        return R.layout.ac_image_picker;
    }

    @Override
    protected String title() {
        return curCount + "/" + maxCount;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.image_picture, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item triggers next(), not only one specific menu id.
        next();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        updateList(view, position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.checkbox:
                updateList(view, position);
                break;
        }
    }

    private void updateList(View view, int position){
        // For a cell tap this finds the checkbox inside the cell; for a checkbox tap the view is
        // the checkbox itself, and findViewById returns the view itself when its own id matches.
        CheckBox checkBox = view.findViewById(R.id.checkbox);
        // Reads the model state rather than the box, because a direct tap has already toggled the
        // box before this runs; the box is then forced to the inverse of the model.
        boolean checked = pictures.get(position).isChecked();
        // Only new ticks are blocked at the limit: with 6 ticked, a seventh tick is reverted with
        // a toast, while unticking one still goes through and leaves 5.
        if (!checked && curCount >= maxCount){
            checkBox.setChecked(false);
            ToastUtil.showShortToast("超过最大图片数量");
            return;
        }

        checkBox.setChecked(!checked);
        pictures.get(position).setChecked(checkBox.isChecked());

        int total = 0;
        for (Picture picture : pictures){
            if (picture.isChecked()){
                total++;
            }
        }
        curCount = total;
        toolbar.setToolBarTitle(title());
    }
}
