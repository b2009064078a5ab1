/*
 * Slide-out menu panel in which the search row and four menu rows each open a screen or close the
 * menu. Every handled click ends with hideMenu, which shows the content of the shared
 * SlidingMenuView menu if that menu is open. The constructor casts its context to BaseActivity, so
 * the view must be created from a BaseActivity.
 */
package net.welbelix.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import base.activity.BaseActivity;

import cn.njzx.app.R;

import net.welbelix.activity.MagazineActivity;
import net.welbelix.activity.SearchListActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;

/**
 * AndroidAnnotations generates LeftView_, which inflates the layout and routes the listed clicks
 * to onMenuClick.
 */
@EViewGroup(R.layout.activity_left)
public class LeftView extends LinearLayout {

    /**
     * The host activity, used both to build the Intents and to start the search screen.
     */
    private final BaseActivity context;

    public LeftView(Context context) {
        super(context);
        this.context = (BaseActivity) context;
    }


    @Click({R.id.search_lay, R.id.menu1, R.id.menu2, R.id.menu3, R.id.menu4})
    public void onMenuClick(View v) {


        switch (v.getId()) {
            case R.id.search_lay:
                // Search starts its activity and toggles the menu with animation, and hideMenu
                // still runs afterwards.
                context.startActivity(new Intent(context, SearchListActivity.class));
                SlidingMenuView.instance().slidingMenu.toggle(true);
                break;
            case R.id.menu1:
                SlidingMenuView.instance().slidingMenu.toggle(true);
                break;
            case R.id.menu2:
                // The three magazine rows open the same activity and differ only in their id and
                // title extras.
                getContext().startActivity(new Intent(context, MagazineActivity.class).putExtra("id", "35548").putExtra("title", "《南京政协》会刊"));
                break;
            case R.id.menu3:
                getContext().startActivity(new Intent(context, MagazineActivity.class).putExtra("id", "51063").putExtra("title", "《建言》"));
                break;
            case R.id.menu4:
                getContext().startActivity(new Intent(context, MagazineActivity.class).putExtra("id", "35549").putExtra("title", "《活页》"));
                break;
        }
        // Runs for every handled id, including ones that already toggled the menu. hideMenu acts
        // only while isMenuShowing reports true.
        hideMenu();
    }

    public void hideMenu() {
        if (SlidingMenuView.instance().slidingMenu.isMenuShowing()) {
            SlidingMenuView.instance().slidingMenu.showContent();
        }
    }
}
