/*
 * Persists values in Android SharedPreferences in two ways. Objects are written with Java
 * serialization, Base64 encoded and stored as a string in a preferences file named after the key,
 * under that same key; readObject reverses these steps. Plain strings, ints and longs share one
 * file, "localdata". Every method catches and prints its exceptions, so failed writes are silent
 * and failed reads return the default. Clearing stores an empty string instead of removing the
 * entry, and the readers then treat it as absent.
 */
package base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ShareprefenceUtil
{

	/**
	 * 保存对象
	 * 
	 * @param ct
	 * @param key
	 *            对象名字
	 * @param o
	 *            值
	 */
	public static void saveObject(Context ct, String key, Object o)
	{
		MyLogger.d("ShareprefenceUtil->saveObject", key);
		// o.toString() runs outside the try, so a null o throws NullPointerException out of this
		// method.
		MyLogger.d("ShareprefenceUtil->saveObject", o.toString());
		try
		{
			SharedPreferences sharedPrefrences = ct.getSharedPreferences(key,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPrefrences.edit();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			// o and everything it refers to must be Serializable; otherwise writeObject throws,
			// the exception is caught and nothing is stored.
			oos.writeObject(o);
			String objStr = new String(Base64.encode(baos.toByteArray(),
					Base64.DEFAULT));
			editor.putString(key, objStr);
			// commit writes synchronously before returning, so a readObject right after sees the
			// new value.
			editor.commit();
			baos.close();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 读取对象
	 * 
	 * @param ct
	 * @param key
	 *            对象名字
	 * @return 读出的对象，没有时为 null
	 */
	public static Object readObject(Context ct, String key)
	{
		MyLogger.d("ShareprefenceUtil->readObject", key);
		Object o = null;
		String objStr = "";
		try
		{
			SharedPreferences sharedPrefrences = ct.getSharedPreferences(key,
					Context.MODE_PRIVATE);
			objStr = sharedPrefrences.getString(key, "");
			MyLogger.d("ShareprefenceUtil->readObject", objStr);
			// An empty string, whether the entry is missing or was left by clearObject, yields
			// null without decoding.
			if (!objStr.equals(""))
			{
				byte[] base64 = Base64.decode(objStr, Base64.DEFAULT);
				ByteArrayInputStream bais = new ByteArrayInputStream(base64);
				ObjectInputStream ois = new ObjectInputStream(bais);
				// Deserializing needs the stored classes to be compatible; a mismatch throws, is
				// caught and null is returned.
				o = ois.readObject();
				bais.close();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return o;
	}

	/**
	 * 清除对象
	 * 
	 * @param ct
	 * @param key
	 *            对象名字
	 */
	public static void clearObject(Context ct, String key)
	{
		MyLogger.d("ShareprefenceUtil->clearObject", key);
		try
		{
			SharedPreferences sharedPrefrences = ct.getSharedPreferences(key,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPrefrences.edit();
			// Stores an empty string instead of removing the entry; readObject treats it as no
			// object.
			editor.putString(key, "");
			editor.commit();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 核心存方法
	 */
	public static void saveData(Context ct, String name, String value)
	{
		try
		{
			SharedPreferences sharedPrefrences = ct.getSharedPreferences(
					"localdata", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPrefrences.edit();
			editor.putString(name, value);
			editor.commit();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The key is always "lastUdateTime", so only one such value exists; it is read back with
	 * getDataLong(ct, "lastUdateTime", default).
	 */
	public static void saveDataLong(Context ct, long lastUdateTime)
	{
		try
		{
			SharedPreferences sharedPrefrences = ct.getSharedPreferences(
					"localdata", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPrefrences.edit();
			editor.putLong("lastUdateTime", lastUdateTime);
			editor.commit();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void saveDataInt(Context ct, String key, int value)
	{
		try
		{
			SharedPreferences sharedPrefrences = ct.getSharedPreferences(
					"localdata", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPrefrences.edit();
			editor.putInt(key, value);
			editor.commit();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 核心读方法
	 * 
	 * @param ct
	 * @param name
	 *            字段名
	 * @return 字段值
	 */
	public static String getData(Context ct, String name)
	{
		String str = "";
		try
		{
			SharedPreferences sharedPrefrences = ct.getSharedPreferences(
					"localdata", Context.MODE_PRIVATE);
			// Missing and cleared names both give "", so an empty stored value cannot be told
			// apart from none.
			str = sharedPrefrences.getString(name, "");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return str;
	}

	public static Long getDataLong(Context ct, String name, Long defautValue)
	{
		try
		{
			SharedPreferences sharedPrefrences = ct.getSharedPreferences(
					"localdata", Context.MODE_PRIVATE);
			// If the name holds a non-long value, getLong throws, the exception is caught and the
			// default comes back; a null default throws while unboxing, and null is returned.
			defautValue = sharedPrefrences.getLong(name, defautValue);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return defautValue;
	}

	public static int getDataInt(Context ct, String name, int defaultValue)
	{
		try
		{
			SharedPreferences sharedPrefrences = ct.getSharedPreferences(
					"localdata", Context.MODE_PRIVATE);
			defaultValue = sharedPrefrences.getInt(name, defaultValue);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return defaultValue;
	}

	/**
	 * 清除字段值
	 * 
	 * @param ct
	 * @param name
	 *            字段名
	 */
	public static void clearData(Context ct, String name)
	{
		try
		{
			SharedPreferences sharedPrefrences = ct.getSharedPreferences(
					"localdata", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPrefrences.edit();
			// The name now holds a string, so getDataInt or getDataLong on it fall back to their
			// default.
			editor.putString(name, "");
			editor.commit();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
