// Stand-in replacement of xUtils 2 (com.lidroid.xutils), written for this project from its callers.
package com.lidroid.xutils.db.sqlite;

/** A query of one entity class: an optional condition and an optional ascending order column. */
public class Selector<T> {
	private final Class<T> entityType;
	private WhereBuilder whereBuilder;
	private String orderBy;

	private Selector(Class<T> entityType) {
		this.entityType = entityType;
	}

	public static <T> Selector<T> from(Class<T> entityType) {
		return new Selector<T>(entityType);
	}

	public Selector<T> where(WhereBuilder whereBuilder) {
		this.whereBuilder = whereBuilder;
		return this;
	}

	public Selector<T> where(String columnName, String op, Object value) {
		return where(WhereBuilder.b(columnName, op, value));
	}

	public Selector<T> orderBy(String columnName) {
		this.orderBy = columnName;
		return this;
	}

	public Class<T> getEntityType() {
		return entityType;
	}

	/** The WHERE and ORDER BY part of the query, with ? for the values of getArgs(). */
	public String getClause() {
		return (whereBuilder != null ? " WHERE " + whereBuilder.sql : "") + (orderBy != null ? " ORDER BY \"" + orderBy + "\"" : "");
	}

	public String[] getArgs() {
		return whereBuilder != null ? new String[] { whereBuilder.arg } : null;
	}
}
