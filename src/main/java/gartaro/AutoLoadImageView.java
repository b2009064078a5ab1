/*
 * Image view that loads a remote picture through the shared ImageLoader and sizes itself to the
 * picture's aspect ratio. load() keeps the last non-empty address in imageUrl and starts the
 * request, with the default drawable shown while loading, for an empty address and on failure.
 * onMeasure then fills the given width and derives the height from the drawable.
 */
package gartaro;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import base.util.CommonUtil;
import base.util.MyLogger;

import cn.njzx.app.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 加载自动加载图片
 */
public class AutoLoadImageView extends ImageView
{
	private static String tag = "AutoLoadImageView";
	private String imageUrl = "";
	/**
	 * Caches in memory and on disk and decodes as RGB_565, two bytes per pixel with no alpha.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisc(true).considerExifParams(true).cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.drawable.load_default_image).showImageForEmptyUri(R.drawable.load_default_image).showImageOnFail(R.drawable.load_default_image).bitmapConfig(Bitmap.Config.RGB_565).build();

	public AutoLoadImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setScaleType(getScaleType());
	}

	public AutoLoadImageView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public AutoLoadImageView(Context context)
	{
		this(context, null);
	}
	
	/**
	 * 加载网络图片
	 * @param imagePath
	 */
	public void load(String imagePath)
	{
		MyLogger.d(tag, imagePath);
		// A null or empty path leaves the previous address in place, so the request repeats it;
		// before any address the URL stays empty and the empty-address image is shown.
		if(!CommonUtil.isNullOrEmpty(imagePath))
		{
			imageUrl=imagePath;
		}
		ImageLoader.getInstance().displayImage(imageUrl,this,options,new SimpleImageLoadingListener(){
			@Override
			public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage)
			{
				setImageBitmap(loadedImage);
			}
		}, new ImageLoadingProgressListener(){
			@Override
			public void onProgressUpdate(String imageUri, View view,int current, int total)
			{
			}
		});
	}

	@Override
	public void setImageBitmap(Bitmap bm)
	{
		super.setImageBitmap(bm);
	}
	
	public String getImageUrl()
	{
		return imageUrl;
	}

	public void setImageUrl(String imageUrl)
	{
		this.imageUrl = imageUrl;
	}
	
	 // 按图片宽高比例计算高度
	 @Override  
	 protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	 {
		 try{
			 int width = MeasureSpec.getSize(widthMeasureSpec);
			 int heightSize=0;
			 if(getDrawable()!=null){
				 // Multiplies before dividing to keep precision: width 1080 with a 400×300
				 // drawable gives 300*1080/400 = 810. A drawable whose intrinsic width is 0 throws
				 // here and falls to the catch.
				 heightSize = getDrawable().getIntrinsicHeight() * width / getDrawable().getIntrinsicWidth();
			 }
	         // With no drawable the height is 0, so the view takes no vertical space until a
	         // picture is set.
	         setMeasuredDimension(width,heightSize);
		 }catch(Exception e){
			 e.printStackTrace();
			 super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		 }}

}
