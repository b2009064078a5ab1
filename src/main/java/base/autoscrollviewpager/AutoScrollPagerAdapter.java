package base.autoscrollviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pager adapter whose pages wrap around the given views: page n shows view n % size, so the pager
 * can keep moving forward. With one view there is one page.
 */
public class AutoScrollPagerAdapter extends PagerAdapter {

	private List<View> views;
	/** The page each view was last added for; a view serves several pages. */
	private Map<View, Integer> viewPages = new HashMap<View, Integer>();

	public AutoScrollPagerAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size() > 1 ? Integer.MAX_VALUE : views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position % views.size());
		// With few views the same view may still sit at a neighbouring page.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		viewPages.put(view, position);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Left in place when the view has since been added for another page.
		Integer page = viewPages.get(object);
		if (page != null && page == position) {
			container.removeView((View) object);
			viewPages.remove(object);
		}
	}
}
