/*
 * Searches articles by keyword and lists the results, ten per page, in a RecyclerView inside a
 * pull-to-refresh layout. A tap on the search icon resets paging and requests page 1. Pull-down
 * refresh requests page 1 again, and pull-up load-more requests the next page. currentPage, flag
 * and isHasMore carry paging state from these triggers into the request callback: flag 0 replaces
 * the list and flag 1 appends to it. Tapping a row opens NewsDetailsActivity with that item as its
 * "NewsList" extra.
 */
package net.welbelix.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welbelix.adapter.NewsListPicAdapter;
import net.welbelix.adapter.NewsTextAdapter;
import net.welbelix.table.NewsList;

public class SearchListActivity extends MybaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.listView)
    private RecyclerView listView;

    @ViewInject(R.id.refreshLayout)
    private BGARefreshLayout refreshLayout;

    private int currentPage = 1;
    /**
     * 0 replaces the list and 1 appends to it. Callers set it before each request.
     */
    private int flag = 0;
    /**
     * Cleared by status 5 or an empty appended page. A new search or a refresh sets it again.
     */
    private boolean isHasMore = true;
    /**
     * Controls whether the loading overlay is shown. It is true until the first response arrives,
     * and a new search sets it again.
     */
    private boolean isFirstLoad = true;

    private static final String TAG = "NewsFragment";

    private ArrayWapperRecycleAdapter adapter;


    @ViewInject(R.id.search_icon)
    ImageView search_icon;

    @ViewInject(R.id.search_key)
    EditText search_key;

    private InputMethodManager inputMethodManager;

    /**
     * Fixed at 1, so the text adapter with a vertical list is used. Value 2 would switch to the
     * picture adapter in a two-column grid.
     */
    private int listType = 1;// 列表样式

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.search_list_activity);
        ViewUtils.inject(this);
        inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

    }

    @Override
    protected void setListener() {
        setHeadText("搜索");
        head_goback.setImageResource(R.drawable.btn_back);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // The adapter type must be chosen before setAdapter and before the item click listener,
        // which reads rows back from it.
        switch (listType) {
            case 1:
                adapter = new NewsTextAdapter(context, new ArrayList<NewsList>(), "新闻详情");
                break;
            case 2:
                adapter = new NewsListPicAdapter(context, new ArrayList<NewsList>(), "");
                listView.setLayoutManager(new GridLayoutManager(context, 2));
                break;
            default:
                adapter = new NewsTextAdapter(context, new ArrayList<NewsList>(), "");
                break;

        }


        listView.setAdapter(adapter);
        intRefreshLayOut(refreshLayout);
        refreshLayout.setDelegate(this);
        intLoadViewHelper(refreshLayout);


        listView.addOnItemTouchListener(new RecyclerItemClickListener(this.context, listView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {


                // getItem may return null for a position, and such taps are ignored.
                NewsList vo = (NewsList) adapter.getItem(position);
                if (vo != null)
                    startActivity(new Intent(context, NewsDetailsActivity.class).putExtra("NewsList", vo));

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));


    }

    @Override
    protected void initData() {

    }


    /**
     * The keyword goes into the params as typed; the GET request encodes it. The loading overlay is
     * shown only for the first request of a new search.
     */
    protected void initListData() {

        String url = Constant.BoardArticleList;
        Map<String, String> post = new HashMap<>();
        post.put("type", "4");
        post.put("Bid", "-1");
        // For example, after a search and two load-mores this sends pagenum "3".
        post.put("pagenum", currentPage + "");
        post.put("num", "10");
        post.put("search",textOf(search_key)+"");
        if (isFirstLoad)
            helper.showLoading("正在搜索");

        HttpUtil.get(post, url, new BaseParser<NewsList>() {
            @Override
            public void pareserAll(final CoreDomain model, List<NewsList> mData) {
                helper.restore();
                isFirstLoad = false;
                // Status 5 marks the last page, but the rows that came with it are still shown
                // below.
                if (model.getStatus() == 5) {
                    isHasMore = false;
                }
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // Clearing before adding keeps a refresh from duplicating rows that are already on
                // screen.
                if (flag == 0) {
                    adapter.clear();
                    adapter.addAll(mData);
                } else {
                    if (mData.size() <= 0) {
                        isHasMore = false;
                    } else {
                        adapter.addAll(mData);
                    }
                }
            }

            @Override
            public void pareserError(final CoreDomain obj, final String Comment) {
                // A null result has no status to inspect, so the error view is shown, and a failed
                // next page is asked for again by the next load-more. Both paths stop the refresh
                // and load-more indicators.
                if (obj == null) {
                    showError();
                    if (flag == 1)
                        currentPage--;
                } else {
                    if (obj.getStatus() == 5) {
                        // Status 5 with rows on screen also stops further load-more. Either way
                        // the overlay is cleared.
                        if (adapter.getItemCount() > 0) {
                            isHasMore = false;
                            helper.restore();
                        } else
                            helper.restore();

                    }
                    helper.restore();

                }
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        });
    }

    @OnClick({R.id.search_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_icon:
                // An empty keyword only shows a toast. No request is sent, and the current list
                // stays.
                if (isEmpty(search_key)) {
                    showToastMsg("请输入搜索关键字");
                }else{
                    inputMethodManager.hideSoftInputFromWindow(search_key.getWindowToken(), 0);
                    // Every piece of paging state is reset and the list emptied before the
                    // request, so old results vanish and the overlay shows again.
                    currentPage = 1;
                    flag = 0;
                    isFirstLoad = true;
                    isHasMore = true;
                    adapter.clear();
                    // 开始搜索
                    initListData();
                }

                break;

        }
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // isFirstLoad is left as it is, so a refresh after a finished search shows no loading
        // overlay.
        currentPage = 1;
        flag = 0;
        isHasMore = true;

        // 开始刷新
        initListData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {


        // Past the last page nothing is asked for. Otherwise the page advances before the request
        // is sent, and the returned value reflects earlier responses.
        if (!isHasMore)
            return false;
        // For example, with page 1 on screen this sends pagenum 2.
        currentPage++;
        flag = 1;
        // 加载下一页
        initListData();

        return isHasMore;

    }


}
