package base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.ClientCookie;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * An Apache CookieStore kept in SharedPreferences, so the cookies outlive a restart. All cookies
 * are saved after each change as one JSON array, one object per cookie.
 */
public class PreferencesCookieStore implements CookieStore {
	private static final String PREFS_NAME = "CookiePrefsFile";
	private static final String KEY_COOKIES = "cookies";

	private final SharedPreferences prefs;
	/**
	 * Keyed by name, domain and path: a cookie with the same three replaces the stored one.
	 */
	private final Map<String, Cookie> cookies = new LinkedHashMap<String, Cookie>();

	/**
	 * Loads the saved cookies, leaving out those expired since.
	 */
	public PreferencesCookieStore(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String saved = prefs.getString(KEY_COOKIES, null);
		if (saved != null) {
			JSONArray array = JSONArray.parseArray(saved);
			for (int i = 0; i < array.size(); i++) {
				Cookie cookie = decode(array.getJSONObject(i));
				cookies.put(key(cookie), cookie);
			}
			clearExpired(new Date());
		}
	}

	/**
	 * Stores the cookie in place of one with the same name, domain and path; an expired cookie
	 * only removes that one.
	 */
	@Override
	public synchronized void addCookie(Cookie cookie) {
		String key = key(cookie);
		cookies.remove(key);
		if (!cookie.isExpired(new Date())) {
			cookies.put(key, cookie);
		}
		save();
	}

	/**
	 * A copy, so callers may add cookies while going through it.
	 */
	@Override
	public synchronized List<Cookie> getCookies() {
		return new ArrayList<Cookie>(cookies.values());
	}

	@Override
	public synchronized boolean clearExpired(Date date) {
		boolean removed = false;
		for (Iterator<Cookie> it = cookies.values().iterator(); it.hasNext();) {
			if (it.next().isExpired(date)) {
				it.remove();
				removed = true;
			}
		}
		if (removed) {
			save();
		}
		return removed;
	}

	@Override
	public synchronized void clear() {
		cookies.clear();
		save();
	}

	private static String key(Cookie cookie) {
		return cookie.getName() + ";" + cookie.getDomain() + ";" + cookie.getPath();
	}

	private void save() {
		JSONArray array = new JSONArray();
		for (Cookie cookie : cookies.values()) {
			array.add(encode(cookie));
		}
		prefs.edit().putString(KEY_COOKIES, array.toJSONString()).commit();
	}

	private static JSONObject encode(Cookie cookie) {
		JSONObject json = new JSONObject();
		json.put("name", cookie.getName());
		json.put("value", cookie.getValue());
		json.put("domain", cookie.getDomain());
		json.put("path", cookie.getPath());
		if (cookie.getExpiryDate() != null) {
			json.put("expiry", cookie.getExpiryDate().getTime());
		}
		json.put("secure", cookie.isSecure());
		json.put("version", cookie.getVersion());
		// The domain attribute lets the cookie go to the domain's sub-hosts as well.
		if (cookie instanceof ClientCookie && ((ClientCookie) cookie).containsAttribute(ClientCookie.DOMAIN_ATTR)) {
			json.put("domainAttr", ((ClientCookie) cookie).getAttribute(ClientCookie.DOMAIN_ATTR));
		}
		return json;
	}

	private static Cookie decode(JSONObject json) {
		BasicClientCookie cookie = new BasicClientCookie(json.getString("name"), json.getString("value"));
		cookie.setDomain(json.getString("domain"));
		cookie.setPath(json.getString("path"));
		if (json.containsKey("expiry")) {
			cookie.setExpiryDate(new Date(json.getLongValue("expiry")));
		}
		cookie.setSecure(json.getBooleanValue("secure"));
		cookie.setVersion(json.getIntValue("version"));
		if (json.containsKey("domainAttr")) {
			cookie.setAttribute(ClientCookie.DOMAIN_ATTR, json.getString("domainAttr"));
		}
		return cookie;
	}
}
