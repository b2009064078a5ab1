package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng share's panel configuration (share service not rebuilt): there is no share
 * panel, so the platform list is not kept.
 */
public class SocializeConfig {

    public void removePlatform(SHARE_MEDIA... platforms) {
    }

    public void setPlatformOrder(SHARE_MEDIA... platforms) {
    }
}
