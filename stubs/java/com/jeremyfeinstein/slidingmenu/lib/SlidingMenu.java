package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Replacement for the SlidingMenu library: a left menu beside an activity's content.
 * attachToActivity moves the activity's content view into this layout, which takes its place;
 * showing the menu moves the content right by the menu's width, leaving behindOffset pixels of
 * it in view. No animation and no drag.
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int SLIDING_CONTENT = 1;

    // Behind: the menu, hidden while the content covers it; above: the activity's content.
    private final FrameLayout menuFrame;
    private final FrameLayout contentFrame;
    private int behindOffset;
    private boolean menuShowing;

    public SlidingMenu(Context context) {
        super(context);
        menuFrame = new FrameLayout(context);
        menuFrame.setVisibility(View.GONE);
        addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentFrame = new FrameLayout(context);
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The menu is always on the left: LEFT is the only mode.
     */
    public void setMode(int mode) {
    }

    /**
     * The width in pixels of the content left in view while the menu shows; the menu takes the
     * rest.
     */
    public void setBehindOffset(int behindOffset) {
        this.behindOffset = behindOffset;
        LayoutParams params = (LayoutParams) menuFrame.getLayoutParams();
        params.rightMargin = behindOffset;
        menuFrame.setLayoutParams(params);
    }

    public void setMenu(View menu) {
        menuFrame.removeAllViews();
        menuFrame.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * SLIDING_CONTENT is the only style: the view set by setContentView moves into this layout,
     * and this layout takes its place in the activity's content frame.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        View content = contentParent.getChildAt(0);
        contentParent.removeView(content);
        contentFrame.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    /**
     * The same as toggle(): there is no animation to choose.
     */
    public void toggle(boolean animate) {
        toggle();
    }

    public void showContent() {
        menuShowing = false;
        contentFrame.setTranslationX(0);
        menuFrame.setVisibility(View.GONE);
    }

    private void showMenu() {
        menuShowing = true;
        menuFrame.setVisibility(View.VISIBLE);
        contentFrame.setTranslationX(getWidth() - behindOffset);
    }
}
