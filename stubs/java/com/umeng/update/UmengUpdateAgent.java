package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for Umeng's update agent. The update service is not rebuilt: no check is made and no
 * update is ever offered.
 */
public class UmengUpdateAgent {

    public static void setUpdateCheckConfig(boolean check) {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void update(Context context) {
    }
}
