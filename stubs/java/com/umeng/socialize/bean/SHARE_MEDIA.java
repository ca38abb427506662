// Plain stand-in for UMeng social sharing (not rebuilt): the platforms the app lists.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA;

    public String getName() {
        return name().toLowerCase();
    }
}
