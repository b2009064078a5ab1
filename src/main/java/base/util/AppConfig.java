/*
 * A lazily created singleton that keeps the Context from its first call. Static helpers each write
 * one string, boolean or int into the app's default shared preferences and return commit's success
 * flag.
 */
package base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppConfig {
	private Context mContext;
	private static AppConfig appConfig;

	public static AppConfig getAppConfig(Context context) {
		// Later calls return the same instance and ignore their context argument.
		if (appConfig == null) {
			appConfig = new AppConfig();
			appConfig.mContext = context;
		}
		return appConfig;
	}


	public static SharedPreferences getSharedPreferences(Context mContext) {
		return PreferenceManager.getDefaultSharedPreferences(mContext);
	}

	public static boolean setSharedPreferencesEdit(Context mContext,
			String key, String value) {
		SharedPreferences sp = getSharedPreferences(mContext);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString(key, value);
		return ed.commit();
	}
	/**
	 * A null Boolean throws NullPointerException when unboxed for putBoolean.
	 */
	public static boolean setSharedPreferencesEdit(Context mContext,
			String key, Boolean value) {
		SharedPreferences sp = getSharedPreferences(mContext);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean(key, value);
		return ed.commit();
	}
	public static boolean setSharedPreferencesEdit(Context mContext,
			String key, int value) {
		SharedPreferences sp = getSharedPreferences(mContext);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt(key, value);
		return ed.commit();
	}
}
