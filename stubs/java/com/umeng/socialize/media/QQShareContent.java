package com.umeng.socialize.media;

/**
 * Stand-in for Umeng share's QQShareContent (share service not rebuilt).
 */
public class QQShareContent extends BaseShareContent {
}
