// Stand-in replacement of xUtils 2 (com.lidroid.xutils), written for this project from its callers.
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a field that ViewUtils.inject fills with the view of this id (looked up inside parentId when set). */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	int value();

	int parentId() default 0;
}
