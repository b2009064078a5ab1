package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

/**
 * Stand-in for Umeng share's WeiXinShareContent (share service not rebuilt).
 */
public class WeiXinShareContent extends BaseShareContent {
}
