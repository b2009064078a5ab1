package net.welbelix.bean;

import android.support.v4.app.Fragment;

/**
 * A home tab page: its title, its fragment, and whether it must be refreshed.
 */
public class FragmentBean {

    private String title;

    private Fragment fragment;

    private boolean mustUpdate;

    public FragmentBean(String title, Fragment fragment, boolean mustUpdate) {
        this.title = title;
        this.fragment = fragment;
        this.mustUpdate = mustUpdate;
    }

    public String getTitle() {
        return title;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setMustUpdate(boolean mustUpdate) {
        this.mustUpdate = mustUpdate;
    }
}
