package cn.njzx.app;

import android.content.ComponentName;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import base.service.ServiceManager;
import base.util.Constant;

import static org.robolectric.Shadows.shadowOf;

/** Helpers the tests share inside the Robolectric sandbox. */
public final class TestSupport {

	/** Runs the main looper until the condition holds, for replies that arrive from worker threads. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/** Runs action with the article lists' address where nothing answers, until the condition holds. */
	public static void whileListsFail(Runnable action, Callable<Boolean> until) throws Exception {
		String url = Constant.BoardArticleList;
		Constant.BoardArticleList = "http://127.0.0.1:1/";
		try {
			action.run();
			waitFor(until);
		} finally {
			Constant.BoardArticleList = url;
		}
	}

	/** The first article-list request the server gets after its first `from` requests. */
	public static String listRequestAfter(int from) throws Exception {
		String[] found = new String[1];
		waitFor(() -> {
			List<String> sent = AppTestRunner.server.requests();
			for (String request : sent.subList(from, sent.size())) {
				if (request.contains("BoardArticleList")) {
					found[0] = request;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** Hands ServiceManager's binder to Myapplication's connection, as Android would. */
	public static void connectService() {
		ServiceManager service = Robolectric.setupService(ServiceManager.class);
		shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().get(0)
				.onServiceConnected(new ComponentName(RuntimeEnvironment.getApplication(), ServiceManager.class),
						service.onBind(null));
	}
}
