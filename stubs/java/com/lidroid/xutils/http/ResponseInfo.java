// Stand-in replacement of xUtils 2 (com.lidroid.xutils), written for this project from its callers.
package com.lidroid.xutils.http;

import org.apache.http.HttpResponse;

/** The result of a request: the response (null for a download), the result and whether it came from a cache. */
public final class ResponseInfo<T> {
	public final HttpResponse response;
	public T result;
	public final boolean resultFormCache;

	public ResponseInfo(HttpResponse response, T result, boolean resultFormCache) {
		this.response = response;
		this.result = result;
		this.resultFormCache = resultFormCache;
	}
}
