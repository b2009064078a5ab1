package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng share's platform names (share service not rebuilt).
 */
public enum SHARE_MEDIA {
    SINA, TENCENT, WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
