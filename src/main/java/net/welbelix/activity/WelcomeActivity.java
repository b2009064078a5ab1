/*
 * Shows a splash layout, then after 2000 ms runs this activity's own run(), which opens
 * TabActivity and finishes the splash. onCreate reads an optional "tabpos" extra from the
 * launching intent and forwards it unchanged to TabActivity. It also reads the app's version name,
 * reads an image URL stored in preferences named after this class, and builds fade-in display
 * options. The delayed callback is posted on a handler created with the activity, and onDestroy
 * removes it by the same reference.
 */
package net.welbelix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import base.AppContext;
import base.util.MyLogger;
import base.util.SyncImageLoader;

import cn.njzx.app.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * <b>描述: </b>WelcomeActivity类<br>
 * <b>功能: </b>应用启动界面<br>
 */
public class WelcomeActivity extends Activity implements Runnable {

    private static final String TAG = "WelcomeActivity";
    private boolean flag = true;

    /**
     * 向导页最新版本号
     */
    public static final int VERSION = 1;

    private SyncImageLoader syncImageLoader;
    private ImageView logo;

    private String clientVersion;

    private String imageUrl;

    private DisplayImageOptions options ;

    private ViewGroup contentView;

    /**
     * Tab index passed on to TabActivity under the same "tabpos" key; it stays 0 when the
     * launching intent gives none.
     */
    private int tabpos = 0;
    /**
     * Built on the thread that creates the activity, so callbacks posted through it run on that
     * thread's looper.
     */
    private Handler handler = new Handler();
    private Handler handler1 = new Handler();

    /**
     * Runnable that goes straight to gotoHome; the delay in onCreate posts the activity itself
     * rather than this object.
     */
    Runnable run = new Runnable() {

        @Override
        public void run() {

            gotoHome();
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.welcome_activity, null);
        setContentView(contentView);
        // getExtras() returns null when the intent has no extras; the exception that follows is
        // caught, so tabpos keeps 0.
        try {
            tabpos = getIntent().getExtras().getInt("tabpos", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            clientVersion = getClientVersion();
        } catch (NameNotFoundException e) {
            MyLogger.e("WelcomeActivity", e.getMessage());
        }
        // Posts run() for 2000 ms from now; onDestroy has to pass this same reference to cancel
        // it.
        handler.postDelayed(this, 2000);
        // The preferences file is named by the simple class name; an empty string comes back when
        // no URL has been saved.
        imageUrl = getSharedPreferences(WelcomeActivity.class.getSimpleName(), Context.MODE_PRIVATE).getString("imageUrl", "");
        logo = (ImageView) findViewById(R.id.logo);
        options = new DisplayImageOptions.Builder().cacheOnDisc(true).considerExifParams(true).displayer(new FadeInBitmapDisplayer(100)).build();

    }

    /**
     * finish() takes the splash off the back stack, so pressing Back in the tabs does not return
     * to it.
     */
    private void gotoHome() {
        Intent intent = new Intent(this, TabActivity.class).putExtra("tabpos", tabpos);
        startActivity(intent);
        finish();
    }

    @Override
    public void run() {
        try {
            String cachPath = AppContext.getCacheDirPath() + "welcome.png";
            MyLogger.d(TAG, cachPath);
            // Reads "VERSION" from the "setting" preferences (0 when absent) and compares it with
            // VERSION; both branches and the catch end in gotoHome, so the splash leaves once the
            // delay has passed.
            int VERSION_SETTING = getSharedPreferences("setting", Context.MODE_PRIVATE).getInt("VERSION", 0);
            if (VERSION_SETTING != VERSION) {
                gotoHome();
            } else {
                gotoHome();
            }
        } catch (Exception e) {
            e.printStackTrace();
            gotoHome();
        }

    }

    @Override
    protected void onDestroy() {
        // A splash left before its two seconds opens nothing.
        handler.removeCallbacks(this);
        super.onDestroy();
    }

    /**
     * Looks up this app's own package; onCreate catches the NameNotFoundException and logs it,
     * which leaves clientVersion null.
     */
    private String getClientVersion() throws NameNotFoundException {
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
        return packageInfo.versionName;
    }

}
