// Stand-in replacement of xUtils 2 (com.lidroid.xutils), written for this project from its callers.
package com.lidroid.xutils.view;

import android.app.Activity;
import android.view.View;

/** Looks views up in a view tree or in an activity's content. */
public class ViewFinder {
	private View view;
	private Activity activity;

	public ViewFinder(View view) {
		this.view = view;
	}

	public ViewFinder(Activity activity) {
		this.activity = activity;
	}

	/** The view with this id; when parentId is set and found, only that parent's subtree is searched. */
	public View findViewById(int id, int parentId) {
		View parent = parentId > 0 ? findViewById(parentId) : null;
		return parent != null ? parent.findViewById(id) : findViewById(id);
	}

	private View findViewById(int id) {
		return activity != null ? activity.findViewById(id) : view.findViewById(id);
	}
}
