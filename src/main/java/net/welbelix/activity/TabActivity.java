/*
 * Hosts the main screen: a ViewPager holding index, hot and me fragments, tied to a fade tab
 * indicator, plus a left sliding menu built from LeftView. The starting tab comes from an optional
 * "tabpos" extra. Leaving takes two Back presses within two seconds: the first shows a toast and
 * sets isExit, a delayed handler message clears it, and the second opens the home screen and ends
 * the process. An update check runs when the layout loads.
 */
package net.welbelix.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.Toast;

import base.activity.MybaseActivity;
import base.adapter.TabFragmentPagerAdapter;
import base.view.FadeTabIndicator;

import cn.njzx.app.R;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;

import net.welbelix.fragment.HotFragment;
import net.welbelix.fragment.IndexFragment;
import net.welbelix.fragment.MeFragment;
import net.welbelix.view.LeftView;
import net.welbelix.view.LeftView_;
import net.welbelix.view.SlidingMenuView;

public class TabActivity extends MybaseActivity {

    private final static String TAG = "TabActivity";

    @ViewInject(R.id.view_pager)
    ViewPager viewPager;

    @ViewInject(R.id.fade_tab_indicator)
    FadeTabIndicator fadeTabIndicator;
    // 退出

    private boolean isExit = false;


    private ArrayList<Fragment> fragments = new ArrayList<>();


    // 首页Fragment
    private IndexFragment indexFragment;

    MeFragment meFragment =new MeFragment();

    /**
     * Page to open on. It is 0 when the extra is absent.
     */
    private int tabpos = 0;//从哪个位置进入




    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.frame);
        ViewUtils.inject(this);
        UmengUpdateAgent.setUpdateCheckConfig(false);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this);
        try {
            // Without extras getExtras returns null, and the caught exception leaves tabpos at 0.
            tabpos = getIntent().getExtras().getInt("tabpos", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 自定义左侧菜单
    protected LeftView mLeftView;
    protected SlidingMenu side_drawer;

    @Override
    protected void findView() {
        mLeftView = LeftView_.build(this);
        side_drawer = SlidingMenuView.instance().initSlidingMenuView(this, mLeftView);
        // A limit far above three pages keeps every fragment alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(90);

        // Clearing first keeps a repeated findView from adding the fragments twice.
        fragments.clear();
        indexFragment = new IndexFragment();
        fragments.add(indexFragment);
        fragments.add(new HotFragment());
        fragments.add(meFragment);

        viewPager.setAdapter(new TabFragmentPagerAdapter(
                getSupportFragmentManager(), fragments));

        fadeTabIndicator.setViewPager(viewPager);
        // Selected after the adapter and indicator are attached, so both start on the same page.
        viewPager.setCurrentItem(tabpos);
        initData();
    }


    @Override
    protected void initData() {
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!isExit) {
                isExit = true;
                Toast.makeText(getApplicationContext(), "确定退出？",
                        Toast.LENGTH_SHORT).show();
                // Message 0 arrives after 2000 ms and clears isExit, so a later single press only
                // warns again.
                mHandler.sendEmptyMessageDelayed(0, 2000);

            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                System.exit(0);
            }
            // super is not called for Back, so the default handling never finishes the activity.
            return false;

        }
        return super.dispatchKeyEvent(event);
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @Override
    protected void setListener() {

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            tabpos = intent.getExtras().getInt("tabpos", 0);
            // Here tabpos selects a page in the index fragment's own pager, not this activity's
            // outer pager. A missing extra, or an index fragment that has not been created yet,
            // throws, and the exception is caught and printed.
            indexFragment.getmViewPager().setCurrentItem(tabpos,true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
