package base;

import android.app.Activity;
import android.app.Application;

import base.event.CheckLoginEvent;
import base.util.BaseProtocol;
import base.util.PreferencesCookieStore;
import base.util.SoundUtil;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * The app's Application base: login state, chosen font, sound, shared cookies, image loader and
 * the cache folder.
 */
public abstract class AppContext extends Application {
	private static final String FONT_PREFS = "font";
	private static final String FONT_KEY = "fontName";
	private static AppContext appContext;

	public static boolean isLogin = false;
	public static String uid = "";
	/**
	 * The article font's asset file name; "" is the default font.
	 */
	public static String fontName = "";
	public static SoundUtil soundUtil;
	public static PreferencesCookieStore preferencesCookieStore;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first: SoundUtil reads its preferences through getInstance().
		appContext = this;
		fontName = getSharedPreferences(FONT_PREFS, MODE_PRIVATE).getString(FONT_KEY, "");
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.diskCache(new UnlimitedDiskCache(new File(getCacheDirPath(), "images")))
				.build();
		ImageLoader.getInstance().init(config);
		soundUtil = SoundUtil.getInstance(this);
		preferencesCookieStore = new PreferencesCookieStore(this);
		BaseProtocol.configCookieStore(preferencesCookieStore);
	}

	/**
	 * The running application, null before onCreate.
	 */
	public static AppContext getInstance() {
		return appContext;
	}

	/**
	 * Sets the article font and keeps it for the next starts.
	 */
	public static void setFontName(String name) {
		appContext.getSharedPreferences(FONT_PREFS, MODE_PRIVATE).edit().putString(FONT_KEY, name).commit();
		fontName = name;
	}

	/**
	 * The app's cache folder, ending in "/".
	 */
	public static String getCacheDirPath() {
		return appContext.getCacheDir().getAbsolutePath() + "/";
	}

	/**
	 * Size of all files in the cache folder, in KB.
	 */
	public long getCacheSize() {
		return folderSize(getCacheDir()) / 1024;
	}

	/**
	 * Deletes everything in the cache folder and empties the image memory cache.
	 */
	public static void clearCache() {
		deleteContents(appContext.getCacheDir());
		ImageLoader.getInstance().clearMemoryCache();
	}

	private static long folderSize(File dir) {
		long size = 0;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				size += file.isDirectory() ? folderSize(file) : file.length();
			}
		}
		return size;
	}

	private static void deleteContents(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					deleteContents(file);
				}
				file.delete();
			}
		}
	}

	/**
	 * Finishes the activity unless it is finishing already.
	 */
	public void finishActivity(Activity activity) {
		if (activity != null && !activity.isFinishing()) {
			activity.finish();
		}
	}

	/**
	 * Forgets the user and the cookies and tells the screens with a logged-out CheckLoginEvent.
	 */
	public void loginOut() {
		isLogin = false;
		uid = "";
		preferencesCookieStore.clear();
		EventBus.getDefault().post(new CheckLoginEvent(-1, "", "已退出登录"));
	}

	/**
	 * The member server's address that tells whether the user is logged in.
	 */
	protected abstract String getCheckLoginUrl();

	/**
	 * The member server's logout address, or null when it has none.
	 */
	protected abstract String getLoginOutUrl();
}
