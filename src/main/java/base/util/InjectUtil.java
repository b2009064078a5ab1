/*
 * Moves values between TextViews and a plain object by reflection. For each field declared on
 * handler that carries both ViewInject and BeanInject, the view with the ViewInject id is looked
 * up through a ViewFinder. When that view is a TextView, it is paired with the field of to whose
 * name equals the BeanInject value, or the handler field's own name when that value is empty. With
 * reverse false the bean's getter fills the text; with reverse true the text is written into the
 * bean field. Only fields declared directly on each class are scanned, not inherited ones.
 */
package base.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import base.annotation.BeanInject;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.ViewFinder;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class InjectUtil {

	public static void inject(View handler, Object to, Boolean reverse) {
		
		// The handler view is both the annotation source and the root searched for ids.
		injectObject(handler, new ViewFinder(handler), to, reverse);
	}

	public static void inject(Object handler, View view, Object to, Boolean reverse) {

		injectObject(handler, new ViewFinder(view), to, reverse);
	}
	
	public static void inject(Activity activity, Object to, Boolean reverse) {
		injectObject(activity, new ViewFinder(activity), to, reverse);
	}
	
	public static void injectObject(Object handler, ViewFinder finder, Object to, Boolean reverse) {
		Class<?> fromType = handler.getClass();
		Class<?> toType = to.getClass();
		Field[] fromFields = fromType.getDeclaredFields();
		Field[] toFields = toType.getDeclaredFields();

		// 读取所有字段赋值
		if (fromFields == null || toFields == null || fromFields.length <= 0
				|| toFields.length <= 0) {
			return;
		}
		for (Field fromField : fromFields) {
			ViewInject viewInject = fromField.getAnnotation(ViewInject.class);
			BeanInject beanInject = fromField.getAnnotation(BeanInject.class);
			if (viewInject != null && beanInject != null) {
				for (Field toField : toFields) {
					try {
						// A failure is logged and the loop moves to the next bean field, so one
						// bad pair does not stop the rest.
						View view = finder.findViewById(viewInject.value(), viewInject.parentId());
						if (view != null && view instanceof TextView) {
							String toFieldName = toField.getName();
							TextView tv = (TextView) view;
							String beanInjectName = beanInject.value();
							if(beanInjectName==null||beanInjectName.equals("")){
								beanInjectName = fromField.getName();
							}
							else{
								beanInjectName = beanInject.value();
							}
							if ((beanInjectName).equals(toFieldName)) {
								if (!reverse) {
									toField.setAccessible(true);
									fromField.setAccessible(true);
									// The getter name is built from the bean field, for example
									// title gives getTitle; getMethod finds only public methods,
									// so a missing getter throws and is logged.
									Method method = toType.getMethod("get"+ upperFirstChar(toField.getName()), new Class[]{});
									Object value = method.invoke(to);
									tv.setText(value == null ? "" : value + "");
								} else {
									toField.setAccessible(true);
									fromField.setAccessible(true);
									// The text is set as a String, so a bean field of another type
									// makes set throw and that value is skipped.
									toField.set(to, tv.getText().toString());
								}
							}
						}
					} catch (Exception ex) {
						LogUtils.e(ex.getMessage(), ex);
					}
				}

			}
		}
	}

	/**
	 * 首字母大写
	 */
	public static String upperFirstChar(String str) {
		// Example: "name" gives "Name"; null or empty input gives an empty string.
		if (str != null && str.length() > 0)
			return str.replaceFirst(str.substring(0, 1), str.substring(0, 1).toUpperCase());
		else
			return "";
	}

}
