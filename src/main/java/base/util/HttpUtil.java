/*
 * Runs GET and POST requests through a fresh http client and adapts its DataCallback to a
 * BaseParser. A response becomes a ResponseInfo passed to onSuccess, and an error string becomes
 * an HttpException passed to onFailure along with the same text. Before onSuccess runs, setCookie
 * copies the client's cookies into the shared preferences cookie store, so the parser runs after
 * the cookies are stored. The file-path overload differs only in passing a file path to send.
 */
package base.util;

import base.AppContext;
import base.parser.BaseParser;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.cookie.Cookie;

public class HttpUtil
{
	private static String TAG = "HttpUtil";

	public static <T> void get(Map parm, String url,
			final BaseParser<T> callback)
	{
		// A new client per call; setCookie reads cookies from this same instance, so it must be
		// the client that sent the request.
		final http client = new http();
		client.send(url, parm, "get", null, new http.DataCallback()
		{
			@Override
			public void processData(HttpResponse response, String data)
			{
				setCookie(response, client);
				callback.onSuccess(new ResponseInfo<String>(response, data, true));
			}

			@Override
			public void processError(String error)
			{
				callback.onFailure(new HttpException(error), error);
			}
		});

	}

	public static <T> void post(Map parm, String url,
			final BaseParser<T> callback)
	{
		final http client = new http();
		client.send(url, parm, "post", null, new http.DataCallback()
		{

			@Override
			public void processData(HttpResponse response, String data)
			{
				setCookie(response, client);
				callback.onSuccess(new ResponseInfo<String>(response, data, true));
			}

			@Override
			public void processError(String error)
			{
				callback.onFailure(new HttpException(error), error);
			}
		});
	}

	public static <T> void post(Map parm, String filePah, String url,
			final BaseParser<T> callback)
	{
		final http client = new http();
		// filePah is passed where the other two methods pass null.
		client.send(url, parm, "post", filePah, new http.DataCallback()
		{
			
			@Override
			public void processData(HttpResponse response, String data)
			{
				setCookie(response, client);
				callback.onSuccess(new ResponseInfo<String>(response, data, true));
			}

			@Override
			public void processError(String error)
			{
				callback.onFailure(new HttpException(error), error);
			}
		});
	}
	
	protected static void setCookie(HttpResponse response, http client)
	{
		// Only the presence of a Set-Cookie header matters; its value is not read, since the
		// cookies are taken from the client's cookie store instead.
		Header lastHeader = response.getLastHeader("Set-Cookie");
		MyLogger.d(TAG, (lastHeader != null) + "");
		try
		{
			if (lastHeader != null)
			{
				List<Cookie> cookies = client.getHttp().getClient()
						.getCookieStore().getCookies();
				for (Cookie cookie : cookies)
				{
					AppContext.preferencesCookieStore.addCookie(cookie);
				}
				BaseProtocol.configCookieStore(AppContext.preferencesCookieStore);
				MyLogger.d(TAG + "->saveCookie", ""
						+ AppContext.preferencesCookieStore.getCookies().size());
			}
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
