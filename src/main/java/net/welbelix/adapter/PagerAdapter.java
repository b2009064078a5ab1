package net.welbelix.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import base.adapter.TabFragmentPagerAdapter;

import java.util.List;

/**
 * The magazines' pager: one fragment per page, with the page titles the indicator shows. Both
 * lists are kept by reference and read by the same index.
 */
public class PagerAdapter extends TabFragmentPagerAdapter {

    private List<String> titles;

    public PagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
