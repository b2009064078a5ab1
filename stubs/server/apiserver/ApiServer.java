package apiserver;

// Stands in for the app's API server (Constant.host), which cannot be had: serves the paths the
// app calls, computed from data.json, with likes, feedback, codes and member fields kept in memory.

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class ApiServer {
	/**
	 * The id group takes word characters only, so any other id never matches and the request falls
	 * through to the image check or a 404.
	 */
	private static final Pattern ARTICLE_PAGE = Pattern.compile("/webutf8/art/(\\w+)\\.html");
	private static final String ABOUT_PAGE = "/webutf8/www/zxapp/appweb/aboutus.html";
	/** Codes sent to phones, by phone. */
	private static final Map<String, String> codes = new ConcurrentHashMap<>();
	private static final Random random = new Random();

	private final HttpServer server;
	private final String base;
	private final JSONObject data;
	private final JSONObject member;
	/**
	 * Keyed by the board's "id" as a string; the sub-boards of every level are added as well.
	 */
	private final Map<String, JSONObject> boards = new HashMap<>();
	/**
	 * Holds both articles and gallery items, so an id repeated anywhere in the data keeps only the
	 * item indexed last.
	 */
	private final Map<String, JSONObject> articles = new HashMap<>();
	/** Every board's "articles" (not its gallery), in data order: what search and hot list. */
	private final List<JSONObject> news = new ArrayList<>();
	/**
	 * Compared with the normalized request path, so a data path is served only if it starts with a
	 * single slash.
	 */
	private final Set<String> images = new HashSet<>();
	/** Phones whose code was checked, waiting for a new password. */
	private final Set<String> verified = new HashSet<>();
	private final List<String> feedback = new ArrayList<>();
	/** Each request's method and raw URI, in arrival order. */
	private final List<String> requests = new ArrayList<>();

	private ApiServer(HttpServer server, JSONObject data) {
		this.server = server;
		// Built from the bound port, so starting on port 0 still gives links that carry the port
		// the system chose.
		this.base = "http://127.0.0.1:" + server.getAddress().getPort();
		this.data = data;
		// The same object as the one inside data, so member edits change the loaded data in place.
		this.member = data.getJSONObject("member");
		images.add(data.getString("startImage"));
		index(data.getJSONArray("boards"));
	}

	public static ApiServer start(int port) {
		try {
			// A backlog of 0 lets the system choose its default.
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			ApiServer api = new ApiServer(server, loadData());
			// The "/" context catches every path; handle does all the routing.
			server.createContext("/", api::handle);
			server.start();
			return api;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void main(String[] args) {
		ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 9080);
		System.out.println(api.base + "/");
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The code last sent to this phone by huiyuanlog/validPhone, or null. */
	public static String codeFor(String phone) {
		return codes.get(phone);
	}

	/** Feedback texts stored by Yjfk.do. */
	public synchronized List<String> feedback() {
		return new ArrayList<>(feedback);
	}

	/** The requests so far, as "METHOD /path?query". */
	public synchronized List<String> requests() {
		return new ArrayList<>(requests);
	}

	/** The member as stored now (uid, phone, password, userName, hometown, address). */
	public synchronized JSONObject member() {
		return member.clone();
	}

	private static JSONObject loadData() throws IOException {
		try (InputStream in = ApiServer.class.getResourceAsStream("data.json")) {
			// The classpath copy wins; otherwise the path is resolved against the working
			// directory, and a missing file throws an IOException that start rethrows unchecked.
			byte[] bytes = in != null ? in.readAllBytes()
					: Files.readAllBytes(Paths.get("stubs/server/apiserver/data.json"));
			return JSON.parseObject(new String(bytes, StandardCharsets.UTF_8));
		}
	}

	/** Indexes boards by id, their articles and gallery items by id, and the image paths named. */
	private void index(JSONArray list) {
		if (list == null) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			JSONObject board = list.getJSONObject(i);
			boards.put(board.getString("id"), board);
			addImage(board.getString("img"));
			// Gallery items get pages and likes but are never added to news, so search and the hot
			// list cover articles only.
			for (String key : new String[] { "articles", "gallery" }) {
				JSONArray items = board.getJSONArray(key);
				for (int j = 0; items != null && j < items.size(); j++) {
					JSONObject item = items.getJSONObject(j);
					// Each item is changed in place to carry the name of the board it sits under.
					item.put("channelName", board.getString("name"));
					articles.put(item.getString("id"), item);
					addImage(item.getString("img"));
					if (key.equals("articles")) {
						news.add(item);
					}
				}
			}
			// Depth first: a board's articles enter news before those of its children.
			index(board.getJSONArray("children"));
		}
	}

	private void addImage(String path) {
		if (path != null) {
			images.add(path);
		}
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		// Read from the raw text: a path starting "//" would otherwise parse as an authority.
		String path = ex.getRequestURI().toString().replaceFirst("[?#].*", "").replaceAll("/{2,}", "/");
		Map<String, String> p = params(ex);
		// The log keeps the raw URI, query included, not the normalized path.
		requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
		JSONObject reply = null;
		switch (path) {
		case "/webutf8/BoardArticleList.do":
			reply = boardArticleList(p);
			break;
		case "/webutf8/ArticleDz.do":
			reply = articleDz(p);
			break;
		case "/webutf8/Yjfk.do":
			reply = yjfk(p);
			break;
		case "/Account/StartImage":
			JSONObject image = new JSONObject();
			image.put("imageUrl", url(data.getString("startImage")));
			reply = reply(1, "成功", new JSONArray(Arrays.asList((Object) image)));
			break;
		case "/huiyuanlog/validPhone":
			reply = validPhone(p);
			break;
		case "/huiyuanlog/validcode":
			reply = validCode(p);
			break;
		case "/ahuiyuan/repsw":
			reply = resetPassword(p);
			break;
		case "/ahuiyuan/editpsw":
			reply = changePassword(p);
			break;
		case "/ahuiyuan/editname":
			reply = editMember(p, "userName", "昵称");
			break;
		case "/ahuiyuan/edithometown":
			reply = editMember(p, "hometown", "家乡");
			break;
		case "/ahuiyuan/editaddress":
			reply = editMember(p, "address", "地址");
			break;
		}
		if (reply != null) {
			// Every JSON reply goes out as a one-element array around the reply object.
			send(ex, 200, "application/json; charset=utf-8", ("[" + reply.toJSONString() + "]").getBytes(StandardCharsets.UTF_8));
			return;
		}
		Matcher m = ARTICLE_PAGE.matcher(path);
		// The about page is checked ahead of the article pattern and the image set.
		if (path.equals(ABOUT_PAGE)) {
			send(ex, 200, "text/html; charset=utf-8", page("关于我们", "", data.getString("about")));
		} else if (m.matches() && articles.containsKey(m.group(1))) {
			JSONObject a = articles.get(m.group(1));
			send(ex, 200, "text/html; charset=utf-8",
					page(a.getString("title"), a.getString("writer") + " " + a.getString("pubdate"), a.getString("summary")));
		} else if (images.contains(path)) {
			// The image is drawn afresh on each request rather than cached.
			send(ex, 200, "image/png", png(path));
		} else {
			send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Query parameters, plus the fields of a JSON object body (how BaseProtocol.httpPost sends). */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		String query = ex.getRequestURI().getRawQuery();
		// Pairs with no "=" or with an empty name are dropped; values are URL-decoded but names
		// are not, and a repeated name keeps its last value.
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		// Body fields are put after the query, so a body field overrides a query parameter with
		// the same name.
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
		if (body.startsWith("{")) {
			for (Map.Entry<String, Object> e : JSON.parseObject(body).entrySet()) {
				p.put(e.getKey(), String.valueOf(e.getValue()));
			}
		}
		return p;
	}

	private JSONObject boardArticleList(Map<String, String> p) {
		// A missing type becomes the string "null" and so ends in the parameter-error reply.
		String type = String.valueOf(p.get("type"));
		if (type.equals("4")) {
			String search = p.get("search");
			if (search == null || search.isEmpty()) {
				return reply(0, "请输入搜索关键字", "");
			}
			List<JSONObject> found = new ArrayList<>();
			for (JSONObject a : news) {
				// A plain, case-sensitive substring match on the title.
				if (a.getString("title").contains(search)) {
					found.add(a);
				}
			}
			return page(found, p, false);
		}
		if (type.equals("5")) {
			List<JSONObject> hot = new ArrayList<>(news);
			// Most likes first; an item without "zan" counts as 0, and the sort is stable, so ties
			// keep data order.
			hot.sort(Comparator.comparingInt((JSONObject a) -> a.getIntValue("zan")).reversed());
			return page(hot, p, false);
		}
		if (!type.equals("1") && !type.equals("2") && !type.equals("3")) {
			return reply(0, "参数错误", "");
		}
		JSONObject board = boards.get(p.get("Bid"));
		if (board == null) {
			return reply(0, "栏目不存在", "");
		}
		// Type 1 lists a board's articles, 2 its gallery and 3 its sub-boards, the last drawn
		// through channel rather than article.
		String key = type.equals("1") ? "articles" : type.equals("2") ? "gallery" : "children";
		JSONArray items = board.getJSONArray(key);
		return page(items == null ? new ArrayList<>() : items.toJavaList(JSONObject.class), p, type.equals("3"));
	}

	/** One page (pagenum from 1, num items) of articles, or of sub-channels/issues. */
	private JSONObject page(List<JSONObject> items, Map<String, String> p, boolean channels) {
		long pagenum, num;
		try {
			pagenum = Long.parseLong(p.get("pagenum"));
			num = Long.parseLong(p.get("num"));
		} catch (NumberFormatException e) {
			return reply(0, "分页参数错误", "");
		}
		if (pagenum < 1 || num < 1) {
			return reply(0, "分页参数错误", "");
		}
		// Pages count from 1: pagenum 3 with num 10 gives from 20, so 25 items return items 20 to
		// 24, while exactly 20 items give status 5 with an empty array.
		long from = (pagenum - 1) * num;
		if (from >= items.size()) {
			return reply(5, "没有更多数据", new JSONArray());
		}
		JSONArray out = new JSONArray();
		// The cast is safe because from is already known to be below the list size.
		for (int i = (int) from; i < items.size() && i < from + num; i++) {
			out.add(channels ? channel(items.get(i)) : article(items.get(i)));
		}
		return reply(1, "成功", out);
	}

	/** An article as NewsList reads it. */
	private JSONObject article(JSONObject a) {
		// An ordered JSONObject, so the keys are written in the order they are put.
		JSONObject o = new JSONObject(true);
		for (String key : new String[] { "id", "title", "summary", "writer", "pubdate", "zan", "channelName" }) {
			o.put(key, a.get(key));
		}
		o.put("img", url(a.getString("img")));
		// Points back to this server, where the article-page branch of handle renders the same
		// item.
		o.put("link", base + "/webutf8/art/" + a.getString("id") + ".html");
		return o;
	}

	/** A sub-channel or issue, as TextChannel (id, name) and NewsList (id, name, title, channelName, img) read it. */
	private JSONObject channel(JSONObject board) {
		JSONObject o = new JSONObject(true);
		// The board id is sent as a number, while article ids stay as they are in the data.
		o.put("id", board.getIntValue("id"));
		o.put("name", board.getString("name"));
		o.put("title", board.getString("name"));
		o.put("channelName", board.getString("name"));
		o.put("img", url(board.getString("img")));
		return o;
	}

	private JSONObject articleDz(Map<String, String> p) {
		JSONObject a = articles.get(p.get("id"));
		if (a == null) {
			return reply(0, "文章不存在", "");
		}
		if ("1".equals(p.get("type"))) {
			// Changes the shared item, so later lists and the hot order see the new count; it
			// lasts only as long as the process.
			a.put("zan", a.getIntValue("zan") + 1);
			return reply(1, "点赞成功", a.getIntValue("zan"));
		}
		if ("2".equals(p.get("type"))) {
			return reply(1, "成功", a.getIntValue("zan"));
		}
		return reply(0, "参数错误", "");
	}

	private JSONObject yjfk(Map<String, String> p) {
		String content = p.get("content");
		if (content == null || content.isEmpty()) {
			return reply(0, "意见内容不能为空", "");
		}
		feedback.add(content);
		return reply(1, "感谢您的反馈", "");
	}

	private JSONObject validPhone(Map<String, String> p) {
		String phone = p.get("phone");
		// Only the single stored member's phone is accepted.
		if (phone == null || !phone.equals(member.getString("phone"))) {
			return reply(0, "该手机号未注册", "");
		}
		// Six digits, zero-padded, e.g. 42 gives "000042"; a new request replaces any earlier code
		// for the phone.
		codes.put(phone, String.format("%06d", random.nextInt(1000000)));
		return reply(1, "验证码已发送", "");
	}

	private JSONObject validCode(Map<String, String> p) {
		String phone = p.get("phone");
		if (phone == null || p.get("code") == null || !p.get("code").equals(codes.get(phone))) {
			return reply(0, "验证码错误", "");
		}
		// Removing the code makes it single-use; the phone then waits in verified for repsw.
		codes.remove(phone);
		verified.add(phone);
		return reply(1, "验证通过", "");
	}

	/** repsw carries phone and newpsw only: the phone must have passed validcode first. */
	private JSONObject resetPassword(Map<String, String> p) {
		String newpsw = p.get("newpsw");
		// The verification is used up only on success, so a reply saying the new password is empty
		// leaves the phone verified for another try.
		if (!verified.contains(p.get("phone"))) {
			return reply(0, "请先验证手机号", "");
		}
		if (newpsw == null || newpsw.isEmpty()) {
			return reply(0, "新密码不能为空", "");
		}
		verified.remove(p.get("phone"));
		member.put("password", newpsw);
		return reply(1, "密码重置成功", "");
	}

	private JSONObject changePassword(Map<String, String> p) {
		String newpsw = p.get("newpsw");
		// uid must match the one member exactly; a missing uid parameter fails here.
		if (!member.getString("uid").equals(p.get("uid"))) {
			return reply(0, "用户不存在", "");
		}
		if (!member.getString("password").equals(p.get("oldpsw"))) {
			return reply(0, "旧密码错误", "");
		}
		if (newpsw == null || newpsw.isEmpty()) {
			return reply(0, "新密码不能为空", "");
		}
		member.put("password", newpsw);
		return reply(1, "密码修改成功", "");
	}

	private JSONObject editMember(Map<String, String> p, String field, String label) {
		// The request parameter has the same name as the member field it replaces.
		String value = p.get(field);
		if (!member.getString("uid").equals(p.get("uid"))) {
			return reply(0, "用户不存在", "");
		}
		if (value == null || value.isEmpty()) {
			return reply(0, label + "不能为空", "");
		}
		member.put(field, value);
		return reply(1, label + "修改成功", "");
	}

	/**
	 * The payload travels under "date": an empty string on errors, a number for likes or an array
	 * for lists.
	 */
	private static JSONObject reply(int status, String msg, Object date) {
		JSONObject o = new JSONObject(true);
		o.put("status", status);
		o.put("msg", msg);
		o.put("date", date);
		return o;
	}

	private String url(String path) {
		// Turns a stored path into an absolute link to this server, keeping null as null.
		return path == null ? null : base + path;
	}

	private static byte[] page(String title, String info, String text) {
		return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title>"
				+ "<style>body{margin:16px;line-height:1.6}h1{font-size:20px}.info{color:#888}</style></head>"
				+ "<body><h1>" + title + "</h1><p class=\"info\">" + info + "</p><p>" + text + "</p></body></html>")
				.getBytes(StandardCharsets.UTF_8);
	}

	/** A solid-colour PNG, its colour taken from the path. */
	private static byte[] png(String path) throws IOException {
		BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
		int[] pixels = new int[320 * 180];
		// The low 24 bits of the path's hash give the RGB colour, so one path always draws the
		// same colour.
		Arrays.fill(pixels, path.hashCode() & 0xffffff);
		image.setRGB(0, 0, 320, 180, pixels, 0, 320);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		// The length is declared before writing, so the stream must carry exactly body.length
		// bytes.
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
