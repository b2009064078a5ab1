/*
 * Shows a fixed list of three font choices in a vertical RecyclerView with a pull-to-refresh
 * layout. initData clears the adapter and adds the three FontList entries. Refresh, load-more and
 * the login event all call initData, so the list is rebuilt each time and never extended. On
 * destroy, any HTTP handlers the adapter holds are cancelled before the base class tears down.
 */
package net.welbelix.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import base.activity.MybaseActivity;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.njzx.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import net.welbelix.adapter.FontListAdapter;
import net.welbelix.bean.FontList;

/**
 * 字体列表
 */
public class FontListActivity extends MybaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private static final String TAG = "FontListActivity";
    private FontListAdapter adapter;
    @ViewInject(R.id.listView)
    private RecyclerView listView;
    @ViewInject(R.id.refreshLayout)
    private BGARefreshLayout refreshLayout;
    private int currentPage = 1;
    private int flag = 0;//区别是刷新还是加载更多
    private boolean isHasMore = true;//是否有下页
    private boolean isFirstLoad = true;//是否第一次加载


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.common_list);
        // Injection fills listView and refreshLayout from the layout set just above, so it must
        // come before any call that uses them.
        ViewUtils.inject(this);
        registerEventBus();
        intLoadViewHelper(listView);
    }


    @Override
    protected void findView() {
        setHeadText("字体设置");
        head_goback.setImageResource(R.drawable.btn_back);
        head_operate.setVisibility(View.INVISIBLE);
        LinearLayoutManager lm = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(lm);
        intRefreshLayOut(refreshLayout);
    }

    @Override
    protected void setListener() {
        // The adapter is created here and initData dereferences it, so initData relies on this
        // method having run first.
        adapter = new FontListAdapter(context, new ArrayList<>());
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Clearing first keeps repeated calls from refresh, load-more and login from piling up
        // copies of the same three entries.
        adapter.clear();
        adapter.add(new FontList("默认字体", "", "http://down.zhaozi.cn/gfonts/zitiguanjia/%E5%AD%97%E4%BD%93%E7%AE%A1%E5%AE%B6%E7%BB%86%E5%9C%86%E4%BD%93.ttf"));
        adapter.add(new FontList("娃娃体", "STWaWa.ttf", "http://down.zhaozi.cn/gfonts/xinphone/%E7%81%B5%E5%8A%A8%E6%8C%87%E4%B9%A6%E6%89%8B%E6%9C%BA%E5%AD%97%E4%BD%93.ttf"));
        adapter.add(new FontList("行楷", "STXingKai.ttf", "http://down.zhaozi.cn/gfonts/xinphone/%E7%81%B5%E5%8A%A8%E6%8C%87%E4%B9%A6%E6%89%8B%E6%9C%BA%E5%AD%97%E4%BD%93.ttf"));
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage = 1;
        flag = 0;
        initData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page number changes, but initData does not read it, so load-more yields the same
        // three entries.
        currentPage++;
        flag = 1;
        initData();
        return isHasMore;
    }


    @Override
    protected void onLoginInEvent() {
        initData();
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            // Each request the adapter started is cancelled so no callback reaches the adapter
            // after the activity is gone.
            if (adapter.getHandlers().size() > 0) {
                for (HttpHandler httpHandler : adapter.getHandlers()) {
                    httpHandler.cancel();
                }
            }
        }
        super.onDestroy();
    }
}
