/*
 * Callbacks for list item taps, long presses, and clicks on a view inside an item, which carry an
 * object.
 */
package base;

import android.view.View;

public abstract class RecyclerItemClickListener1 {
	public abstract void onItemClick(View view, int position);

	public abstract void onItemLongClick(View view, int position);

	public abstract void onViewClick(View view, Object obj, int position);

}
