/*
 * Shows image pages in an auto-scrolling pager with a row of indicator dots. The constructor
 * inflates the layout and registers this view as page listener. It also sets a 6000 ms switch
 * interval and a 2000 ms scroll duration, and starts scrolling at once. intGalleryData rebuilds
 * the dots and the pages from one URL list in the same order, so dot i and page i share index i.
 * onPageSelected maps the pager position into that range with modulo, loads that page and moves
 * the dot highlight to it.
 */
package base.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import base.util.CommonUtil;
import base.util.MyLogger;
import base.util.ViewPagerScroller;

import cn.njzx.app.R;

import java.util.ArrayList;
import java.util.List;

import gartaro.AutoLoadImageView;

public class AutoSlidePicView extends LinearLayout implements ViewPager.OnPageChangeListener  {

	private Context context;
	private AutoScrollViewPager viewpage;
	private String tag="AutoSlidePicView";
	private List<View> lsView=new ArrayList<View>();
	/**
	 * Index of the highlighted dot; onPageSelected reads it to clear the old dot before setting
	 * the new one.
	 */
	private int previousSelectPosition =0;
	private ViewGroup content;
	/**
	 * One params object is shared by every page view; its width is overwritten on each
	 * intGalleryData call.
	 */
	private LayoutParams layParm=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
	private LayoutParams imageLayParm;
	private LinearLayout slide;

	public AutoSlidePicView(Context context) {
		this(context, null);
	}

	public AutoSlidePicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Every dot is 7 dp square with a 7 dp left gap, converted to pixels; this single params
		// object is reused for all dots.
		imageLayParm=new LayoutParams(CommonUtil.dip2px(context, 7),  CommonUtil.dip2px(context, 7));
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
	   // Inflating with this as root attaches the layout as children, which is what lets the
	   // findViewById calls below work on this view.
	   content=(ViewGroup) LayoutInflater.from(context).inflate(R.layout.auto_slide_pic,this);
		viewpage = (AutoScrollViewPager) this.findViewById(R.id.viewpage);
		slide = (LinearLayout) this.findViewById(R.id.slide);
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
	public void intGalleryData(List<String> data, final OnitemClick onitemClick) {
		MyLogger.d(tag, getMeasuredWidth()+";"+getWidth());
		// Pages take the view's measured width as it stands when this is called.
		layParm.width=getMeasuredWidth();
		slide.removeAllViews();
		lsView.clear();
		// Reset together with the dot row so the stored index never points past the new, possibly
		// shorter, dot list.
		previousSelectPosition = 0;
		for (int i = 0; i < data.size(); i++) {
			ImageView image = new ImageView(context);//slide小点
			// The first dot starts highlighted, matching previousSelectPosition 0.
			if(i==0)
				image.setBackgroundResource(R.drawable.slide_adv_selected);
			else
				image.setBackgroundResource(R.drawable.slide_adv_normal);
			image.setLayoutParams(imageLayParm);
			slide.addView(image);
		}
		for (int i = 0; i < data.size(); i++) {
			AutoLoadImageView image = new AutoLoadImageView(context);
			image.setImageUrl(data.get(i));
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			// The data index is stored under the layout id as key; the click listener reads it
			// back, so callers get the list index, not the pager position.
			image.setTag(R.layout.auto_slide_pic, i);
			image.load("");
			image.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					try {
						int poation = (Integer) view
								.getTag(R.layout.auto_slide_pic);
						// With a null listener, clicks are ignored.
						if (onitemClick != null)
							onitemClick.click(view,poation);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			image.setLayoutParams(layParm);
			lsView.add(image);
		}

		AutoScrollPagerAdapter vpAdapter = new AutoScrollPagerAdapter(lsView);
		viewpage.setAdapter(vpAdapter);
	}

	public interface OnitemClick{
		public void click(View view,int poation);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Keeps parent containers from taking the touch stream while a page is moving, so a swipe
		// is not taken over by an enclosing scroll or refresh.
		requestDisallowInterceptTouchEvent(true);//当前页面无损捕获事件，防止刷新等等
	}

	@Override
	public void onPageSelected(int position) {
		((AutoLoadImageView)(lsView.get(position%lsView.size()))).load("");
		slide.getChildAt(previousSelectPosition).setBackgroundResource(R.drawable.slide_adv_normal);
		// Same modulo on the dot count: position 7 with 3 dots highlights dot 1 after dot
		// previousSelectPosition is reset to normal.
		previousSelectPosition = position%slide.getChildCount();
		slide.getChildAt(previousSelectPosition).setBackgroundResource(R.drawable.slide_adv_selected);
	}
}
