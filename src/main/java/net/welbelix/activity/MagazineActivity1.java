/*
 * Builds a tabbed pager of magazine pages, one per channel of the id passed in the "id" extra.
 * TextChannel.getUserChannel returns the channels. Its callback adds a MagazineFragment and a tab
 * title for each, then attaches the adapter to the ViewPager and the TabPageIndicator. The pages
 * are created with the fixed arguments 1 and 1 and are labelled with each channel's own name. The
 * right button cycles through the pages, wrapping back to the first.
 */
package net.welbelix.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import base.activity.MybaseActivity;

import cn.njzx.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import net.welbelix.adapter.PagerAdapter;
import net.welbelix.fragment.MagazineFragment;
import net.welbelix.table.TextChannel;

public class MagazineActivity1 extends MybaseActivity {
    @ViewInject(R.id.indicator)
    TabPageIndicator mIndicator;

    @ViewInject(R.id.pager)
    ViewPager mViewPager;

    @ViewInject(R.id.right)
    Button right;
    List<TextChannel> lsChannel = new ArrayList<>();
    private List<String> TITLES = new ArrayList<>();

    private List<Fragment> mFragments = new ArrayList<>();
    private String id = "", title = "";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.magazine);
        ViewUtils.inject(this);
    }


    @Override
    protected void setListener() {

        // Missing extras are caught here, leaving id and title as "", and the call below still
        // runs.
        try {
            id = getIntent().getExtras().getString("id");
            title = getIntent().getExtras().getString("title");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This call sits outside the try, so 90 pages on each side stay alive even when the extras
        // are missing.
        mViewPager.setOffscreenPageLimit(90);
        TextChannel.getUserChannel(new TextChannel.LoadSuccess() {
            @Override
            public void success(List lsRes) {
                lsChannel = lsRes;
                for (int i = 0; i < lsChannel.size(); i++) {
                    // Each page is labelled with its channel's name, the same string used for its
                    // tab.
                    mFragments.add(MagazineFragment.getInstance(lsChannel.get(i).getId(), 1, 1, lsChannel.get(i).getName()));
                    TITLES.add(lsChannel.get(i).getName());
                }
                // The adapter is built only after both lists are filled, so tab i and page i come
                // from the same channel.
                FragmentPagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), TITLES, mFragments);
                mViewPager.setAdapter(adapter);
                // setViewPager reads the pager's adapter, so the adapter is set on the pager
                // first.
                mIndicator.setViewPager(mViewPager);
                mIndicator.setVisibility(View.VISIBLE);
                mIndicator.setOnPageChangeListener(new OnPageSelectedListener());
            }
        }, id);
        setHeadText(title);
        head_goback.setImageResource(R.drawable.btn_back);
        head_operate.setImageResource(R.drawable.icon_search_white);
    }


    @OnClick({R.id.right})
    void click(View v) {
        switch (v.getId()) {
            // Example: with 4 pages and page 3 showing, 3 + 1 >= 4 sends the pager to page 0. On
            // page 1 it moves to page 2.
            case R.id.right:
                // The last page goes back to page 0; any other advances one page.
                if (mViewPager.getCurrentItem() + 1 >= mFragments.size()) {
                    mViewPager.setCurrentItem(0, true);
                } else {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Page selection triggers no action; the listener is attached but does nothing.
     */
    class OnPageSelectedListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
        }
    }

}
