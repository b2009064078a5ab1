/*
 * A vertical drawer layout: the first child is the clickable handle and the second is the content,
 * which starts hidden. onFinishInflate picks up the two children. onMeasure caches their natural
 * heights once. A click on either child animates the content height between 0 and the cached
 * height and swaps the arrow image. getInstance and attatchView build and fill one process-wide
 * instance in code rather than from XML.
 */
package base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.njzx.app.R;

/**
 * 抽屉折叠布局
 *
 */
public class ExpandableLayout extends LinearLayout{
	
	 /**
	  * Measured only while still 0, so the first non-zero measurement is kept for later passes.
	  */
	 int mContentHeight = 0;
	 int mTitleHeight = 0;
	private ViewGroup mHandleView;
	private ViewGroup mContentView;
	/**
	 * Starts false, which matches the content being GONE after onFinishInflate.
	 */
	private boolean isExpand;
	/**
	 * Static, so every constructor call and every attatchView call overwrites it.
	 */
	public static Context mContext;
	private ImageView arrow;
	private static ExpandableLayout expandableLayout;
	
	/**
	 * A single shared instance for the whole process. Only the first context passed in builds it,
	 * with the handle and content groups that the XML path gives.
	 */
	public static ExpandableLayout getInstance(Context context){
		if(expandableLayout == null){
			expandableLayout = new ExpandableLayout(context);
			expandableLayout.setOrientation(VERTICAL);
			// Two empty groups stand in for the handle and content children that onFinishInflate
			// expects. It is called by hand because a view built in code is never inflated.
			expandableLayout.addView(new LinearLayout(context));
			expandableLayout.addView(new LinearLayout(context));
			expandableLayout.onFinishInflate();
		}
		return expandableLayout;
	}
	public ExpandableLayout(Context context) {
		this(context, null);
	}

	public ExpandableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 计算内容栏高度
		if (mContentHeight == 0) {
			// UNSPECIFIED lets the content report its full natural height even while it is GONE.
			mContentView.measure(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
			mContentHeight = mContentView.getMeasuredHeight();
			
		}
		// 计算标签栏高度
		if (mTitleHeight == 0) {
			mHandleView.measure(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
			mTitleHeight = mHandleView.getMeasuredHeight();
		}
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Requires exactly two children; the listener setup below uses both fields without a null
		// check.
		if (getChildCount() == 2) {
			mHandleView = (ViewGroup) this.getChildAt(0);
			mContentView = (ViewGroup) this.getChildAt(1);
		}

		mHandleView.setOnClickListener(new ExpandListener()); // 点击事件触发展开或折叠动画 
		mContentView.setOnClickListener(new ExpandListener()); // 点击事件触发展开或折叠动画 
		mContentView.setVisibility(View.GONE); // 初始化为折叠状态
	}
	
	
	public static ExpandableLayout attatchView(Context context, View handleView, View contentView){
		ExpandableLayout expandableLayout = ExpandableLayout.getInstance(context);
		mContext = context;
		// Each call adds more views into the same shared groups, so repeated calls pile children
		// into one instance.
		expandableLayout.getmHandleView().addView(handleView,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		expandableLayout.getmContentView().addView(contentView,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		expandableLayout.requestLayout();
		return expandableLayout;
	}

	/**
	* 点击事件
	*/
	private class ExpandListener implements OnClickListener {
		@Override
		public final void onClick(View view) {
			
			// The animation runs on this layout, while DropDownAnim changes the content view's
			// layout params on each frame.
			clearAnimation();
			if (!isExpand) {
				// Created once, using mContentHeight from the first click; later changes to the
				// content height do not reach it.
				if(animationDown == null){
					animationDown = new DropDownAnim(mContentView, mContentHeight, true);
					animationDown.setDuration(200);
				}
				startAnimation(animationDown);
				if (arrow != null) {
					arrow.setImageResource(R.drawable.arrow_down);
				}
				isExpand = true;
				
			} else {
				isExpand = false;
				if (arrow != null) {
					arrow.setImageResource(R.drawable.arrow_r);
				}
				if(animationUp == null){
					animationUp = new DropDownAnim(mContentView, mContentHeight, false);
					animationUp.setDuration(200);
				}
				startAnimation(animationUp);
			}
		}
	}
	 
	class DropDownAnim extends Animation {
		private int targetHeight;
		private View view;
		private boolean down;


		/**
		* 视图的动画处理
		* @param targetview 需要展开或是闭合的视图
		* @param vieweight 视图的高度
		* @param isdown true为展开，false为关闭收缩
		*/
		public DropDownAnim(View targetview, int vieweight, boolean isdown) {
			view = targetview;
			targetHeight = vieweight;
			down = isdown;
			
		}
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			int newHeight;
			if (down) {
				// Expanding a 300px content gives 150px at interpolatedTime 0.5 and 300px at 1.
				newHeight = (int) (targetHeight * interpolatedTime);
			} else {
				// Collapsing a 300px content gives 225px at 0.25 and 0px at the end. Visibility
				// stays VISIBLE.
				newHeight = (int) (targetHeight * (1 - interpolatedTime));
			}
			view.getLayoutParams().height = newHeight;
			view.requestLayout(); // 重新绘制view
			// The content starts GONE, so the first frame of either direction makes it visible.
			if (view.getVisibility() == View.GONE) {
				view.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
		}

		@Override
		public boolean willChangeBounds() {
			return true;
		}
	}
	private Animation animationDown ;
	private Animation animationUp ;

	public ViewGroup getmHandleView() {
		return mHandleView;
	}

	public ViewGroup getmContentView() {
		return mContentView;
	}

	public void setArrow(ImageView arrow) {
		this.arrow = arrow;
	}
	

}
