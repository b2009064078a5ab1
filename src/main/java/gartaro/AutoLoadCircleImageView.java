/*
 * Circular view that fetches a remote picture on demand: load() records the address, then hands it
 * with fixed options to the shared ImageLoader, whose completion callback puts the decoded bitmap
 * on this view. The last non-blank address is kept in imageUrl, so later calls with a blank path
 * repeat it.
 */
package gartaro;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import base.util.MyLogger;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import net.welbelix.view.CircleImageView;

/**
 * 加载自动加载图片(圆形的图像)
 */
public class AutoLoadCircleImageView extends CircleImageView
{
	private static String tag = "AutoLoadCircleImageView";
	private String imageUrl = "";
	/**
	 * Disc caching and EXIF orientation are on, and decoding subsamples by a whole-number factor;
	 * no placeholder images are set, so the view keeps its old content while loading.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisc(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

	public AutoLoadCircleImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setScaleType(getScaleType());
	}

	public AutoLoadCircleImageView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public AutoLoadCircleImageView(Context context)
	{
		this(context, null, 0);
	}
	
	/**
	 * 加载网络图片
	 * @param imagePath
	 */
	public void load(String imagePath)
	{
		MyLogger.d(tag, imagePath);
		// The raw argument becomes the view tag even when it is blank, unlike imageUrl, which
		// keeps the previous address.
		setTag(imagePath);
		if(!imagePath.trim().equals(""))
		{
			imageUrl=imagePath;
		}
		ImageLoader.getInstance().displayImage(imageUrl,this,options,new SimpleImageLoadingListener(){
			@Override
			public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage)
			{
				setImageBitmap(loadedImage);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,FailReason failReason)
			{
			}
		}, new ImageLoadingProgressListener(){
			@Override
			public void onProgressUpdate(String imageUri, View view,int current, int total)
			{
			}
		});
	}

}
