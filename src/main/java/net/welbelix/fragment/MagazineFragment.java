/*
 * Shows one paged list of journal issues or articles in a RecyclerView, with pull-to-refresh and
 * load-more handled by a BGARefreshLayout. getInstance stores the board id, adapter kind, request
 * list type and title as arguments, and onCreateView reads them back. setListener builds the
 * adapter and click routing from those arguments. initData asks for page 1. The refresh and
 * load-more callbacks set currentPage, flag and isHasMore before calling initListData, and its
 * parser callbacks read those fields to decide whether to replace or append rows.
 */
package net.welbelix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.slideactivity.IntentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welbelix.activity.MagazineActivity1;
import net.welbelix.activity.MagazineListActivity;
import net.welbelix.activity.NewsDetailsActivity;
import net.welbelix.adapter.NewsListAdapter;
import net.welbelix.adapter.NewsListPicAdapter;
import net.welbelix.adapter.NewsTextAdapter;
import net.welbelix.table.NewsList;

public class MagazineFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
	private  static  final  String TAG ="MagazineFragment";
	/**
	 * Read from the "njzx.coverHost" system property, with a built-in default, and put in front of
	 * every cover image path built in pareserAll.
	 */
	private static final String coverHost = System.getProperty("njzx.coverHost", "http://203.0.113.10:9080/");
	@ViewInject(R.id.listView)
	private RecyclerView listView;
	@ViewInject(R.id.refreshLayout)
	private BGARefreshLayout refreshLayout;
	private ArrayWapperRecycleAdapter adapter;
	/**
	 * One-based page number sent as "pagenum". Refresh sets it to 1, load-more raises it, and a
	 * next-page request that fails with no response lowers it again.
	 */
	private int currentPage = 1;
	/**
	 * 0刷新 1为加载
	 */
	private int flag = 0;
	/**
	 * Cleared when a load-more returns an empty page. Only a refresh sets it back to true.
	 */
	private boolean isHasMore = true;
	private int id;
	private int type;
	/**
	 * The full-screen loading view is shown only until the first successful response.
	 */
	private boolean isFirstLoad = true;
	private String title = "";
	/**
	 * Sent as the request's "type" parameter. It is 3 when the argument is missing.
	 */
	private int listType;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no arguments, id and type stay 0, so the default adapter branch is used, and title
		// stays empty, so no cover image or special click route applies.
		if(getArguments()!=null){
			id = getArguments().getInt("id",0);
			type = getArguments().getInt("type", 0);
			title = getArguments().getString("title", "");
			listType = getArguments().getInt("listType", 3);
		}
		return inflater.inflate(R.layout.magazine_fragment,container, false);
	}
	
	/**
	 * The four values go into the argument bundle so that onCreateView can read them back when the
	 * fragment is created again.
	 */
	public static MagazineFragment getInstance(int id,int type,int listType, String title){
		MagazineFragment fragment = new MagazineFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putInt("type", type);
		bundle.putString("title", title);
		bundle.putInt("listType",listType);
		fragment.setArguments(bundle);
		return fragment;
	}

	protected void setListener() {
		listView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
		// The adapter kind comes from type: 1 gives a text list, 2 gives a two-column picture grid
		// that replaces the linear layout manager set above, and anything else gives
		// NewsListAdapter.
		switch (type) {
		case 1:
			adapter = new NewsTextAdapter(context,new ArrayList<NewsList>(), title);
			break;
		case 2://采用网格布局
			adapter = new NewsListPicAdapter(context,new ArrayList<NewsList>(), title);
			listView.setLayoutManager(new GridLayoutManager(context,2));
			break;
		default:
			// The third argument is 35386 when id is 35392, and 3679 for every other id.
			adapter = new NewsListAdapter(context,new ArrayList<NewsList>(),id==35392?35386:3679, title);
			break;
		}
		listView.setAdapter(adapter);
		intRefreshLayOut(refreshLayout);
		refreshLayout.setDelegate(this);
		intLoadViewHelper(refreshLayout);
		listView.addOnItemTouchListener(new RecyclerItemClickListener(context,
				listView, new RecyclerItemClickListener.OnItemClickListener() {
					@Override
					public void onItemLongClick(View view, int position) {
					}

					@Override
					public void onItemClick(View view, int position) {
						 // NewsListAdapter's header takes row 0, so its rows are one ahead of the items.
						 int index = adapter instanceof NewsListAdapter ? position - 1 : position;
						 // On NewsListAdapter, row 0 gives index -1 and so no item, and the tap is
						 // ignored.
						 NewsList vo = index < 0 ? null : (NewsList) adapter.getItem(index);
						if(vo!=null){
							// For type other than 1, the three journal titles are matched exactly.
							// "《南京政协》会刊" opens MagazineActivity1 with the item's channel name as
							// title. "《建言》" and "《活页》" open MagazineListActivity as a type 1,
							// listType 3 list of that issue. Every other case opens the item in
							// NewsDetailsActivity.
							if(type!=1 && title.equals("《南京政协》会刊")){
								IntentUtils.startPreviewActivity(context, new Intent(context, MagazineActivity1.class).
										putExtra("type",3).putExtra("title", vo.getChannelName()).putExtra("id",vo.getId()));
							}else if(type!=1 && title.equals("《建言》"))
							{
								IntentUtils.startPreviewActivity(context, new Intent(context, MagazineListActivity.class).
										putExtra("type",1).putExtra("listType",3).putExtra("title", title).putExtra("id",vo.getId()));
							}else if(type!=1 && title.equals("《活页》"))
							{
								IntentUtils.startPreviewActivity(context, new Intent(context, MagazineListActivity.class).
										putExtra("type",1).putExtra("listType",3).putExtra("title", title).putExtra("id",vo.getId()));
							}
							else
							{
								IntentUtils.startPreviewActivity(context, new Intent(context, NewsDetailsActivity.class).
										putExtra("NewsList",vo));
							}
							
						}
					}
				}));
	}

	@Override
	protected void initData() {
		initListData();
	}

	
	/**
	 * Requests ten rows of board id for currentPage. Whether the result replaces or extends the
	 * adapter depends on flag, which the caller sets beforehand.
	 */
	protected void initListData() {
		
		String url = Constant.BoardArticleList;
		Map<String, String> post = new HashMap<String, String>();
		post.put("Bid", id + "");
		post.put("pagenum", currentPage + "");
		post.put("num", "10");
		post.put("type", listType + "");
		if(isFirstLoad)
		   helper.showLoading("正在加载");
		HttpUtil.get(post, url, new BaseParser<NewsList>() {

			@Override
			public void pareserAll(CoreDomain coreDomain, List<NewsList> list) {
				helper.restore();
				// Each item gets a cover URL made of coverHost, a fixed path, a prefix chosen by
				// the first title match, the item id and ".jpg". For example, title "《建言》" with id
				// 12 gives a path ending in "jy12.jpg". Titles that match none of the three keep
				// the image the server sent.
				for (NewsList newsList : list) {
					//根据刊物标题拼出封面图片地址
					if(title.indexOf("活页")>0)
					newsList.setImg(coverHost+"/webutf8/upload/zxapp/zxapp/Image/hy"+newsList.getId()+".jpg");
					else if(title.indexOf("建言")>0)
					newsList.setImg(coverHost+"/webutf8/upload/zxapp/zxapp/Image/jy"+newsList.getId()+".jpg");
				    else if(title.indexOf("南京政协")>0)
				   newsList.setImg(coverHost+"/webutf8/upload/zxapp/zxapp/Image/njzx"+newsList.getId()+".jpg");
				}
				isFirstLoad = false;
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
			public void pareserError(CoreDomain obj,
					String Comment) {
				// A null CoreDomain shows the error view, and a failed next page is asked for again
				// by the next load-more. Otherwise the loading view is restored.
				if(obj==null) {
				  showError();
				  if (flag == 1)
					  currentPage--;
				} else
				helper.restore();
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
		// After pages 1 and 2 are shown, this asks for page 3 with flag 1. If that request gets no
		// response, pareserError lowers currentPage to 2, so the next load-more asks for page 3
		// again.
		currentPage++;
		flag = 1;
		initListData();
		return isHasMore;
	}
}
