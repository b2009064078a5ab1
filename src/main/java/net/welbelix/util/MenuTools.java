/*
 * Builds GridMenu entries from a title, a target activity name, an image resource id and a type,
 * setting each through the GridMenu setters.
 */
package net.welbelix.util;

import base.vo.GridMenu;

public class MenuTools {


    private static GridMenu getGridMenuVo(String title, String activityName, int resId, int type) {
        GridMenu vo = new GridMenu();
        vo.setResId(resId);
        vo.setTitle(title);
        vo.setType(type);
        vo.setActivityName(activityName);
        return vo;
    }

}
