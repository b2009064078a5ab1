/*
 * Adds a fixed startup sequence to BaseActivity: after the base setup it runs loadViewLayout,
 * findView, setListener and initData in that order. It also builds the shared header as text or as
 * an image, and wires a LoadViewHelper whose error and empty states offer a retry through
 * initData. It registers with EventBus on request and unregisters in onDestroy, so login events
 * reach the hooks only while the activity lives.
 */
package base.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import base.AppContext;
import base.util.CommonUtil;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;
import cn.njzx.app.R;

import com.loadview.LoadViewHelper;

import de.greenrobot.event.EventBus;

public abstract class MybaseActivity extends BaseActivity {
	private static final String TAG = "MybaseActivity";

	/**
	 * Null until intLoadViewHelper is called; every show method does nothing while it is null.
	 */
	protected LoadViewHelper helper;
	protected ImageView head_goback;
	protected ImageView head_operate;
	protected TextView head_title;
	protected ImageView head_title1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadViewLayout();
		findView();
		setListener();
		initData();
	}

	protected abstract void loadViewLayout();

	protected void setHeadText(String headstr) {
		// The header ids must exist in the current content view, so call this after the layout is
		// set. It shows the text title, hides the image title, and hides the operate button while
		// keeping its space.
		head_goback = (ImageView) findViewById(R.id.head_goback);
		head_title = (TextView) findViewById(R.id.head_title);
		head_title1 = (ImageView) findViewById(R.id.head_title1);
		head_operate = (ImageView) findViewById(R.id.head_operate);
		head_operate.setVisibility(View.INVISIBLE);
		head_title1.setVisibility(View.GONE);
		head_title.setVisibility(View.VISIBLE);

		head_title.setText(headstr);
		
		head_goback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Loads the font asset again on each call.
		Typeface fontFace = Typeface.createFromAsset(AppContext.getInstance().getAssets(), "STXingKai.ttf");
		head_title.setTypeface(fontFace);
	}
	
	protected void setHeadText(int id) {
		head_goback = (ImageView) findViewById(R.id.head_goback);
		head_title = (TextView) findViewById(R.id.head_title);
		head_title1 = (ImageView) findViewById(R.id.head_title1);
		head_operate = (ImageView) findViewById(R.id.head_operate);
		head_operate.setVisibility(View.INVISIBLE);
		// Mirror of the text version: the image title is shown and the text title is removed from
		// the layout.
		head_title.setVisibility(View.GONE);
		head_title1.setVisibility(View.VISIBLE);

		head_title1.setImageResource(id);
		
		head_goback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	protected abstract void setListener();

	@Override
	protected void findView() {

	}

	protected boolean isEmpty(String str) {
		return CommonUtil.isNullOrEmpty(str);
	}

	protected boolean isEmpty(EditText et) {
		return CommonUtil.isNullOrEmpty(et);
	}

	protected void intRefreshLayOut(BGARefreshLayout refreshLayout) {
		BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
		refreshLayout.setRefreshViewHolder(refreshViewHolder);
		// 设置下拉刷新和上拉加载更多的风格
		refreshViewHolder.setLoadingMoreText("加载更多");
	}

	@Override
	protected void onNoLoginInEvent() {
		Log.d(TAG, "onNoLoginInEvent：" + helper);
		showLogin();
	}

	@Override
	protected void initData() {

	}

	protected void showError() {
		if (helper != null) {
			helper.restore();
			// Retry reruns initData, so a subclass's initData must be safe to call more than once.
			helper.showError("请求错误", "重试", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					initData();
				}
			});
		}
	}

	protected void showEmpty() {
		if (helper != null) {
			helper.restore();
			helper.showEmpty("未查询到数据", "重试", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					initData();
				}
			});
		}
	}

	protected void showLogin() {
		if (helper != null) {
			helper.restore();
			// The button's click listener is empty, so this state only tells the user to log in.
			helper.showError("请登录", "请登录", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
	}

	protected void registerEventBus() {
		// The check avoids registering twice, which EventBus rejects with an exception.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	public void intLoadViewHelper(View view) {
		helper = new LoadViewHelper(view);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
}
