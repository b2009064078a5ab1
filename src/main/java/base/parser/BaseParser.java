/*
 * Serves as an xUtils string request callback that turns a response envelope into typed results:
 * the body is parsed into CoreDomain, and its data field, chosen by its first character, is parsed
 * into one entity or a list of entityClass. Results go to the CoreParser methods, where pareserAll
 * does nothing by default and subclasses override what they need; a parse failure or network
 * failure goes to pareserError with a null domain.
 */
package base.parser;

import android.text.TextUtils;
import android.util.Log;

import base.po.CoreDomain;
import base.util.CommonUtil;
import base.util.MyLogger;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseParser<T> extends RequestCallBack<String> implements CoreParser<T> {
	private static final String TAG = "BaseParser";
	/**
	 * 子类声明的泛型实际类型
	 */
	private Class<T> entityClass;

	public BaseParser() {
		super();
		// Works only for a subclass that names a concrete type argument, e.g. new
		// BaseParser<User>() {}; a raw or generic subclass makes this cast throw.
		entityClass = (Class<T>) ((ParameterizedType) getClass()
				.getGenericSuperclass()).getActualTypeArguments()[0];
	}
	enum JSON_TYPE {
		JSON_TYPE_OBJECT, JSON_TYPE_ARRAY, JSON_TYPE_ERROR, JSON_TYPE_STRING
	}
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		 CoreDomain coreDomain = null;
		Log.d(TAG,""+entityClass);
		try {
			responseInfo.result = CommonUtil.trimLeft(responseInfo.result, "[");
			responseInfo.result = CommonUtil.trimRight(responseInfo.result, "]");
			MyLogger.d("responseInfo", responseInfo.result);
			coreDomain = JSON.parseObject(responseInfo.result, CoreDomain.class);
			// Status other than 1, or empty data, calls both pareserAll overloads with empty
			// values, so a subclass hears about it whichever overload it overrides.
			if (coreDomain.getStatus() == 1) {
				String data = coreDomain.getDate();
				if (!CommonUtil.isNullOrEmpty(data)) {
					switch (getJSONType(data)) {
					case JSON_TYPE_OBJECT:
						pareserAll(coreDomain, JSON.parseObject(data, entityClass));
						MyLogger.d(TAG,CommonUtil.ObjectToString(JSON.parseObject(data, entityClass)));
						break;
					case JSON_TYPE_ARRAY:
						pareserAll(coreDomain, JSON.parseArray(data, entityClass));
						break;
					case JSON_TYPE_ERROR:
						pareserError(coreDomain, "\u6570\u636e\u683c\u5f0f\u9519\u8bef");
						break;
					case JSON_TYPE_STRING:
						// Because of erasure, this cast is not checked here; a non-String T fails
						// only where the subclass uses the value.
						pareserAll(coreDomain, (T)data);
						break;
					default:
						pareserError(coreDomain, "\u6570\u636e\u683c\u5f0f\u9519\u8bef");
						break;
					}
				} else {
					pareserAll(coreDomain, (T)"");
					pareserAll(coreDomain, new ArrayList<T>());
				}

			} else {
				pareserAll(coreDomain, (T)"");
				pareserAll(coreDomain, new ArrayList<T>());
			}
		} catch (Exception e) {
			e.printStackTrace();
			MyLogger.d(TAG, e.toString());
			pareserError(null , responseInfo.result);
		}
	}

	@Override
	public void pareserAll(CoreDomain coreDomain, T object) {
		
	}
	@Override
	public void pareserAll(CoreDomain coreDomain, List<T> list) {
		
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		pareserError(null,msg);
	}
	private JSON_TYPE getJSONType(String str) {
		JSON_TYPE type;
		// Empty gives STRING; otherwise "{..." gives OBJECT, "[..." gives ARRAY, and anything
		// else, including leading whitespace, gives STRING.
		if (TextUtils.isEmpty(str)) {
			type = JSON_TYPE.JSON_TYPE_STRING;
		} else {
			final char[] strChar = str.substring(0, 1).toCharArray();
			final char firstChar = strChar[0];
			type = firstChar == '{' ? JSON_TYPE.JSON_TYPE_OBJECT
					: firstChar == '[' ? JSON_TYPE.JSON_TYPE_ARRAY
							: JSON_TYPE.JSON_TYPE_STRING;
		}
		return type;
	}
}
