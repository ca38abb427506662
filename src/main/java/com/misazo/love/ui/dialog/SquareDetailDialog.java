/*
 * Shows one stored Square by id and lets the user collect it. The caller passes the id with
 * updateSquare(), and onStart() reads the row from the local database and shows its content. A
 * collect tap sends the user id and the square's id to DynamicDetailPresenter, which answers
 * through collectSuccess or promptFailure.
 */
package com.misazo.love.ui.dialog;

import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.misazo.love.App;
import com.misazo.love.R;
import com.misazo.love.base.BaseDialogFragment;
import com.misazo.love.bean.Square;
import com.misazo.love.presenter.DynamicDetailPresenter;
import com.misazo.love.util.AccountUtil;
import com.misazo.love.util.ToastUtil;
import com.misazo.love.view.DynamicDetailView;

import java.util.Map;

public class SquareDetailDialog extends BaseDialogFragment implements DynamicDetailView {
    @BindView(R.id.tv_content)
    TextView contentTxt;
    DynamicDetailPresenter presenter;
    private Square square;
    private int id;

    @Override
    protected int contentView() {
        return R.layout.dialog_square_detail;
    }

    @Override
    protected void load() {
        presenter = new DynamicDetailPresenter(this);
    }

    /**
     * Only stores the id. The lookup waits for onStart(), so call this before the dialog is shown,
     * or id stays 0.
     */
    public void updateSquare(int id) {
        this.id = id;
    }

    @OnClick({R.id.tv_collect, R.id.tv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_collect:
                collect();
                break;
        }
    }

    private void collect() {
        // No row was found in onStart(), so there is nothing to collect.
        if (square == null) {
            ToastUtil.showShortToast(getString(R.string.net_request_failed));
            return;
        }
        Map<String, String> param = new ArrayMap<>();
        param.put("uid", AccountUtil.userId());
        param.put("tusmId", square.getId());
        presenter.collect(param);
    }

    @Override
    public void onStart() {
        super.onStart();
        square = App.mDb.squareDao().findById(id);
        // Shows the id as text first and replaces it only when the row exists. For id 7 with no
        // row, the dialog shows "id 7".
        contentTxt.setText("id " + id);
        if(square==null)
            return;
        contentTxt.setText(square.getContent());
    }
    @Override
    public void collectSuccess(String message) {
        ToastUtil.showShortToast("收藏成功");
    }
    @Override
    public void promptFailure(String message) {
        ToastUtil.showLongToast(message);
    }
}
