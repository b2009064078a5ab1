package base.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView adapter backed by a list of items. Subclasses build the rows in getView.
 */
public abstract class ArrayWapperAdapter<T> extends BaseAdapter {

	private Context mContext;
	private List<T> mObjects;

	public ArrayWapperAdapter(Context context, List<T> objects) {
		this.mContext = context;
		this.mObjects = objects;
	}

	public Context getContext() {
		return mContext;
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public T getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
