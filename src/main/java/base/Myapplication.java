/*
 * Application object that, on startup, records first-launch notification defaults, switches the
 * push SDK on or off from the stored setting, reinitialises channel data when the stored schema
 * number differs, and binds ServiceManager. The bound binder is kept in ecManager and asked to
 * load the welcome image whose URL was read from preferences earlier in onCreate, so that read
 * must come before the bind. The static instance gives global access once onCreate has run.
 */
package base;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;

import base.service.ServiceManager;
import base.util.Constant;
import base.util.MyLogger;

import com.igexin.sdk.PushManager;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

import net.welbelix.bean.ArticlesList;
import net.welbelix.table.ChannelManage;
import net.welbelix.table.NewsList;

public class Myapplication extends AppContext {
	private static final String TAG = "Myapplication";
	private static final String dbName = "charteringnew";
	private static final int dbVesion = 7;
	/**
	 * Set in onCreate; null before the application has been created.
	 */
	public static Myapplication instance;
	private ServiceManager.MyIManager ecManager;
	public static List<ArticlesList> lsvo;
	private SharedPreferences message;
	private boolean message_on;// 消息提醒总开关

	public static AppContext getInstance() {
		return getApp();
	}

	private String imageUrl;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		message = getSharedPreferences("message", MODE_PRIVATE);
		boolean isFirstInstall = message.getBoolean("isFirstInstall", true);
		PushManager.getInstance().initialize(this.getApplicationContext());
		// On the very first launch the key is absent, so the default true applies; both switches
		// are then stored as on, which makes the check below turn push on.
		if (isFirstInstall) {
			message.edit().putBoolean("isFirstInstall", false).commit();
			message.edit().putBoolean("sound_switch_on", true).commit();
			message.edit().putBoolean("notice_volice_on", true).commit();
		}
		message_on = message.getBoolean("notice_volice_on", false);
		if (message_on) {
			PushManager.getInstance().turnOnPush(this);// 开启推送
		} else {
			PushManager.getInstance().turnOffPush(this);// 关闭推送
		}
		SharedPreferences sharedPreferences = getSharedPreferences(
				"WelcomeActivity", MODE_PRIVATE);
		imageUrl = sharedPreferences.getString("imageUrl", "");
		SharedPreferences pf = getSharedPreferences("setting", MODE_PRIVATE);
		// The default 0 never equals 7, so channel data is initialised on first run and again
		// whenever dbVesion changes, after which the new number is stored.
		if (pf.getInt("db_version", 0) != dbVesion) {
			ChannelManage.init(getDb());
			pf.edit().putInt("db_version", dbVesion).commit();
		}
		this.bindService(new Intent(this, ServiceManager.class),
				new ECServiceConnection(), BIND_AUTO_CREATE);

	}

	public DbUtils getDb() {
		// Returns a new DbUtils handle on each call; when the stored version differs, the upgrade
		// drops both tables, and a failed drop is only printed.
		return DbUtils.create(this, dbName, dbVesion, new DbUtils.DbUpgradeListener() {

			@Override
			public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
				try {
					db.dropTable(ChannelManage.class);
					db.dropTable(NewsList.class);
				} catch (DbException e) {
					e.printStackTrace();
				}
			}

		});
	}

	private class ECServiceConnection implements ServiceConnection {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			MyLogger.d(TAG, "onServiceConnected");
			if (service instanceof ServiceManager.MyIManager) {
				ecManager = (ServiceManager.MyIManager) service;
				ecManager.loadWelcomeImage(imageUrl);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}

	}

	/**
	 * Null until onServiceConnected has received a ServiceManager.MyIManager binder.
	 */
	public ServiceManager.MyIManager getManager() {
		return ecManager;
	}

	public static Myapplication getApp() {
		return instance;
	}

	@Override
	protected String getCheckLoginUrl() {
		return Constant.MemberInfo;
	}

	@Override
	protected String getLoginOutUrl() {
		return null;
	}
}
