package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

/**
 * Stand-in for Umeng share's CircleShareContent (share service not rebuilt).
 */
public class CircleShareContent extends BaseShareContent {
}
