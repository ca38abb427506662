package com.misazo.love.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 处理微信回调，逻辑由 WXCallbackActivity 完成
 */
public class WXEntryActivity extends WXCallbackActivity {

}
