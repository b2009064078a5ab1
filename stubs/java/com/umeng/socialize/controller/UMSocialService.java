package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.BaseShareContent;

/**
 * Stand-in for Umeng share's service (share service not rebuilt): the content is not kept,
 * openShare opens nothing and no listener hears of a share.
 */
public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareMedia(BaseShareContent content) {
    }

    public void openShare(Activity activity, boolean forceLogin) {
    }
}
