/*
 * Builds a tabbed pager of magazine pages, one per channel. setListener reads the "id" and "title"
 * extras and passes the id to TextChannel.getUserChannel. Its callback creates one
 * MagazineFragment and one tab title per returned channel, then attaches the adapter to the
 * ViewPager and the pager to the TabPageIndicator. mFragments and TITLES are filled only in that
 * callback and are not cleared first. The right button steps through the pages and wraps around
 * from the last page to the first.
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

public class MagazineActivity extends MybaseActivity {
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
        // If the extras are missing, the exception is caught here, so id and title stay "" and the
        // offscreen limit below is skipped too.
        try {
            id = getIntent().getExtras().getString("id");
            title = getIntent().getExtras().getString("title");
            // Up to 90 pages on each side of the current one are kept alive, so swiping back does
            // not rebuild fragments.
            mViewPager.setOffscreenPageLimit(90);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextChannel.getUserChannel(new TextChannel.LoadSuccess() {
            @Override
            public void success(List lsRes) {
                lsChannel = lsRes;
                for (int i = 0; i < lsChannel.size(); i++) {
                    // Every page gets the activity's title, not the channel's own name, and the
                    // fixed arguments 2 and 3.
                    mFragments.add(MagazineFragment.getInstance(lsChannel.get(i).getId(), 2, 3, title));
                    TITLES.add(lsChannel.get(i).getName());
                }
                // The adapter is built only after both lists are filled, so tab i shows TITLES[i]
                // over mFragments[i].
                FragmentPagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), TITLES, mFragments);
                mViewPager.setAdapter(adapter);
                // setViewPager reads the pager's adapter, so the adapter is set on the pager
                // first.
                mIndicator.setViewPager(mViewPager);
                mIndicator.setVisibility(View.VISIBLE);
                mIndicator.setOnPageChangeListener(new OnPageSelectedListener());
            }
        }, id);
        // The header is set right after the channel request is started, without waiting for its
        // callback.
        setHeadText(title);
        head_goback.setImageResource(R.drawable.btn_back);
        head_operate.setImageResource(R.drawable.icon_search_white);
    }


    @OnClick({R.id.right})
    void click(View v) {
        switch (v.getId()) {
            // Example: with 3 pages and page 2 showing, 2 + 1 >= 3 sends the pager to page 0. With
            // no channels loaded, the size is 0 and the pager is also sent to 0.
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
