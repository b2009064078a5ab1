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
			
			// The resized bitmap is saved beside the file first and replaces it only once saved, so
			// a file that fails to decode or save is kept as it was.
			File file = new File(localPath);
			File resized = new File(file.getParentFile(), "resized_" + file.getName());
			if (bmp != null && CommonUtil.saveBitmap(bmp, resized.getPath())) {
				file.delete();
				resized.renameTo(file);
			}
			
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
