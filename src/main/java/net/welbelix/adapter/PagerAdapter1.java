package net.welbelix.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import base.util.MyLogger;

import java.util.Iterator;
import java.util.List;

import net.welbelix.bean.FragmentBean;

/**
 * Implementation class of PagerAdapter uses FragmentStatePagerAdapter. The
 * content is fragment.
 * 
 */
public class PagerAdapter1 extends FragmentStatePagerAdapter {
	static String TAG="PagerAdapter1";
	private FragmentManager fm;
	private List<FragmentBean> datas;

	/**
	 * The list is kept by reference, not copied. Changes made through it reach getCount and
	 * getItem only after notifyDataSetChanged.
	 */
	public PagerAdapter1(FragmentManager fm, List<FragmentBean> datas) {
		super(fm);
		this.fm = fm;
		this.datas = datas;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return datas.get(position).getTitle();
	}

	@Override
	public Fragment getItem(int position) {
		return datas.get(position).getFragment();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	/**
	 * Adds a page with the given title and fragment.
	 * 
	 * @param name
	 * @param fragment
	 */
	public void add(String name, Fragment fragment) {
		try {
			// The caller builds the fragment; getItem later returns this same instance rather than
			// creating a new one.
			datas.add(new FragmentBean(name, fragment, true));
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the pages with the given title.
	 * 
	 * @param name
	 */
	public void remove(String name) {
		try {
			Iterator<FragmentBean> iterator = datas.iterator();
			while (iterator.hasNext()) {
				// Every page whose title equals name is removed, not only the first match.
				if (iterator.next().getTitle().equals(name)) {
					iterator.remove();
				}
			}
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A page keeps its place in the list; one no longer listed, after remove, is taken down.
	 */
	@Override
	public int getItemPosition(Object object) {
		for (int i = 0; i < datas.size(); i++) {
			if (datas.get(i).getFragment() == object) {
				return i;
			}
		}
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);

	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		// positions past the end wrap around
		if (datas.size() <= position) {
			// Positions at or past the end wrap by modulo. Example: with 3 pages, position 5
			// becomes 2.
			position %= datas.size();
		}
	
		Fragment f = datas.get(position).getFragment();
	    String tag=f.getTag();		
	    MyLogger.d(TAG, f.isAdded()+";"+position+";"+tag);
	    // A fragment already added to the manager is returned as it is, so the base class does not
	    // add it a second time.
	    if (f == null || f.isAdded()) {
	    	return f;
	    } 
	 
		return super.instantiateItem(container, position);
	}

	public List<FragmentBean> getDatas() {
		return datas;
	}

	public FragmentManager getFm() {
		return fm;
	}

	public void setFm(FragmentManager fm) {
		this.fm = fm;
	}
	
	

}
