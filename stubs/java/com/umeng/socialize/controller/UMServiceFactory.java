package com.umeng.socialize.controller;

/**
 * Stand-in for Umeng share's service factory (share service not rebuilt).
 */
public class UMServiceFactory {

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
