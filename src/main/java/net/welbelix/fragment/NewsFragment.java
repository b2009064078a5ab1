/*
 * Shows one channel's articles in a paged RecyclerView with pull-to-refresh and load-more through
 * a BGARefreshLayout. getInstance stores the channel id, adapter kind and title. setListener
 * creates the adapter only once, so it survives the view being recreated. initData starts a
 * refresh, whose callback asks for page 1. The refresh and load-more callbacks set currentPage,
 * flag and isHasMore. initListData's parser then replaces or appends rows and ends paging on an
 * empty page or status 5. Every tap opens the article in NewsDetailsActivity.
 */
package net.welbelix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import base.util.MyLogger;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.njzx.app.R;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.slideactivity.IntentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welbelix.activity.NewsDetailsActivity;
import net.welbelix.adapter.NewsListAdapter;
import net.welbelix.adapter.NewsListNoHeaderAdapter;
import net.welbelix.adapter.NewsTextAdapter;
import net.welbelix.table.NewsList;

public class NewsFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
	private static final String TAG = "NewsFragment";
	@ViewInject(R.id.listView)
	private RecyclerView listView;
	@ViewInject(R.id.refreshLayout)
	private BGARefreshLayout refreshLayout;
	private ArrayWapperRecycleAdapter adapter;
	/**
	 * One-based page sent as "pagenum". Refresh sets it to 1, load-more raises it, and a next-page
	 * request with no response lowers it again.
	 */
	private int currentPage = 1;
	/**
	 * 0刷新 1为加载
	 */
	private int flag = 0;
	/**
	 * Cleared by status 5 or an empty next page. Only a refresh sets it back to true.
	 */
	private boolean isHasMore = true;
	/**
	 * Sent as "Bid". It stays 0 when no arguments are given.
	 */
	private int channelId = 0;
	private int type;
	private boolean isFirstLoad = true;
	private String title = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			channelId = getArguments().getInt("id", 0);
			title = getArguments().getString("title", "");
			type = getArguments().getInt("type", 0);
		}
		return inflater.inflate(R.layout.news, container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		MyLogger.d(TAG, "" + adapter);
		// An adapter kept from an earlier view already holds rows, so the new view is told to draw
		// them.
		if (adapter != null && isViewLoad) {
			adapter.notifyDataSetChanged();
			MyLogger.d(TAG, adapter.getItemCount() + "");
		}
	}

	public static NewsFragment getInstance(int id, int type, String title) {
		NewsFragment fragment = new NewsFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putInt("type", type);
		bundle.putString("title", title);
		fragment.setArguments(bundle);
		return fragment;
	}

	protected void setListener() {
		// The header id given to NewsListAdapter comes from the channel: channel 3678 gives 3679,
		// channels 35386 and 35407 give their own id, and every other channel gives 35386.
		int heardPicid = 35386;
		switch (channelId) {
		case 3678:
			heardPicid = 3679;
			break;
		case 35386:
			heardPicid = 35386;
			break;
		case 35407:
			heardPicid = 35407;
			break;
		}
		// A non-null adapter keeps its rows when the view is built again, and only the list view
		// and refresh layout are wired to it again.
		if (adapter == null) {
			switch (type) {
			case 1:
				adapter = new NewsListAdapter(context, new ArrayList<NewsList>(), heardPicid, title);
				break;
			case 2:// 采用文字的布局,没有图片
				adapter = new NewsTextAdapter(context, new ArrayList<NewsList>(), title);
				break;
			case 3:
				adapter = new NewsListNoHeaderAdapter(context, new ArrayList<NewsList>(), title);
				break;
			case 4:
				break;
			default:
				adapter = new NewsListAdapter(context, new ArrayList<NewsList>(), heardPicid, title);
				break;
			}
		}
		listView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
		listView.setAdapter(adapter);
		intRefreshLayOut(refreshLayout);
		refreshLayout.setDelegate(this);
		intLoadViewHelper(refreshLayout);
		listView.addOnItemTouchListener(new RecyclerItemClickListener(context, listView, new RecyclerItemClickListener.OnItemClickListener() {
			@Override
			public void onItemLongClick(View view, int position) {
			}

			@Override
			public void onItemClick(View view, int position) {
				try {
					NewsList vo = null;
					// NewsListAdapter rows are one ahead of the items because of its header. Any
					// exception from the lookup, such as one for row 0, is caught and printed, and
					// nothing opens.
					if (listView.getAdapter() instanceof NewsListAdapter) {
						vo = (NewsList) adapter.getItem(position-1);
					} else {
						vo = (NewsList) adapter.getItem(position);
					}
					if (vo != null) {

						IntentUtils.startPreviewActivity(context, new Intent(context, NewsDetailsActivity.class).putExtra("NewsList", vo));

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}));
	}

	@Override
	protected void initData() {

		// Starts the refresh layout's refreshing state. Its delegate callback resets paging and
		// calls initListData for page 1.
		refreshLayout.beginRefreshing();
	}

	protected void initListData() {
		String url = Constant.BoardArticleList;
		Map<String, String> post = new HashMap<String, String>();
		post.put("Bid", channelId + "");
		post.put("pagenum", currentPage + "");
		post.put("num", "10");
		// Unlike the page and channel, the list type sent is always 1.
		post.put("type", 1 + "");
		if (isFirstLoad)
			helper.showLoading("正在加载");
		HttpUtil.get(post, url, new BaseParser<NewsList>() {

			@Override
			public void pareserAll(CoreDomain coreDomain, List<NewsList> list) {
				helper.restore();
				isFirstLoad = false;
				// Status 5 on a successful response also ends paging, while the rows received are
				// still shown.
				if(coreDomain.getStatus()==5)
				isHasMore = false;
				refreshLayout.endRefreshing();
				refreshLayout.endLoadingMore();
				// A refresh replaces all rows with page 1. A load-more appends the page, or ends
				// paging when the page is empty.
				if (flag == 0) {
					adapter.clear();
					adapter.addAll(list);
				} else {
					if (list.size() <= 0) {
						isHasMore = false;
					} else {
						adapter.addAll(list);
					}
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
					//新闻接口在返程status=5时说明没有数据了
					if (obj.getStatus() == 5) {
						if (adapter.getItemCount() > 0) {
							isHasMore = false;
							helper.restore();
						} else {
							helper.restore();
						}
					}
				}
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
		// After pages 1 and 2, this asks for page 3 with flag 1. The method returns isHasMore as
		// read after initListData returns, which tells the layout whether a load started.
		currentPage++;
		flag = 1;
		initListData();
		return isHasMore;
	}

	/**
	 * Return the channel id and title read from the arguments in onCreateView.
	 */
	public int getChannelId() {
		return channelId;
	}

	public String getTitle() {
		return title;
	}
}
