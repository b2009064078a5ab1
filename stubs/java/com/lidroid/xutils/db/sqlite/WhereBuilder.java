// Stand-in replacement of xUtils 2 (com.lidroid.xutils), written for this project from its callers.
package com.lidroid.xutils.db.sqlite;

/** One condition "column op ?" with its value kept as an SQL parameter. */
public class WhereBuilder {
	final String sql;
	final String arg;

	private WhereBuilder(String sql, String arg) {
		this.sql = sql;
		this.arg = arg;
	}

	public static WhereBuilder b(String columnName, String op, Object value) {
		// SQLite stores booleans as 1 and 0; a numeric column compares a numeric text parameter as a number
		String arg = value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value);
		return new WhereBuilder("\"" + columnName + "\" " + op + " ?", arg);
	}
}
