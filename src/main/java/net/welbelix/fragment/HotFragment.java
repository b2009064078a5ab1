/*
 * Shows a paged article list in a RecyclerView with pull-to-refresh and load-more. Each request is
 * a GET of ten items for Bid "-1" and type "5" at page currentPage. flag tells the success
 * callback whether to replace the rows (refresh) or append them (load-more). A server status of 5
 * clears isHasMore, which blocks further load-more until a refresh sets it again. Tapping a row
 * opens a details screen for that NewsList item.
 */
package net.welbelix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.RecyclerItemClickListener;
import base.adapter.ArrayWapperRecycleAdapter;
import base.fragment.BaseFragment;
import base.parser.BaseParser;
import base.po.CoreDomain;
import base.util.Constant;
import base.util.HttpUtil;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.njzx.app.R;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welbelix.activity.NewsDetailsActivity;
import net.welbelix.adapter.NewsTextAdapter;
import net.welbelix.table.NewsList;

public class HotFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private static final String TAG = "NewsFragment";
    @ViewInject(R.id.refreshLayout)
    private BGARefreshLayout refreshLayout;
    @ViewInject(R.id.listView)
    private RecyclerView listView;

    private ArrayWapperRecycleAdapter adapter;
    private int id;
    /**
     * 1-based page number sent as pagenum; advanced before each load-more and reset to 1 on
     * refresh.
     */
    private int currentPage = 1;
    private int flag = 0;//全局标记,0代表刷新,1代表加载更多
    private boolean isHasMore = true;
    /**
     * Only the first request shows the helper's loading view; later ones rely on the refresh
     * layout's own indicators.
     */
    private boolean isFirstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are optional; without them id stays 0.
        if (getArguments() != null) {
            id = getArguments().getInt("id", 0);
        }
        return inflater.inflate(R.layout.hot_fragment, container, false);

    }

    public static NewsFragment getInstance(int id, int type) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setListener() {
        setHeadText("热点");
        head_goback.setVisibility(View.INVISIBLE);
        // The adapter starts empty and is filled by initListData.
        adapter = new NewsTextAdapter(context, new ArrayList<>(), "热点");
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        listView.setAdapter(adapter);
        intRefreshLayOut(refreshLayout);
        refreshLayout.setDelegate(this);
        intLoadViewHelper(listView);

        listView.addOnItemTouchListener(new RecyclerItemClickListener(context, listView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row is read back from the adapter by position; if no item is found there,
                // nothing opens.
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

    /**
     * flag and currentPage must be set before this call, because the callbacks read flag when the
     * response arrives.
     */
    protected void initListData() {
        String url = Constant.BoardArticleList;
        Map<String, String> post = new HashMap<>();
        post.put("Bid", "-1");
        post.put("pagenum", currentPage + "");
        post.put("num", "10");
        post.put("type", "5");
        if (isFirstLoad) {
            helper.showLoading("正在加载");
        }
        HttpUtil.get(post, url, new BaseParser<NewsList>() {

            @Override
            public void pareserAll(CoreDomain coreDomain, List<NewsList> list) {
                // Both refresh indicators are ended whichever gesture started the request.
                helper.restore();
                isFirstLoad = false;
                if (coreDomain.getStatus() == 5) {
                    isHasMore = false;
                }
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
                // On refresh (flag 0) the rows are replaced, and on load-more they are appended.
                // For example, a refresh puts page 1's ten rows in place of the old list, and a
                // load-more with currentPage 2 then adds ten more.
                if (flag == 0) {
                    adapter.clear();
                    adapter.addAll(list);
                } else {
                    adapter.addAll(list);
                }
            }

            @Override
            public void pareserError(CoreDomain obj, String Comment) {
                // A null result (a network error) shows the error view, and a failed next page is
                // asked for again by the next load-more.
                if (obj == null) {
                    showError();
                    if (flag == 1)
                        currentPage--;
                } else {
                    // Status 5 with rows already shown means the data has ended, so load-more
                    // stops; with an empty list only the loading view is cleared and isHasMore
                    // keeps its value.
                    if (obj.getStatus() == 5) {
                        if (adapter.getItemCount() > 0) {
                            isHasMore = false;
                            helper.restore();
                        } else {
                            helper.restore();
                        }
                    }
                }
                // The indicators are ended on every error path as well, so the layout does not
                // stay in its refreshing state.
                refreshLayout.endRefreshing();
                refreshLayout.endLoadingMore();
            }
        });
    }

    @Override
    protected void onVisableChange(boolean isVisibleToUser) {
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Refresh restarts at page 1 in replace mode and allows load-more again.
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
        // The page is advanced before the request, and flag 1 makes the response append.
        currentPage++;
        flag = 1;
        initListData();
        // isHasMore is still true here, since the check above returned earlier otherwise.
        return isHasMore;
    }
}
