// Stand-in replacement of xUtils 2 (com.lidroid.xutils), written for this project from its callers.
package com.lidroid.xutils.util;

import android.util.Log;

/** Error logging under the "xUtils" tag. */
public class LogUtils {
	public static void e(String msg, Throwable tr) {
		Log.e("xUtils", msg, tr);
	}
}
