// Plain stand-in for GrowingIO analytics (not rebuilt): the hooks the app reports events to; each
// does nothing. The app's own calls (show, loadUrl, ...) do the real work.
package com.growingio.android.sdk.autoburry;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

public class VdsAgent {

    public static void onClick(Object listener, View view) {
    }

    public static void lambdaOnClick(View view) {
    }

    public static void handleClickResult(Boolean result) {
    }

    public static void onOptionsItemSelected(Object target, MenuItem item) {
    }

    public static void loadUrl(View webView, String url) {
    }

    public static void showDialogFragment(Object dialog, Object fragmentManager, String tag) {
    }

    public static void showToast(Toast toast) {
    }

    public static void onLocationChanged(Object listener, Object location) {
    }

    public static void onServiceStartCommand(Object service, Intent intent, int flags, int startId) {
    }

    public static void onFragmentResume(Object fragment) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }
}
