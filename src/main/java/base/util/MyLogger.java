/*
 * Forwards debug, error and info messages to android.util.Log only while the static isDebug flag
 * is true; setting it to false silences all three.
 */
package base.util;

import android.util.Log;

public class MyLogger
{
	public static boolean isDebug = true;

	public static void d(String t, String msg)
	{
		if (isDebug)
		{
			Log.d(t, msg);
		}
	}

	public static void e(String t, String msg)
	{
		if (isDebug)
		{
			Log.e(t, msg);
		}
	}

	public static void i(String t, String msg)
	{
		if (isDebug)
		{
			Log.i(t, msg);
		}
	}
}
