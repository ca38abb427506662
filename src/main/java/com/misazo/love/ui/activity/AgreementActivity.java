/*
 * Shows the user agreement as a web page in a WebView, under an empty title.
 */
package com.misazo.love.ui.activity;

import android.webkit.WebView;

import butterknife.BindView;

import com.misazo.love.R;
import com.misazo.love.base.BaseActivity;

public class AgreementActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void init() {
        webView.loadUrl("http://app.example/static/userAgreement.html");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing true also deletes the WebView's cached files on disk, not only the ones in
        // memory.
        webView.clearCache(true);
    }

    @Override
    protected int contentView() {
        return R.layout.ac_agreement;
    }

    @Override
    protected String title() {
        return "";
    }
}
