/*
 * Hosts caller-built page views in an auto-scrolling pager with no indicator dots. Construction
 * inflates the layout, sets a 6000 ms switch interval and a 2000 ms scroll duration, and starts
 * scrolling straight away. Each intGalleryData call swaps in a fresh adapter over the given views.
 * start and pause turn auto-scrolling on and off, and the page-change callbacks take no action.
 */
package base.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import base.util.CommonUtil;
import base.util.ViewPagerScroller;

import cn.njzx.app.R;

import java.util.ArrayList;
import java.util.List;

public class AutoSlideView extends LinearLayout implements ViewPager.OnPageChangeListener  {

	private Context context;
	private AutoScrollViewPager viewpage;
	private String tag="AutoSlidePicView";
	private List<View> lsView=new ArrayList<View>();
	private LinearLayout.LayoutParams imageLayParm;


	public AutoSlideView(Context context) {
		this(context, null);
	}

	public AutoSlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageLayParm=new LinearLayout.LayoutParams(CommonUtil.dip2px(context, 7),  CommonUtil.dip2px(context, 7));
		imageLayParm.setMargins(CommonUtil.dip2px(context, 7),0, 0, 0);
		this.context = context;
		init();
	}
	/**
	 * 开始自动滚动
	 */
	public void start() {
		viewpage.startAutoScroll();
	}

	/**
	 * 停止自动滚动
	 */
	public void pause() {
		viewpage.stopAutoScroll();

	}

	private void init() {
		// Inflating with this as root makes the pager a child, so findViewById on this view finds
		// it.
		LayoutInflater.from(context).inflate(R.layout.auto_slide,this);
		viewpage = (AutoScrollViewPager) this.findViewById(R.id.viewpage);
		viewpage.setOnPageChangeListener(this);
		viewpage.setInterval(6000); //设置切换间隔
		ViewPagerScroller scroller = new ViewPagerScroller(context); //设置切换行为
		scroller.setScrollDuration(2000);
		scroller.initViewPagerScroll(viewpage);
		viewpage.startAutoScroll(); //开始自动滚动
	}
	/**
	 * 适配数据
	 */
	public void intGalleryData(List<View> data) {
		// Keeps the caller's list reference itself, and builds a new adapter on every call.
		lsView=data;
		AutoScrollPagerAdapter vpAdapter = new AutoScrollPagerAdapter(lsView);
		viewpage.setAdapter(vpAdapter);
	}

	public interface CallBackListener {
		void callBack(String data);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}
}
