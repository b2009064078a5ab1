package base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Decodes an image scaled down to a width and turned upright.
 */
public class ImageUtil {

	/**
	 * Decodes the file at path, or data when path is null, no wider than maxWidth. The result is
	 * turned by the file's EXIF orientation when useExif is set, otherwise by degrees. Returns
	 * null when nothing can be decoded.
	 */
	public static Bitmap getResizedImage(String path, byte[] data, int maxWidth, boolean useExif, int degrees) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decode(path, data, options);
		// Decodes at the largest power-of-two reduction that stays at least maxWidth wide.
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= maxWidth) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		Bitmap bitmap = decode(path, data, options);
		if (bitmap == null) {
			return null;
		}
		if (useExif && path != null) {
			degrees = exifDegrees(path);
		}
		Matrix matrix = new Matrix();
		if (bitmap.getWidth() > maxWidth) {
			float scale = (float) maxWidth / bitmap.getWidth();
			matrix.postScale(scale, scale);
		}
		if (degrees != 0) {
			matrix.postRotate(degrees);
		}
		if (matrix.isIdentity()) {
			return bitmap;
		}
		Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		if (result != bitmap) {
			bitmap.recycle();
		}
		return result;
	}

	private static Bitmap decode(String path, byte[] data, BitmapFactory.Options options) {
		if (path != null) {
			return BitmapFactory.decodeFile(path, options);
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	private static int exifDegrees(String path) {
		try {
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			MyLogger.e("ImageUtil", e.getLocalizedMessage());
			return 0;
		}
	}
}
