package net.welbelix.view;

import android.app.Activity;
import android.view.View;

import base.util.CommonUtil;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Holds the one left sliding menu of the app, so the home tab and the menu itself can toggle it.
 */
public class SlidingMenuView {

    private static SlidingMenuView slidingMenuView;

    public SlidingMenu slidingMenu;

    public static SlidingMenuView instance() {
        if (slidingMenuView == null) {
            slidingMenuView = new SlidingMenuView();
        }
        return slidingMenuView;
    }

    /**
     * Puts menuView (the LeftView) as the left menu beside the activity's content; 80dp of the
     * content stays in sight while the menu is open.
     */
    public SlidingMenu initSlidingMenuView(Activity activity, View menuView) {
        slidingMenu = new SlidingMenu(activity);
        slidingMenu.setMode(SlidingMenu.LEFT);
        slidingMenu.setBehindOffset(CommonUtil.dip2px(activity, 80));
        slidingMenu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT);
        slidingMenu.setMenu(menuView);
        return slidingMenu;
    }
}
