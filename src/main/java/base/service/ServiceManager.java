/*
 * A bound Android service whose binder fetches the welcome image. loadWelcomeImage posts an empty
 * map to the start-image endpoint through HttpUtil. The parser callback stores the first item's
 * image URL in the "WelcomeActivity" preferences, then has the universal image loader fetch that
 * image and save the bitmap as welcome.png under the cache path.
 */
package base.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.view.View;

import base.AppContext;
import base.parser.BaseParser;
import base.po.CoreDomain;
import base.util.CommonUtil;
import base.util.Constant;
import base.util.HttpUtil;
import base.util.MyLogger;
import base.util.SyncImageLoader;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashMap;
import java.util.List;

import net.welbelix.bean.AccountStartImage;

public class ServiceManager extends Service {

	private static final String TAG = "ServiceManager";
	/**
	 * Replaced in onCreate, so binds after creation get the instance made there.
	 */
	private MyIManager myIManager = new MyIManager();
	public class MyIManager extends Binder{
		
		public void loadWelcomeImage(String imageUrl){
			String url = Constant.AccountStartImage;
			HashMap<String,String > post = new HashMap<String, String>();
			HttpUtil.post(post, url, new BaseParser<AccountStartImage>() {

				@Override
				public void pareserAll(CoreDomain coreDomain,List<AccountStartImage> list) {
					// Only the first returned item is used; a reply without one changes nothing.
					// The URL is saved before the image download starts, so it is stored even if
					// the load fails.
					if (list.isEmpty())
						return;
					getSharedPreferences("WelcomeActivity", Context.MODE_PRIVATE).edit().putString("imageUrl", list.get(0).getImageUrl()).commit();
					// Loading is asynchronous, and the bitmap is saved only when the loader
					// reports completion. A failed load therefore leaves an earlier welcome.png
					// untouched.
					ImageLoader.getInstance()
					.loadImage(list.get(0).getImageUrl(),new SimpleImageLoadingListener(){
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							 // The file name is appended straight onto the cache path string, with
							 // no separator added here.
							 CommonUtil.saveBitmap(loadedImage, AppContext.getCacheDirPath()+"welcome.png");
						}
				});
					
				}

				// Errors are dropped, so the stored URL and the cached image keep their previous
				// values.
				@Override
				public void pareserError(CoreDomain coreDomain,String msg) {
					
				}
			});
		}
		
		
	}
	@Override
	public void onCreate() {
		super.onCreate();
		myIManager = new MyIManager();
		MyLogger.d(TAG,"ServiceManager is start");
	}
	private static SyncImageLoader syncImageLoader = new SyncImageLoader();
	@Override
	public IBinder onBind(Intent intent) {
		MyLogger.d(TAG, "onBind ");
		// The same binder is returned for every bind, so all clients share one MyIManager.
		return myIManager;
	}

}
