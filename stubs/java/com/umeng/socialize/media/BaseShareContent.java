package com.umeng.socialize.media;

/**
 * Stand-in for the base of Umeng share's per-platform contents (share service not rebuilt): the
 * values are not kept since nothing is shared.
 */
public class BaseShareContent {

    public void setShareContent(String text) {
    }

    public void setTitle(String title) {
    }

    public void setTargetUrl(String url) {
    }

    public void setShareImage(UMImage image) {
    }
}
