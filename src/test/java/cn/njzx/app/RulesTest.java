/*
 * Tests the layers the app's screens rest on: BaseParser's reply envelope, HttpUtil requests and
 * cookies, the stored cookie store and font, channel seeding and ordering, and search paging. Got
 * records what each parser callback receives. parse feeds a body to onSuccess with no network, and
 * call sends a real GET or POST and waits until the list or error callback has run. restart reruns
 * Myapplication.onCreate on the same stored data, so tests can show what survives a start.
 */
package cn.njzx.app;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import base.AppContext;
import base.Myapplication;
import base.parser.BaseParser;
import base.po.CoreDomain;
import base.util.HttpUtil;
import base.util.PreferencesCookieStore;
import base.util.http;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import net.welbelix.activity.SearchListActivity;
import net.welbelix.table.ChannelManage;
import net.welbelix.table.NewsList;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the jobs rest on: the reply envelope, requests and cookies, paging, channels, what a restart keeps. */
@RunWith(AppTestRunner.class)
public class RulesTest {
	/**
	 * A one-element JSON array around an object with status, msg and date; an array under date
	 * goes to the list callback.
	 */
	private static final String REPLY = "[{\"status\":1,\"msg\":\"ok\",\"date\":[{\"id\":\"1\",\"title\":\"t\"}]}]";

	@Test
	public void parserUnwrapsEnvelope() {
		// An object under date goes to the single-value callback only, so list stays null and
		// value holds the NewsList.
		Got<NewsList> one = parse(new Got<NewsList>() {}, "[{\"status\":1,\"msg\":\"ok\",\"date\":{\"id\":\"7\",\"title\":\"a\"}}]");
		assertEquals("a", ((NewsList) one.value).getTitle());
		assertEquals("ok", one.core.getMsg());
		assertNull(one.list);
		Got<NewsList> many = parse(new Got<NewsList>() {}, "[{\"status\":1,\"date\":[{\"title\":\"a\"},{\"title\":\"b\"}]}]");
		assertEquals("b", many.list.get(1).getTitle());
		assertNull(many.value);
		// A number under date reaches a String parser as the string "5".
		assertEquals("5", parse(new Got<String>() {}, "[{\"status\":1,\"date\":5}]").value);
		// No data, or another status: an empty value and an empty list, no error.
		Got<NewsList> none = parse(new Got<NewsList>() {}, "[{\"status\":1,\"date\":\"\"}]");
		Got<NewsList> last = parse(new Got<NewsList>() {}, "[{\"status\":5,\"msg\":\"没有更多数据\",\"date\":[]}]");
		for (Got<NewsList> empty : Arrays.asList(none, last)) {
			assertEquals("", empty.value);
			assertTrue(empty.list.isEmpty());
			assertNull(empty.error);
		}
		assertEquals(5, last.core.getStatus());
		// A body that is not JSON goes to pareserError as the raw text, with no envelope to
		// report.
		Got<NewsList> bad = parse(new Got<NewsList>() {}, "<html>");
		assertEquals("<html>", bad.error);
		assertNull(bad.core);
		Got<NewsList> failed = new Got<NewsList>() {};
		// A transport failure hands its message string to pareserError unchanged, also with a null
		// envelope.
		failed.onFailure(new HttpException("x"), "链接超时");
		assertEquals("链接超时", failed.error);
		assertNull(failed.core);
	}

	@Test
	public void requestsCarryQueryBodyAndCookies() throws Exception {
		// Each entry records "method query body cookie"; the list is written on server threads and
		// read by the test thread, hence a concurrent list.
		List<String> seen = new CopyOnWriteArrayList<>();
		// Port 0 lets the system pick a free port, read back below from getAddress().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			seen.add(ex.getRequestMethod() + " " + ex.getRequestURI().getRawQuery() + " "
					+ new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) + " " + ex.getRequestHeaders().getFirst("Cookie"));
			if (path.equals("/login")) {
				// Only /login sets a cookie, so any Cookie header on a later request must come
				// from the app's store.
				ex.getResponseHeaders().add("Set-Cookie", "sid=abc; Path=/");
			}
			byte[] out = REPLY.getBytes(StandardCharsets.UTF_8);
			// /missing answers 404 with the same envelope, so only the status code can make it
			// fail.
			ex.sendResponseHeaders(path.equals("/missing") ? 404 : 200, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			// GET: each value URL-encoded, nulls left out.
			Map<String, String> query = new HashMap<>();
			query.put("search", "市 a");
			query.put("uid", null);
			Got<NewsList> get = call(false, query, base + "login");
			assertEquals("t", get.list.get(0).getTitle());
			// onMain is set only by the list callback and shows the reply was delivered on the
			// main looper.
			assertTrue(get.onMain);
			assertEquals("GET search=%E5%B8%82+a&  null", seen.get(0));
			// The cookie the server set is kept, outlives a restart and goes with the next POST, whose body is the map as JSON.
			restart();
			assertEquals("abc", cookie(AppContext.preferencesCookieStore, "sid").getValue());
			Map<String, String> body = new HashMap<>();
			body.put("id", "5");
			assertTrue(call(true, body, base + "echo").onMain);
			// The POST has no query string, its body is the map as JSON, and it carries sid=abc
			// from the restored store.
			assertEquals("POST null {\"id\":\"5\"} sid=abc", seen.get(1));
			// A status other than 200 reaches pareserError with no envelope.
			Got<NewsList> missing = call(false, null, base + "missing");
			// The 404 gets the same "链接超时" message as a timeout.
			assertEquals("链接超时", missing.error);
			assertNull(missing.core);
			// Finished requests leave the list of running ones.
			Field running = http.class.getDeclaredField("record");
			running.setAccessible(true);
			TestSupport.waitFor(() -> ((List<?>) running.get(null)).isEmpty());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void restartKeepsFontAndLiveCookies() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		AppContext.setFontName("fzktjt.ttf");
		// The field is cleared after setFontName stores the name, so the value seen after restart
		// can only come from storage.
		AppContext.fontName = "";
		// kept lives an hour with domain and path set; brief expires 300 ms from now.
		BasicClientCookie kept = new BasicClientCookie("kept", "1");
		kept.setDomain("127.0.0.1");
		kept.setPath("/");
		kept.setExpiryDate(new Date(System.currentTimeMillis() + 3600000));
		BasicClientCookie brief = new BasicClientCookie("brief", "2");
		brief.setDomain("127.0.0.1");
		brief.setExpiryDate(new Date(System.currentTimeMillis() + 300));
		AppContext.preferencesCookieStore.addCookie(kept);
		AppContext.preferencesCookieStore.addCookie(brief);
		restart();
		assertEquals("fzktjt.ttf", AppContext.fontName);
		Cookie back = cookie(AppContext.preferencesCookieStore, "kept");
		assertEquals("1", back.getValue());
		// The expiry time round-trips through storage exactly.
		assertEquals(kept.getExpiryDate(), back.getExpiryDate());
		// Each poll loads a new store from storage, until one no longer lists the expired brief
		// cookie.
		TestSupport.waitFor(() -> cookie(new PreferencesCookieStore(app), "brief") == null);
		// clear() empties storage too, so a store loaded afterwards starts empty.
		AppContext.preferencesCookieStore.clear();
		assertTrue(new PreferencesCookieStore(app).getCookies().isEmpty());
	}

	@Test
	public void channelsSeededOncePerDbVersionAndMoved() {
		// The first start seeds seven user channels in this fixed order.
		List<ChannelManage> user = ChannelManage.getUserChannel();
		assertEquals("[35392, 3678, 35407, 35449, 35452, 35439, 50961]", ids(user));
		// As the results show, updateChannel(channel, 0, 0) takes 3678 out into the other
		// channels, and updateChannel(channel, 1, 0) keeps 50961 a user channel but moves it to
		// the front.
		ChannelManage.updateChannel(user.get(1), 0, 0);
		ChannelManage.updateChannel(user.get(6), 1, 0);
		// The restart without a version change keeps both edits instead of seeding again.
		restart();
		assertEquals("[50961, 35392, 35407, 35449, 35452, 35439]", ids(ChannelManage.getUserChannel()));
		assertEquals("[3678]", ids(ChannelManage.getOtherChannel()));
		// A stored db_version of 6 makes the next start seed again: the original seven are back
		// and the other list is empty.
		RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putInt("db_version", 6).commit();
		restart();
		assertEquals(ids(user), ids(ChannelManage.getUserChannel()));
		assertTrue(ChannelManage.getOtherChannel().isEmpty());
	}

	@Test
	public void searchPagingStopsAtLastPage() throws Exception {
		SearchListActivity search = Robolectric.buildActivity(SearchListActivity.class).setup().get();
		RecyclerView list = search.findViewById(R.id.listView);
		BGARefreshLayout refresh = search.findViewById(R.id.refreshLayout);
		((EditText) search.findViewById(R.id.search_key)).setText("市政协");
		search.findViewById(R.id.search_icon).performClick();
		// The first page for "市政协" holds ten results.
		TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
		// The layout asks the screen, as on reaching the bottom: page 2 appends the last two.
		assertTrue(search.onBGARefreshLayoutBeginLoadingMore(refresh));
		TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 12);
		// Page 3 answers status 5: nothing added, and the next ask says no more and sends nothing.
		int replies = ShadowLog.getLogsForTag("responseInfo").size();
		assertTrue(search.onBGARefreshLayoutBeginLoadingMore(refresh));
		TestSupport.waitFor(() -> ShadowLog.getLogsForTag("responseInfo").size() > replies);
		int sent = AppTestRunner.server.requests().size();
		// After the status-5 reply the screen answers false and sends no request, and the list
		// keeps twelve items.
		assertFalse(search.onBGARefreshLayoutBeginLoadingMore(refresh));
		assertEquals(sent, AppTestRunner.server.requests().size());
		assertEquals(12, list.getAdapter().getItemCount());
		// A refresh replaces the list with page 1, and later pages load again.
		refresh.beginRefreshing();
		TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
		// A next page that fails shows the error, and the next ask asks for that page again.
		TestSupport.whileListsFail(() -> assertTrue(search.onBGARefreshLayoutBeginLoadingMore(refresh)), () -> refresh.getParent() == null);
		assertTrue(search.onBGARefreshLayoutBeginLoadingMore(refresh));
		TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 12);
	}

	/** Records what a parser hands on. */
	private static class Got<T> extends BaseParser<T> {
		/**
		 * Envelope of the last callback; it stays null when the body or the transport failed
		 * before any envelope was read.
		 */
		CoreDomain core;
		/**
		 * Typed Object because the envelope cases hand an empty string here rather than a T.
		 */
		Object value;
		List<T> list;
		String error;
		/**
		 * Set only by the list callback.
		 */
		boolean onMain;

		@Override
		public void pareserAll(CoreDomain coreDomain, T object) {
			core = coreDomain;
			value = object;
		}

		@Override
		public void pareserAll(CoreDomain coreDomain, List<T> list) {
			core = coreDomain;
			this.list = list;
			onMain = Looper.myLooper() == Looper.getMainLooper();
		}

		@Override
		public void pareserError(CoreDomain coreDomain, String msg) {
			core = coreDomain;
			error = msg;
		}
	}

	private static <T> Got<T> parse(Got<T> got, String body) {
		// A ResponseInfo with no response object wraps the body, so onSuccess runs the parser
		// without any request.
		got.onSuccess(new ResponseInfo<String>(null, body, false));
		return got;
	}

	private static Got<NewsList> call(boolean post, Map<String, String> parm, String url) throws Exception {
		// Created as an anonymous subclass, as everywhere in this file, so NewsList is fixed as
		// the type argument of its generic superclass instead of being erased.
		Got<NewsList> got = new Got<NewsList>() {};
		if (post) {
			HttpUtil.post(parm, url, got);
		} else {
			HttpUtil.get(parm, url, got);
		}
		// Each request ends in the list callback or the error callback, so waiting on either one
		// covers success and failure.
		TestSupport.waitFor(() -> got.list != null || got.error != null);
		return got;
	}

	/** The application started again on the same data. */
	private static void restart() {
		((Myapplication) RuntimeEnvironment.getApplication()).onCreate();
	}

	private static Cookie cookie(PreferencesCookieStore store, String name) {
		// Returns the first cookie with that name, or null if the store holds none.
		for (Cookie cookie : store.getCookies()) {
			if (cookie.getName().equals(name)) {
				return cookie;
			}
		}
		return null;
	}

	private static String ids(List<ChannelManage> channels) {
		List<Integer> ids = new ArrayList<>();
		for (ChannelManage channel : channels) {
			ids.add(channel.getId());
		}
		// List.toString gives a compact form such as "[3678]" that compares in one assertion.
		return ids.toString();
	}
}
