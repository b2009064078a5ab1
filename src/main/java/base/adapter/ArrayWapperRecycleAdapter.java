package base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter backed by a list of items. Subclasses create and bind the view holders;
 * every change to the list redraws the whole list, since some subclasses add a header row.
 */
public abstract class ArrayWapperRecycleAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context mContext;
	private List<T> mObjects;

	public ArrayWapperRecycleAdapter(Context context) {
		this(context, new ArrayList<T>());
	}

	public ArrayWapperRecycleAdapter(Context context, List<T> objects) {
		this.mContext = context;
		this.mObjects = objects;
	}

	public Context getContext() {
		return mContext;
	}

	public T getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public int getItemCount() {
		return mObjects.size();
	}

	public void add(T object) {
		mObjects.add(object);
		notifyDataSetChanged();
	}

	public void addAll(Collection<? extends T> collection) {
		mObjects.addAll(collection);
		notifyDataSetChanged();
	}

	public void remove(T object) {
		mObjects.remove(object);
		notifyDataSetChanged();
	}

	public void clear() {
		mObjects.clear();
		notifyDataSetChanged();
	}

	/**
	 * A copy of the items, so a caller can remove items while it walks through them.
	 */
	public List<T> getmObjects() {
		return new ArrayList<T>(mObjects);
	}
}
