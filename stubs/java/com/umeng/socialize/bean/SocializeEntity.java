package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng share's entity handed to share listeners (share service not rebuilt).
 */
public class SocializeEntity {
}
