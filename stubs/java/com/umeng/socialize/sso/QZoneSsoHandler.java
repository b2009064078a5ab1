package com.umeng.socialize.sso;

import android.app.Activity;

/**
 * Stand-in for Umeng share's QZoneSsoHandler (share service not rebuilt): no platform is registered.
 */
public class QZoneSsoHandler {

    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
    }

    public void addToSocialSDK() {
    }
}
