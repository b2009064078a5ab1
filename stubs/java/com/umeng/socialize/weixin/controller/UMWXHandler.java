package com.umeng.socialize.weixin.controller;

import android.content.Context;

/**
 * Stand-in for Umeng share's WeChat handler (share service not rebuilt): no platform is
 * registered.
 */
public class UMWXHandler {

    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    public void setToCircle(boolean toCircle) {
    }

    public void addToSocialSDK() {
    }
}
