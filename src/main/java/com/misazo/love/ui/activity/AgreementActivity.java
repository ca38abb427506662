package com.misazo.love.ui.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.misazo.love.R;
import com.misazo.love.base.BaseActivity;

public class AgreementActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void init() {
        webView.loadUrl("http://app.example/static/userAgreement.html");
        // Reports the same URL to the analytics agent; keep both strings in step if the page
        // moves.
        VdsAgent.loadUrl((View) webView, "http://app.example/static/userAgreement.html");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing true also clears disk files, so the agreement is fetched again next time.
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
