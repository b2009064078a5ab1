package base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Small helpers for text, numbers, toasts, sizes and bitmap files.
 */
public class CommonUtil {

	/**
	 * True for null or text that is blank after trimming.
	 */
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * True when the field holds no text but blanks.
	 */
	public static boolean isNullOrEmpty(EditText et) {
		return et == null || isNullOrEmpty(et.getText().toString());
	}

	public static void showToast(String text, Context context) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * null becomes "", anything else its toString().
	 */
	public static String null2String(Object obj) {
		return obj == null ? "" : obj.toString();
	}

	/**
	 * A number's int value, or the text parsed as an int; null or text that is no number gives 0.
	 */
	public static int null2Int(Object obj) {
		if (obj == null) {
			return 0;
		}
		if (obj instanceof Number) {
			return ((Number) obj).intValue();
		}
		try {
			return Integer.parseInt(obj.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * The part after the last '/', e.g. "http://a/b/c.ttf" gives "c.ttf".
	 */
	public static String getPathFileName(String path) {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * Writes the bitmap to path, as PNG when the name ends in ".png" and as JPEG otherwise.
	 * Returns false when the file cannot be written.
	 */
	public static boolean saveBitmap(Bitmap bitmap, String path) {
		Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
				? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			return bitmap.compress(format, 100, out);
		} catch (IOException e) {
			MyLogger.e("CommonUtil", e.getLocalizedMessage());
			return false;
		} finally {
			StreamUtil.Release(out);
		}
	}

	/**
	 * Removes every leading occurrence of trim, e.g. ("[{..}]", "[") gives "{..}]".
	 */
	public static String trimLeft(String str, String trim) {
		while (str.startsWith(trim)) {
			str = str.substring(trim.length());
		}
		return str;
	}

	/**
	 * Removes every trailing occurrence of trim, e.g. ("{..}]", "]") gives "{..}".
	 */
	public static String trimRight(String str, String trim) {
		while (str.endsWith(trim)) {
			str = str.substring(0, str.length() - trim.length());
		}
		return str;
	}

	/**
	 * The object as JSON text, for logs.
	 */
	public static String ObjectToString(Object obj) {
		return JSON.toJSONString(obj);
	}
}
