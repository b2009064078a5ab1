/*
 * Copies every cookie held by the given protocol's HTTP client into the app-wide preferences
 * cookie store, then hands that store to BaseProtocol.configCookieStore. Any failure is printed
 * and swallowed, so cookies added before it stay in the store.
 */
package base.util;

import android.content.Context;

import base.AppContext;

import java.util.List;

import org.apache.http.cookie.Cookie;

public class CookieUtil
{
	private static final String TAG = "CookieUtil";

	public static void saveCookie(Context ct, BaseProtocol baseProtocol)
	{
		try
		{
			List<Cookie> cookies = baseProtocol.getClient().getCookieStore().getCookies();
			for (Cookie cookie : cookies)
			{
				AppContext.preferencesCookieStore.addCookie(cookie);
			}
			BaseProtocol.configCookieStore(AppContext.preferencesCookieStore);
			MyLogger.d(TAG + "->saveCookie", ""
					+ AppContext.preferencesCookieStore.getCookies().size());
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
