/*
 * HTTP helpers on Apache HttpClient, each with a 7000 ms connection timeout. All requests share
 * one static cookie store, set through configCookieStore and applied before each call. httpPost
 * reuses the client built by the constructor; httpGet, httpPostFile and both download methods
 * build a new client per call. Each request method returns the response, or the downloaded File,
 * only on status 200; otherwise it logs any caught exception and returns null.
 */
package base.util;

import base.AppContext;

import com.alibaba.fastjson.JSON;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class BaseProtocol {

	public String error_message;
	/**
	 * Only httpPost and getClient use this client; the other request methods shadow it with a
	 * local one.
	 */
	private DefaultHttpClient client;
	/**
	 * Static, so one store serves every instance; while it is null, requests use the client's own
	 * default store.
	 */
	private static PreferencesCookieStore cookieStore;
	private static String TAG = "BaseProtocol";

	/**
	 * Only the connection timeout is set here, and no read timeout.
	 */
	public BaseProtocol() {
        HttpParams httpParameters = new BasicHttpParams();
        // 设置连接超时
        HttpConnectionParams.setConnectionTimeout(httpParameters, 7000);
		client = new DefaultHttpClient(httpParameters);
	}
	
	
	/**
	 * 
	 * @function post 发送，参数以JSON形式作为请求体
	 * @param url post的目标
	 * @param parm Map，封装post使用的参数
	 * @return 返回url网页的response,若状态码不是200或出现异常返回null
	 */
	public HttpResponse httpPost(String url, Map<String, String> parm) {

		MyLogger.d(TAG, "Post " + url);
		// Built outside the try, so a malformed url throws IllegalArgumentException to the caller
		// instead of returning null.
		HttpPost post = new HttpPost(url);
		// The store is reapplied on every call because this client outlives individual requests. A
		// client that already received a store keeps it even after configCookieStore(null).
		if (cookieStore != null) {
			client.setCookieStore(cookieStore);
		}
		try {
			// The whole map becomes one UTF-8 JSON body, e.g. {a=1} is sent as {"a":"1"}. A null
			// map sends a post with no body.
			if (parm != null) {
				HttpEntity data = new StringEntity(JSON.toJSONString(parm),
						"utf-8");
				MyLogger.d(TAG, JSON.toJSONString(parm));
				post.setEntity(data);
			}
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return response;
			}
		} catch (ClientProtocolException e) {
			MyLogger.e(TAG, e.getLocalizedMessage());
		} catch (IOException e) {
			MyLogger.e(TAG, e.getLocalizedMessage());
		} catch (Exception e) {
			MyLogger.e(TAG, e.getLocalizedMessage());
		}
		return null;
	}

	/**
	 * 
	 * @function get 发送
	 * @param url get的目标
	 * @param parm Map，封装get使用的参数
	 * @return 返回url网页的response,若状态码不是200或出现异常返回null
	 */
	public HttpResponse httpGet(String url, Map<String, String> parm) {
        HttpParams httpParameters = new BasicHttpParams();
        // 设置连接超时
        HttpConnectionParams.setConnectionTimeout(httpParameters, 7000);

		// A fresh client per call, so only the shared cookie store carries state between GETs.
		DefaultHttpClient client = new DefaultHttpClient(httpParameters);
		if (cookieStore != null) {
			client.setCookieStore(cookieStore);
		}
		try {
			// Builds the query with each value URL-encoded. Null and empty values are skipped and a
			// trailing '&' remains. For example, {a=1} turns "p" into "p?a=1&".
			if (parm != null && parm.size() > 0) {
				url = url + "?";
				for (Entry<String, String> entry : parm.entrySet()) {
					if (entry.getValue() != null && !entry.getValue().equals("")) {
						url = url + entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8")
								+ "&";
					}
				}
			}
			// Keys are not encoded. If every value is null or empty, the url ends with a bare '?'.
			MyLogger.d(TAG, "get " + url);
			HttpGet get = new HttpGet(url);
			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return response;
			}
		} catch (ClientProtocolException e) {
			MyLogger.e(TAG, e.getLocalizedMessage());
		} catch (IOException e) {
			MyLogger.e(TAG, e.getLocalizedMessage());
		} catch (Exception e) {
			MyLogger.e(TAG, e.getLocalizedMessage());
		}
		return null;
	}

	/**
	 * 
	 * @function post文件到网络
	 * @param url
	 * @param parm
	 * @param filePath 文件路径，多个用逗号分隔
	 * @return response
	 */
	public HttpResponse httpPostFile(String url, Map<String, String> parm,
			String filePath) {
        HttpParams httpParameters = new BasicHttpParams();
        // 设置连接超时
        HttpConnectionParams.setConnectionTimeout(httpParameters, 7000);
		// Like httpGet, this uses its own client and not the instance field.
		DefaultHttpClient client = new DefaultHttpClient(httpParameters);
		HttpPost post = new HttpPost(url);
		if (cookieStore != null) {
			client.setCookieStore(cookieStore);
		}

		try {
			final MultipartEntity mpEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);

			if (parm != null) {
				for (Entry<String, String> entry : parm.entrySet()) {
					// Concatenating "" turns a null value into the text "null" rather than
					// skipping the field.
					String value = entry.getValue() + "";

					mpEntity.addPart(entry.getKey(), new StringBody(value,
							Charset.forName("UTF-8")));
				}
			}
			if (filePath != null) {
				String[] fs = filePath.split(",");
				if (fs.length > 0) {
					for (int i = 0; i < fs.length; i++) {
						File file = new File(fs[i]);
						if (file.exists()) {
							String fileName = file.getName();
							// The part name uses the path's position in the list, counting missing
							// files too. For "a,b" with a missing, only part file_1 is sent.
							mpEntity.addPart("file_" + i, new InputStreamBody(
									new FileInputStream(file), fileName));
							System.out.println("增加文件" + fs.length);
						}
					}
				} else {
					// Reached only when split yields no parts, as for a path made only of commas
					// such as ",,".
					File file = new File(filePath);
					if (file.exists()) {
						String fileName = file.getName();
						mpEntity.addPart("file", new InputStreamBody(
								new FileInputStream(file), fileName));
						System.out.println("增加文件");
					}
				}
			}

			post.setEntity(mpEntity);
			HttpResponse response = client.execute(post);
			System.out.println(response.getStatusLine());
			System.out.println(String.valueOf(parm));
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return response;
			}
		} catch (ClientProtocolException e) {
			MyLogger.e(TAG, e.getLocalizedMessage());
		} catch (Exception e) {
			MyLogger.e(TAG, e.getLocalizedMessage());
		}
		return null;
	}

	/**
	 * 
	 * @function 下载网络文件，保存到缓存文件夹
	 * @param url
	 * @param parm
	 * @param fileName 文件名
	 * @return
	 */
	public Object httpDownloadFile(String url, Map<String, String> parm,
			String fileName) {
        HttpParams httpParameters = new BasicHttpParams();
        // 设置连接超时
        HttpConnectionParams.setConnectionTimeout(httpParameters, 7000);
		DefaultHttpClient client = new DefaultHttpClient(httpParameters);
		InputStream in = null;
		OutputStream out = null;
		HttpPost post = new HttpPost(url);
		if (cookieStore != null) {
			client.setCookieStore(cookieStore);
		}
		File f = null;
		try {
			if (parm != null) {
				// Unlike httpPost, the parameters go as a URL-encoded form body, e.g. {a=1}
				// becomes a=1.
				List<NameValuePair> pairs = new ArrayList<NameValuePair>();
				for (Entry<String, String> entry : parm.entrySet()) {
					pairs.add(new BasicNameValuePair(entry.getKey(),
							entry.getValue()));
				}
				HttpEntity data = new UrlEncodedFormEntity(pairs, "UTF-8");
				post.setEntity(data);

			}
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// The target is touched only after a 200 reply. An existing file of that name is
				// deleted first so the download fully replaces it.
				f = new File(AppContext.getCacheDirPath(), fileName);
				if (f.exists()) {
					f.delete();
				}
				MyLogger.d(TAG, "开始网络下载" + url);
				in = new BufferedInputStream(response.getEntity().getContent(),
						1024);
				out = new BufferedOutputStream(new FileOutputStream(f), 1024);
				byte[] buf = new byte[1024];
				int len = 0;
				// Copies in 1 KB chunks until read returns -1. An IOException mid-copy returns
				// null and leaves the partly written file in place.
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
				return f;
			}
		} catch (ClientProtocolException e) {
			MyLogger.e(TAG, e.getLocalizedMessage());
		} catch (IOException e) {
			MyLogger.e(TAG, e.getLocalizedMessage());
		} finally {
			// Runs after the return above too, so both streams are handed to Release on every
			// path.
			StreamUtil.Release(in, out);
		}
		return null;
	}

	/**
	 * 
	 * @function 下载网络文件，保存到缓存文件夹
	 * @param url
	 * @param fileName 文件名
	 * @return
	 */
	public Object httpDownloadFileByGet(String url, String fileName) {
		InputStream in = null;
		OutputStream out = null;
        HttpParams httpParameters = new BasicHttpParams();
        // 设置连接超时
        HttpConnectionParams.setConnectionTimeout(httpParameters, 7000);
		DefaultHttpClient client = new DefaultHttpClient(httpParameters);
		// The url is escaped before the request: spaces become %20 and CJK ideographs are UTF-8
		// percent-encoded.
		url = encode(url);
		MyLogger.d(TAG, "httpDownloadFileByGet" + url);
		HttpGet get = new HttpGet(url);
		if (cookieStore != null) {
			client.setCookieStore(cookieStore);
		}
		File f = null;
		try {
			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// Same write rules as httpDownloadFile: old file deleted on 200, partial file left
				// if the copy fails.
				f = new File(AppContext.getCacheDirPath(), fileName);
				if (f.exists()) {
					f.delete();
				}
				MyLogger.d(TAG, "开始网络下载" + url);
				in = new BufferedInputStream(response.getEntity().getContent(),
						1024);
				out = new BufferedOutputStream(new FileOutputStream(f), 1024);
				byte[] buf = new byte[1024];
				int len = 0;
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
				return f;
			}
		} catch (ClientProtocolException e) {
			MyLogger.e(TAG, e.getLocalizedMessage());
		} catch (IOException e) {
			MyLogger.e(TAG, e.getLocalizedMessage());
		} finally {
			StreamUtil.Release(in, out);
		}
		return null;
	}

	/**
	 * 
	 * @function 用于URLEncode汉字url转码
	 * @param str
	 * @return
	 */
	public static String encode(String str) {
		try {
			// Spaces are replaced first, since URLEncoder would turn them into '+'.
			str = str.replaceAll(" ", "%20");
			// Matches runs of ideographs U+4E00 to U+9FA5; everything else passes through
			// unchanged. For example, "/中 1.png" becomes "/%E4%B8%AD%201.png". Because of '*',
			// empty matches also occur, but they encode to "" and change nothing.
			Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]*");
			Matcher m = p.matcher(str);
			StringBuffer b = new StringBuffer();
			while (m.find()) {
				// The encoded text contains only letters, digits and '%', with no '$' or '\', so
				// appendReplacement inserts it literally.
				m.appendReplacement(b, URLEncoder.encode(m.group(0), "utf-8"));
			}
			m.appendTail(b);
			str = b.toString();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Affects every instance and all later requests, including ones on clients created before this
	 * call.
	 */
	public static void configCookieStore(PreferencesCookieStore cookieStore) {
		BaseProtocol.cookieStore = cookieStore;
	}

	/**
	 * This is the client httpPost uses, so cookies it gathers are visible through it.
	 */
	public DefaultHttpClient getClient() {
		return client;
	}

}
