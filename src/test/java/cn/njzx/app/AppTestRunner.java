package cn.njzx.app;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import apiserver.ApiServer;

/**
 * Robolectric runner that starts the API server replacement once per JVM, before any app class
 * loads, and points Constant.host and the magazine covers at it.
 */
public class AppTestRunner extends RobolectricTestRunner {
	public static ApiServer server;

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
		synchronized (AppTestRunner.class) {
			if (server == null) {
				server = ApiServer.start(0);
				String url = "http://127.0.0.1:" + server.port() + "/";
				System.setProperty("njzx.host", url);
				System.setProperty("njzx.coverHost", url);
			}
		}
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// The server and this runner stay outside the sandbox, so tests see the running server.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("apiserver")
				.doNotAcquireClass(AppTestRunner.class.getName())
				.build();
	}
}
