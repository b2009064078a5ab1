/*
 * Shows a paged list of articles for the board whose id arrives in the intent, ten per page. The
 * "type" extra picks either a text list or a two-column picture grid. initListData sends Bid,
 * pagenum, num and type to Constant.BoardArticleList. Its parser either replaces the list (flag 0,
 * refresh) or appends to it (flag 1, load-more). isHasMore is cleared when the server returns
 * status 5 or when an appended page is empty. That stops load-more until the next refresh. Tapping
 * a row opens NewsDetailsActivity with that NewsList.
 */
package net.welbelix.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import base.RecyclerItemClickListener;
import base.activity.MybaseActivity;
import base.adapter.ArrayWapperRecycleAdapter;
import base.parser.BaseParser;
import base.po.CoreDomain;
import base.util.Constant;
import base.util.HttpUtil;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.njzx.app.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welbelix.adapter.NewsListPicAdapter;
import net.welbelix.adapter.NewsTextAdapter;
import net.welbelix.table.NewsList;

/**
 * 电子杂志列表
 */
public class MagazineListActivity extends MybaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private static final String TAG = "NewsFragment";

    private ArrayWapperRecycleAdapter adapter;
    @ViewInject(R.id.listView)
    private RecyclerView listView;
    @ViewInject(R.id.refreshLayout)
    private BGARefreshLayout refreshLayout;
    private int currentPage = 1;
    private int flag = 0;//区别是刷新还是加载更多
    private boolean isHasMore = true;//是否有下页
    private boolean isFirstLoad = true;//是否第一次加载

    private String id;


    private int type;//1,纯文本，2,大图带标题,
    private int listType;
    private String title = "活页";


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.magazine_list_activity);
        ViewUtils.inject(this);
        // getExtras() returns null when the intent has no extras, so these reads then throw. A
        // missing "title" key gives null, replacing the "活页" default.
        id = getIntent().getExtras().getString("id");
        type = getIntent().getExtras().getInt("type");
        listType = getIntent().getExtras().getInt("listType");
        title = getIntent().getExtras().getString("title");
    }


    @Override
    protected void setListener() {
        setHeadText(title);
        head_goback.setImageResource(R.drawable.btn_back);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Type 2 uses the picture adapter and swaps the linear manager for a two-column grid. Type
        // 1 and any other value use the text adapter in a vertical list.
        switch (type) {
            case 1:
                adapter = new NewsTextAdapter(context, new ArrayList<>(), title);
                break;
            case 2:
                adapter = new NewsListPicAdapter(context, new ArrayList<>(), title);
                listView.setLayoutManager(new GridLayoutManager(context, 2));
                break;
            default:
                adapter = new NewsTextAdapter(context, new ArrayList<>(), title);
                break;
        }
        listView.setAdapter(adapter);
        intRefreshLayOut(refreshLayout);
        // Without this delegate the refresh and load-more callbacks at the end of the class would
        // not be called.
        refreshLayout.setDelegate(this);
        intLoadViewHelper(listView);
        listView.addOnItemTouchListener(new RecyclerItemClickListener(context, listView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The touch position is used directly as the adapter index, and a null item opens
                // nothing.
                NewsList vo = (NewsList) adapter.getItem(position);
                if (vo != null) {
                    startActivity(new Intent(context, NewsDetailsActivity.class).putExtra("NewsList", vo));
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    @Override
    protected void initData() {

        initListData();


    }


    protected void initListData() {
        String url = Constant.BoardArticleList;
        Map<String, String> post = new HashMap<>();
        // A null id is sent as the text "null", because string concatenation turns null into
        // "null".
        post.put("Bid", id + "");
        post.put("pagenum", currentPage + "");
        post.put("num", "10");
        post.put("type", type + "");
        // The loading view appears only until the first successful response sets isFirstLoad to
        // false. A failure leaves it true, so the next request shows it again.
        if (isFirstLoad) {
            helper.showLoading("正在加载");
        }
        HttpUtil.get(post, url, new BaseParser<NewsList>() {
            @Override
            public void pareserAll(CoreDomain coreDomain, List<NewsList> list) {
                helper.restore();
                isFirstLoad = false;
                // Status 5 sets isHasMore false, until a refresh sets it back to true.
                if (coreDomain.getStatus() == 5)
                    isHasMore = false;
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // Example: on refresh, flag 0 replaces the whole list with page 1. On load-more,
                // flag 1 appends. If page 3 comes back with 0 items, isHasMore becomes false and
                // later load-mores return early.
                if (flag == 0) {
                    adapter.clear();
                    adapter.addAll(list);
                } else {
                    if (list.size() <= 0) {
                        isHasMore = false;

                    } else
                        adapter.addAll(list);
                }


            }

            @Override
            public void pareserError(CoreDomain obj, String Comment) {
                // A null CoreDomain shows the error view, and a failed next page is asked for again
                // by the next load-more; otherwise the normal view is restored. Both branches stop
                // the refresh and load-more indicators.
                if (obj == null) {
                    showError();
                    if (flag == 1)
                        currentPage--;
                } else {
                    helper.restore();
                }
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();

            }
        });
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Refresh goes back to page 1 in replace mode and turns load-more back on.
        currentPage = 1;
        flag = 0;
        isHasMore = true;
        initListData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Past the last page nothing is asked for.
        if (!isHasMore)
            return false;
        // Example: currentPage goes from 2 to 3 and page 3 is requested. If that fails with a null
        // CoreDomain, the error handler sets it back to 2.
        currentPage++;
        flag = 1;
        initListData();
        return isHasMore;
    }

}
