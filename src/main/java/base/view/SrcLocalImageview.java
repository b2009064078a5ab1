package base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import base.util.CommonUtil;
import base.util.ImageUtil;

import java.io.File;

public class SrcLocalImageview extends ImageView {


	private String localPath;
	public SrcLocalImageview(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public SrcLocalImageview(Context context){
		this(context, null);
	}
	private void init(){
		this.setScaleType(ScaleType.CENTER_CROP);
	}
	public String getLocalPath() {
		return localPath;
	}

	/**
	 * The path is kept even if decoding fails.
	 */
	public void setLocalPath(String localPath) {
		this.localPath = localPath;
		try {
			Bitmap bmp = ImageUtil.getResizedImage(localPath, null, 450, false, 0);
	
			setImageBitmap(bmp);
			
			// The file at localPath is deleted and then replaced by the resized bitmap. If the
			// save throws, no file is left at that path.
			new File(localPath).delete();
			CommonUtil.saveBitmap(bmp, localPath);
			
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
