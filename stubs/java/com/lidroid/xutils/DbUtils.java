// Stand-in replacement of xUtils 2 (com.lidroid.xutils), written for this project from its callers.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A small ORM over an SQLite database: one table per class (named by @Table), one column per
 * stored field of the class and its superclasses (static, @Transient and unsupported types left
 * out), the @Id field or else the field named id as primary key. An integer key that is 0 or null
 * on insert is left to SQLite and the new row id is written back. Tables are created when first
 * used.
 */
public class DbUtils {
	private static final Map<String, DbUtils> instances = new HashMap<String, DbUtils>();
	private final SQLiteDatabase database;

	public interface DbUpgradeListener {
		void onUpgrade(DbUtils db, int oldVersion, int newVersion);
	}

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * The open handle of this database file (opened once and shared). When the stored version is
	 * lower than dbVersion, the listener runs (not for a new database) and the version is stored.
	 */
	public static synchronized DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
		String path = context.getDatabasePath(dbName).getPath();
		DbUtils db = instances.get(path);
		if (db == null || !db.database.isOpen()) {
			db = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
			instances.put(path, db);
		}
		int oldVersion = db.database.getVersion();
		if (oldVersion < dbVersion) {
			if (oldVersion != 0 && listener != null) {
				listener.onUpgrade(db, oldVersion, dbVersion);
			}
			db.database.setVersion(dbVersion);
		}
		return db;
	}

	public <T> List<T> findAll(Class<T> entityType) throws DbException {
		return findAll(Selector.from(entityType));
	}

	/** The matching rows as new instances (made with the no-argument constructor), in an ArrayList. */
	public <T> List<T> findAll(Selector<T> selector) throws DbException {
		Class<T> type = selector.getEntityType();
		ArrayList<T> result = new ArrayList<T>();
		try {
			createTable(type);
			Map<String, Field> columns = columns(type);
			Constructor<T> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			Cursor cursor = database.rawQuery("SELECT * FROM " + quote(tableName(type)) + selector.getClause(), selector.getArgs());
			try {
				while (cursor.moveToNext()) {
					T entity = constructor.newInstance();
					for (Field field : columns.values()) {
						int index = cursor.getColumnIndex(field.getName());
						if (index >= 0 && !cursor.isNull(index)) {
							field.set(entity, read(cursor, index, field.getType()));
						}
					}
					result.add(entity);
				}
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
		return result;
	}

	/** Inserts the entity, replacing the stored row with the same key. */
	public void saveOrUpdate(Object entity) throws DbException {
		try {
			insert(entity, true);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/** Inserts every entity in one transaction; a key already stored fails the whole call. */
	public void saveAll(List<?> entities) throws DbException {
		database.beginTransaction();
		try {
			for (Object entity : entities) {
				insert(entity, false);
			}
			database.setTransactionSuccessful();
		} catch (Exception e) {
			throw new DbException(e);
		} finally {
			database.endTransaction();
		}
	}

	/** Writes all stored fields of the entity to the row with its key. */
	public void update(Object entity) throws DbException {
		try {
			Class<?> type = entity.getClass();
			createTable(type);
			Map<String, Field> columns = columns(type);
			Field id = idField(type, columns);
			List<String> sets = new ArrayList<String>();
			List<Object> args = new ArrayList<Object>();
			for (Field field : columns.values()) {
				if (field != id) {
					sets.add(quote(field.getName()) + "=?");
					args.add(field.get(entity));
				}
			}
			args.add(id.get(entity));
			execute("UPDATE " + quote(tableName(type)) + " SET " + TextUtils.join(",", sets) + " WHERE " + quote(id.getName()) + "=?", args, false);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/** Deletes the row with the entity's key. */
	public void delete(Object entity) throws DbException {
		try {
			Class<?> type = entity.getClass();
			createTable(type);
			Field id = idField(type, columns(type));
			List<Object> args = new ArrayList<Object>();
			args.add(id.get(entity));
			execute("DELETE FROM " + quote(tableName(type)) + " WHERE " + quote(id.getName()) + "=?", args, false);
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void deleteAll(Class<?> entityType) throws DbException {
		try {
			createTable(entityType);
			database.execSQL("DELETE FROM " + quote(tableName(entityType)));
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void dropTable(Class<?> entityType) throws DbException {
		try {
			database.execSQL("DROP TABLE IF EXISTS " + quote(tableName(entityType)));
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private void insert(Object entity, boolean replace) throws Exception {
		Class<?> type = entity.getClass();
		createTable(type);
		Map<String, Field> columns = columns(type);
		Field id = idField(type, columns);
		Object idValue = id.get(entity);
		boolean autoId = isInteger(id.getType()) && (idValue == null || ((Number) idValue).longValue() == 0);
		List<String> names = new ArrayList<String>();
		List<String> marks = new ArrayList<String>();
		List<Object> args = new ArrayList<Object>();
		for (Field field : columns.values()) {
			if (!(autoId && field == id)) {
				names.add(quote(field.getName()));
				marks.add("?");
				args.add(field.get(entity));
			}
		}
		long rowId = execute((replace ? "INSERT OR REPLACE INTO " : "INSERT INTO ") + quote(tableName(type)) + " ("
				+ TextUtils.join(",", names) + ") VALUES (" + TextUtils.join(",", marks) + ")", args, true);
		if (autoId) {
			id.set(entity, id.getType() == long.class || id.getType() == Long.class ? (Object) rowId : (Object) (int) rowId);
		}
	}

	/** Runs one statement with its values bound as parameters; an insert returns the new row id. */
	private long execute(String sql, List<Object> args, boolean insert) {
		SQLiteStatement statement = database.compileStatement(sql);
		try {
			for (int i = 0; i < args.size(); i++) {
				DatabaseUtils.bindObjectToProgram(statement, i + 1, args.get(i));
			}
			return insert ? statement.executeInsert() : statement.executeUpdateDelete();
		} finally {
			statement.close();
		}
	}

	private void createTable(Class<?> type) {
		Map<String, Field> columns = columns(type);
		Field id = idField(type, columns);
		List<String> definitions = new ArrayList<String>();
		for (Field field : columns.values()) {
			definitions.add(quote(field.getName()) + " " + sqlType(field.getType()) + (field == id ? " PRIMARY KEY" : ""));
		}
		database.execSQL("CREATE TABLE IF NOT EXISTS " + quote(tableName(type)) + " (" + TextUtils.join(",", definitions) + ")");
	}

	private static String tableName(Class<?> type) {
		Table table = type.getAnnotation(Table.class);
		return table != null ? table.name() : type.getName().replace('.', '_');
	}

	/** The stored fields by name, the subclass's first; a superclass field of a name already taken is left out. */
	private static Map<String, Field> columns(Class<?> type) {
		Map<String, Field> columns = new LinkedHashMap<String, Field>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers()) && field.getAnnotation(Transient.class) == null
						&& sqlType(field.getType()) != null && !columns.containsKey(field.getName())) {
					field.setAccessible(true);
					columns.put(field.getName(), field);
				}
			}
		}
		return columns;
	}

	private static Field idField(Class<?> type, Map<String, Field> columns) {
		for (Field field : columns.values()) {
			if (field.getAnnotation(Id.class) != null) {
				return field;
			}
		}
		if (columns.containsKey("id")) {
			return columns.get("id");
		}
		throw new IllegalArgumentException(type.getName() + " has no @Id field and no id field");
	}

	private static boolean isInteger(Class<?> t) {
		return t == int.class || t == Integer.class || t == long.class || t == Long.class;
	}

	private static String sqlType(Class<?> t) {
		if (t == String.class) {
			return "TEXT";
		}
		if (isInteger(t) || t == boolean.class || t == Boolean.class) {
			return "INTEGER";
		}
		if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
			return "REAL";
		}
		return null;
	}

	private static Object read(Cursor cursor, int index, Class<?> t) {
		if (t == String.class) {
			return cursor.getString(index);
		}
		if (t == int.class || t == Integer.class) {
			return cursor.getInt(index);
		}
		if (t == long.class || t == Long.class) {
			return cursor.getLong(index);
		}
		if (t == boolean.class || t == Boolean.class) {
			return cursor.getInt(index) != 0;
		}
		if (t == double.class || t == Double.class) {
			return cursor.getDouble(index);
		}
		return cursor.getFloat(index);
	}

	private static String quote(String name) {
		return "\"" + name + "\"";
	}
}
