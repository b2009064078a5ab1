/*
 * Wraps a row's content in a horizontal scroller with a delete menu that can be swiped into view.
 * The inflated slide_menu_delete layout supplies the menu group and the content group. onMeasure
 * fixes the menu at mMenuWidth pixels and the content at the screen width. After a changed layout
 * the row scrolls by mMenuWidth so that the menu is hidden. When the finger lifts, the row snaps
 * open or shut around mHalfMenuWidth and reports the new state through OnslideCallBack.
 */
package base.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cn.njzx.app.R;

import java.lang.reflect.Field;

public class SlidingDeleteMenu extends HorizontalScrollView {
	private float xDistance, yDistance, xLast, yLast;

	private OnslideCallBack listner;
	private LinearLayout wrapper;
	private ViewGroup menu;
	private ViewGroup content;
	private int mScreenHeight; // 屏幕手机高度
	private int mScreenWidth; // 屏幕手机宽度
	private Context context;
	/**
	 * Pixel values, used as widths and scroll offsets as they stand.
	 */
	private int mMenuWidth = 100; // 菜单栏的宽度
	private int mHalfMenuWidth = 50;
	private boolean once;
	private GestureDetector mGestureDetector;
	private boolean isOpen;

	public SlidingDeleteMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The AbsListView type lets this view be used as a list row.
		this.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		

		this.mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
		// The status bar height is subtracted, and is 0 when it can't be read.
		this.mScreenHeight = (context.getResources().getDisplayMetrics().heightPixels - getStatusBarHeight(context));
	
		this.wrapper = ((LinearLayout) LayoutInflater.from(context).inflate(R.layout.slide_menu_delete, null));
		this.menu = ((ViewGroup) this.wrapper.findViewById(R.id.del));
		this.content = ((ViewGroup) this.wrapper.findViewById(R.id.content));
		addView(this.wrapper);
		
		setHorizontalScrollBarEnabled(false);
		mGestureDetector = new GestureDetector(new HScrollDetector());
	}

	public SlidingDeleteMenu(Context context) {
		this(context, null);
	}

	public int getStatusBarHeight(Context context) {
		int result = 0;
		try {
			// Reads the platform's internal status bar dimension id by reflection. Any failure
			// there leaves result at 0.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(o).toString());
			result = context.getResources().getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return result;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Applied until the first changed layout sets once.
		if (!once) {
			this.menu.getLayoutParams().width = mMenuWidth;
			this.content.getLayoutParams().width = mScreenWidth;
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/**
	 * <p>将内容view包装成可滑动删除的view</p>
	 * @param context 上下文
	 * @param contentView 内容view
	 * @param listner 菜单开关回调
	 * @return 包装后的SlidingDeleteMenu
	 */
	public static SlidingDeleteMenu attatchView(Context context, View contentView, OnslideCallBack listner){		
		SlidingDeleteMenu mview = new SlidingDeleteMenu(context);
		mview.getContent().addView(contentView,new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
		mview.getContent().requestLayout();
		// Set after construction, so any callback before this point sees null and is skipped.
		mview.listner = listner;
		return mview;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			// A changed layout scrolls the menu out of sight, and setting once stops the width
			// override in onMeasure.
			scrollTo(mMenuWidth, 0);
			once = true;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_UP:
			int scrollX = getScrollX();
			// With a 100px menu and a 50px threshold, a release at scrollX 70 snaps to 100 and
			// closes, while a release at 30 snaps to 0 and opens. Every release reports its state,
			// even an unchanged one.
			if (scrollX > this.mHalfMenuWidth) {
				smoothScrollTo(this.mMenuWidth, 0);
				isOpen = false;
				if(listner != null){
					listner.CallBack(this,isOpen);
				}
			} else {
				smoothScrollTo(0, 0);
				isOpen = true;
				if(listner != null){
					listner.CallBack(this,isOpen);
				}
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Because && short-circuits, the gesture detector sees only events that the scroll view
		// already chose to intercept.
		return super.onInterceptTouchEvent(ev)
				&& mGestureDetector.onTouchEvent(ev);
	}


	class HScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			// Claims the scroll when horizontal motion dominates: distanceX 12 against distanceY 5
			// returns true.
			if (Math.abs(distanceX) > Math.abs(distanceY)) {
				return true;
			}
			return false;
		}
	}
	



	public void openMenu() {
		if (isOpen) {
			return;
		}
			// The scroll view clamps a negative target to 0, which is the same open position that
			// a finger release uses.
			smoothScrollTo(-mMenuWidth, 0);
			isOpen = true;
			if(listner != null){
				listner.CallBack(this,isOpen);
			}
	}

	public void closeMenu() {
		// Acts only on a real state change, so the callback here fires only when the menu actually
		// closes.
		if (isOpen) {
			smoothScrollTo(mMenuWidth, 0);
			isOpen = false;
			if(listner != null){
				listner.CallBack(this,isOpen);
			}
		}
	}

	public void toggle() {
		if (isOpen)
			closeMenu();
		else {
			openMenu();
		}
	}

	public interface OnslideCallBack {
		public void CallBack(SlidingDeleteMenu swipeBoxView, Boolean isOpen);
	}
	
	public ViewGroup getContent(){
	
		return this.content;
	}
	
	/**
	 * 获取坐标是否处于该view所在矩形
	 * @param ev
	 * @return
	 */
	public boolean touchScrollLayout(MotionEvent ev){
		// Fills rect with this row's visible bounds in screen coordinates.
		Rect rect = new Rect();
		this.getGlobalVisibleRect(rect);
		// The rectangle is in screen coordinates, and so are the raw ones of the touch.
		int x = (int)ev.getRawX();
		int y = (int)ev.getRawY();
		if(rect.contains(x, y)){
			return true;
		}
		return false;
	}
}
