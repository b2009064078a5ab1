package base.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams once a transfer is over.
 */
public class StreamUtil {

	/**
	 * Closes each stream that is not null; a failure to close one is only logged.
	 */
	public static void Release(Closeable... streams) {
		for (Closeable stream : streams) {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					MyLogger.e("StreamUtil", e.getLocalizedMessage());
				}
			}
		}
	}
}
