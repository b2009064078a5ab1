/*
 * Builds the home screen: a ViewPager with one NewsFragment page per channel from
 * ChannelManage.getUserChannel, and a TabPageIndicator showing their titles. datas holds one
 * FragmentBean per channel in tab order and is handed to PagerAdapter1. On a ResetTabEvent the
 * pager is detached, existing pages are reused by title and moved into the new channel order, new
 * channels get fresh fragments, and pages of dropped channels are removed. The adapter is then
 * reattached after a short delay. The header buttons open the channel screen, toggle the sliding
 * menu or open search.
 */
package net.welbelix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import base.AppContext;
import base.fragment.BaseFragment;
import base.util.MyLogger;

import cn.njzx.app.R;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.viewpagerindicator.TabPageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.welbelix.activity.ChannelActivity;
import net.welbelix.activity.SearchListActivity;
import net.welbelix.adapter.PagerAdapter1;
import net.welbelix.bean.FragmentBean;
import net.welbelix.event.ResetTabEvent;
import net.welbelix.event.SetFontEvent;
import net.welbelix.table.ChannelManage;
import net.welbelix.view.SlidingMenuView;

/**
 * 首页
 */
public class IndexFragment extends BaseFragment {
    private static final String TAG = "IndexFragment";
    private PagerAdapter1 adapter;
    @ViewInject(R.id.indicator)
    TabPageIndicator mIndicator;
    @ViewInject(R.id.pager)
    ViewPager mViewPager;
    @ViewInject(R.id.right)
    Button right;
    /**
     * 保存当前的pager的数据
     */
    List<FragmentBean> datas = new ArrayList<>();
    /**
     * The channel list the tabs were last built from; it is replaced on each ResetTabEvent.
     */
    private ArrayList<ChannelManage> lsChannelManage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.index, container, false);
    }

    @Override
    protected void setListener() {
        MyLogger.d(TAG, "setListener()");
        registerEventBus();
        setHeadText("南京政协");
        head_goback.setImageResource(R.drawable.icon_show_slide);
        head_operate.setVisibility(View.VISIBLE);
        head_operate.setPadding(10, 10, 10, 10);

        // datas is cleared first so a rebuild does not append to old entries.
        datas.clear();
        lsChannelManage = ChannelManage.getUserChannel();
        for (int i = 0; i < lsChannelManage.size(); i++) {
            String channelName = lsChannelManage.get(i).getName();
            int channelId = lsChannelManage.get(i).getId();
            // The page type comes from getType on the channel name; any name it does not know gets
            // 0.
            Fragment fragment = NewsFragment.getInstance(channelId, getType(channelName), channelName);
            datas.add(new FragmentBean(channelName, fragment, true));
        }

        adapter = new PagerAdapter1(getChildFragmentManager(), datas);
        // ViewPager keeps up to 90 pages alive on each side of the current one, so with 91 or
        // fewer channels every page stays created while switching tabs.
        mViewPager.setOffscreenPageLimit(90);
        mViewPager.setAdapter(adapter);
        //设置viewpager指示器
        mIndicator.setViewPager(mViewPager);
        mIndicator.setVisibility(TabPageIndicator.VISIBLE);
        mIndicator.setOnPageChangeListener(new OnPageSelectedListener());
        // Posts the current AppContext.fontName, so any registered subscriber gets the font now in
        // use.
        EventBus.getDefault().post(new SetFontEvent(AppContext.fontName));
    }

    /**
     * Two names map to 1, three to 2, one to 3, and any other name to 0; the names are distinct,
     * so at most one test matches.
     */
    private int getType(String title) {
        int res = 0;
        if (title.equals("政协要闻")) {
            res = 1;
        }
        if (title.equals("平京要闻")) {
            res = 1;
        }
        if (title.equals("民生资讯")) {
            res = 2;
        }
        if (title.equals("理论研究")) {
            res = 2;
        }
        if (title.equals("文史资料")) {
            res = 2;
        }
        if (title.equals("委员风采")) {
            res = 3;
        }
        return res;
    }

    @Override
    protected void initData() {
    }


    /**
     * xUtils binds the three ids to this method; head_goback toggles the menu held by
     * SlidingMenuView's instance.
     */
    @OnClick({R.id.right, R.id.head_goback, R.id.head_operate})
    void onclick(View v) {
        switch (v.getId()) {
            case R.id.right:
                startActivity(new Intent(context, ChannelActivity.class));
                break;
            case R.id.head_goback:
                SlidingMenuView.instance().slidingMenu.toggle();
                break;
            case R.id.head_operate:
                startActivity(new Intent(context, SearchListActivity.class));
                break;
        }
    }

    /**
     * 按用户频道重新排列标签页
     */
    public void onEventMainThread(ResetTabEvent event) {
        // The position is saved before the adapter is detached and is compared once the adapter is
        // reattached.
        final int olderPos = mViewPager.getCurrentItem();
        mViewPager.setAdapter(null);
        lsChannelManage.clear();
        List<FragmentBean> newDatas = new ArrayList<>();
        lsChannelManage = ChannelManage.getUserChannel();
        for (int i = 0; i < lsChannelManage.size(); i++) {
            String channelName = lsChannelManage.get(i).getName();
            int channelId = lsChannelManage.get(i).getId();
            // A reused page is swapped into slot i of the adapter's list and marked for update, so
            // slots 0 to n-1 follow the new order. For example, old [A,B,C] with new order [C,A]:
            // at i=0 C moves to give [C,B,A], and at i=1 A moves to give [C,A,B].
            FragmentBean fragmentBean = getOldFragment(channelName);
            if (fragmentBean != null) {
                try {
                    int oldPos = adapter.getDatas().indexOf(fragmentBean);
                    Collections.swap(adapter.getDatas(), oldPos, i);
                    adapter.getDatas().get(i).setMustUpdate(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                newDatas.add(fragmentBean);

            } else {
                // A channel with no page yet gets a new fragment inserted at slot i.
                Fragment fragment = NewsFragment.getInstance(channelId, getType(channelName), channelName);
                FragmentBean newFragmentBean = new FragmentBean(channelName, fragment, true);
                newDatas.add(newFragmentBean);
                adapter.getDatas().add(i, newFragmentBean);
            }
        }
        // Drops the entries that are not in newDatas, so in the example [C,A,B] becomes [C,A].
        adapter.getDatas().retainAll(newDatas);
        MyLogger.d(TAG, newDatas.size() + ";" + adapter.getDatas().size() + ";" + lsChannelManage.size());
        // The adapter is reattached after 100 ms. If the user was on the second-to-last tab, the
        // pager jumps to the last one; with 6 tabs after the change and olderPos 4, it moves to 5.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewPager.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                if (adapter.getCount() - 2 == olderPos) {
                    mViewPager.setCurrentItem(adapter.getCount() - 1);
                }
                // The indicator is refreshed last, once the pager holds the adapter again.
                mIndicator.notifyDataSetChanged();
            }
        }, 100);

    }

    /**
     * 按标题查找已有的页面
     */
    private FragmentBean getOldFragment(String title) {
        // Returns the first exact title match, so two channels with the same name would share one
        // page.
        for (FragmentBean fragmentBean : adapter.getDatas()) {
            if (fragmentBean.getTitle().equals(title)) {
                return fragmentBean;
            }
        }
        return null;

    }

    /**
     * Registered in setListener, but onPageSelected has an empty body, so a page change does
     * nothing here.
     */
    class OnPageSelectedListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
        }
    }


    @Override
    protected void onVisableChange(boolean isVisibleToUser) {
    }

    public ViewPager getmViewPager() {
        return mViewPager;
    }
}
