package cn.njzx.app;

import android.content.ComponentName;
import android.os.Looper;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import base.service.ServiceManager;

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

	/** Hands ServiceManager's binder to Myapplication's connection, as Android would. */
	public static void connectService() {
		ServiceManager service = Robolectric.setupService(ServiceManager.class);
		shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().get(0)
				.onServiceConnected(new ComponentName(RuntimeEnvironment.getApplication(), ServiceManager.class),
						service.onBind(null));
	}
}
