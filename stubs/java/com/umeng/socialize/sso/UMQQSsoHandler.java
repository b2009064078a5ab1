package com.umeng.socialize.sso;

import android.app.Activity;

/**
 * Stand-in for Umeng share's UMQQSsoHandler (share service not rebuilt): no platform is registered.
 */
public class UMQQSsoHandler {

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }

    public void addToSocialSDK() {
    }
}
