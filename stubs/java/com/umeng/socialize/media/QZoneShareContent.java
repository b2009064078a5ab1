package com.umeng.socialize.media;

/**
 * Stand-in for Umeng share's QZoneShareContent (share service not rebuilt).
 */
public class QZoneShareContent extends BaseShareContent {
}
