/*
 * Builds a paged banner from the auto_slide layout: a ViewPager above a row of indicator dots.
 * intGalleryData installs the page views through a ViewPagerAdapter and adds one dot per page,
 * with the first dot selected. onPageSelected then moves the selected dot as pages change. The
 * pager is given a custom scroller with a 1000 ms scroll duration.
 */
package base.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import base.adapter.ViewPagerAdapter;
import base.util.CommonUtil;
import base.util.ViewPagerScroller;

import cn.njzx.app.R;

import java.util.ArrayList;
import java.util.List;

public class SlideView extends LinearLayout implements OnPageChangeListener {
	private String tag = "AutoSlidePicView";
	private LinearLayout slide;
	private ViewPager viewpage;
	private List<View> lsView = new ArrayList<View>();
	private Context context;

	private int previousSelectPosition = 0;// 上一次选中的点
	private LayoutParams imageLayParm;  //点的宽高

	/**
	 * 构造方法
	 * @param context
	 * @param attrs
	 */
	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Dots are 7dp square with a 7dp left margin, and every dot shares this one LayoutParams
		// object.
		imageLayParm = new LayoutParams(CommonUtil.dip2px(context, 7), CommonUtil.dip2px(context, 7));
		imageLayParm.setMargins(CommonUtil.dip2px(context, 7), 0, 0, 0);
		this.context = context;
		init();
	}
	
	public SlideView(Context context){	
		this(context, null);
	}
	/**
	 * 初始化控件
	 */
	private void init() {
		LayoutInflater.from(context).inflate(R.layout.auto_slide, this);
		slide = (LinearLayout) findViewById(R.id.slide);
		viewpage = (ViewPager) findViewById(R.id.viewpage);
		// Without this listener, page changes would never move the selected dot.
		viewpage.setOnPageChangeListener(this);
		ViewPagerScroller scroller = new ViewPagerScroller(context);
		scroller.setScrollDuration(1000);
		scroller.initViewPagerScroll(viewpage);
	}
	
	/**
	 * <p>pager 随pager加载滚动点</p>
	 * @param data 页面视图列表，默认第一个设置为选中
	 */
	public void intGalleryData(List<View> data){
		
		lsView = data;
		ViewPagerAdapter vpAdapter = new ViewPagerAdapter(lsView);
		viewpage.setAdapter(vpAdapter);
		//删除子视图以免修改图片时出现原有图形残影
		slide.removeAllViews();
		// Reset because the dots were rebuilt with the first one selected.
		previousSelectPosition = 0;
		for (int i = 0; i < data.size(); i++) {
			ImageView image = new ImageView(context);
			//默认第一个设置为选中
			if (i == 0) {
				image.setBackgroundResource(R.drawable.slide_adv_selected);
			} else {
				image.setBackgroundResource(R.drawable.slide_adv_normal);
			}
			image.setLayoutParams(imageLayParm);
			slide.addView(image);
		}
	}


	/**
	 * 页面滚动状态改变
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	/**
	 * 页面切换中
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	/**
	 * 页面切换后
	 */
	@Override
	public void onPageSelected(int position) {
		int i = position;
		// The old dot is cleared before the position is reduced, so previousSelectPosition must
		// already be a valid dot index.
		slide.getChildAt(previousSelectPosition).setBackgroundResource(R.drawable.slide_adv_normal);
		// Maps a page position onto the dots: with 5 dots, position 7 selects dot 2.
		i %= slide.getChildCount();
		previousSelectPosition = i;
		slide.getChildAt(i).setBackgroundResource(R.drawable.slide_adv_selected);
	}
	public interface CallBackListener {
		public void callBack(String img);
	}

}
