// Stand-in replacement of xUtils 2 (com.lidroid.xutils), written for this project from its callers.
package com.lidroid.xutils.exception;

/** A failed database operation of DbUtils. */
public class DbException extends Exception {
	public DbException(Throwable cause) {
		super(cause);
	}
}
