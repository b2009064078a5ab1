// Stand-in replacement of xUtils 2 (com.lidroid.xutils), written for this project from its callers.
package com.lidroid.xutils.exception;

/** A failed HTTP request. */
public class HttpException extends Exception {
	public HttpException(String detailMessage) {
		super(detailMessage);
	}
}
