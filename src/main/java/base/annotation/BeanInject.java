/*
 * Marks a field with an optional string value (default empty), kept at run time so reflection can
 * read it.
 */
package base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解系统
 * 
 */

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface BeanInject {
	String value() default "";
}
