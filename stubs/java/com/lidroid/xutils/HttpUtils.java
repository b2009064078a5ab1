// Stand-in replacement of xUtils 2 (com.lidroid.xutils), written for this project from its callers.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** File downloads over HttpURLConnection on a background thread, reported on the main thread. */
public class HttpUtils {

	/**
	 * Downloads url into the file target. autoResume continues a partly downloaded target with a
	 * Range request; autoRename renames the finished file to the name the server gives in
	 * Content-Disposition. Calls onStart, onLoading(total, current, false) as bytes arrive, then
	 * onSuccess with the file or onFailure.
	 */
	public HttpHandler<File> download(final String url, final String target, final boolean autoResume, final boolean autoRename,
			final RequestCallBack<File> callBack) {
		final HttpHandler<File> handler = new HttpHandler<File>();
		final Handler main = new Handler(Looper.getMainLooper());
		post(main, handler, new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		// Each download gets its own new thread here, whereas xUtils queues requests on the shared
		// thread pool of its HttpUtils.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection connection = null;
				try {
					File file = new File(target);
					if (file.getParentFile() != null) {
						file.getParentFile().mkdirs();
					}
					long current = autoResume && file.exists() ? file.length() : 0;
					connection = (HttpURLConnection) new URL(url).openConnection();
					if (current > 0) {
						connection.setRequestProperty("Range", "bytes=" + current + "-");
					}
					int code = connection.getResponseCode();
					if (code >= 300) {
						fail(main, handler, callBack, code + " " + connection.getResponseMessage());
						return;
					}
					if (code != HttpURLConnection.HTTP_PARTIAL) {
						current = 0;
					}
					long length = connection.getContentLengthLong();
					long total = length < 0 ? -1 : current + length;
					InputStream in = connection.getInputStream();
					OutputStream out = new FileOutputStream(file, current > 0);
					try {
						byte[] buffer = new byte[8192];
						long reported = 0;
						int count;
						while (!handler.waitWhilePaused() && (count = in.read(buffer)) != -1) {
							out.write(buffer, 0, count);
							current += count;
							// Progress is reported at most every 100 ms here, whereas xUtils paces
							// onLoading by the callback's rate, 1000 ms unless the caller changes
							// it.
							if (SystemClock.uptimeMillis() - reported >= 100) {
								reported = SystemClock.uptimeMillis();
								loading(main, handler, callBack, total, current);
							}
						}
					} finally {
						out.close();
						in.close();
					}
					if (handler.isCancelled()) {
						return;
					}
					loading(main, handler, callBack, total, current);
					if (autoRename) {
						file = rename(file, connection.getHeaderField("Content-Disposition"));
					}
					final ResponseInfo<File> responseInfo = new ResponseInfo<File>(null, file, false);
					post(main, handler, new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(responseInfo);
						}
					});
				} catch (Exception e) {
					fail(main, handler, callBack, e.toString());
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		}).start();
		return handler;
	}

	private static File rename(File file, String disposition) {
		int start = disposition == null ? -1 : disposition.indexOf("filename=");
		if (start < 0) {
			return file;
		}
		String name = new File(disposition.substring(start + 9).split(";")[0].replace("\"", "").trim()).getName();
		File renamed = new File(file.getParentFile(), name);
		return name.length() > 0 && file.renameTo(renamed) ? renamed : file;
	}

	private static void loading(Handler main, HttpHandler<File> handler, final RequestCallBack<File> callBack, final long total, final long current) {
		post(main, handler, new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(total, current, false);
			}
		});
	}

	private static void fail(Handler main, HttpHandler<File> handler, final RequestCallBack<File> callBack, final String msg) {
		post(main, handler, new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(new HttpException(msg), msg);
			}
		});
	}

	/** Runs the callback on the main thread unless the transfer has been cancelled by then. */
	private static void post(Handler main, final HttpHandler<File> handler, final Runnable callback) {
		main.post(new Runnable() {
			@Override
			public void run() {
				if (!handler.isCancelled()) {
					callback.run();
				}
			}
		});
	}
}
