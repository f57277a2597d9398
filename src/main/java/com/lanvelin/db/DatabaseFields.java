/*
 * Marks a field for reflective mapping: fieldName names its column, and dataType defaults to
 * String.
 */
package com.lanvelin.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME) 
public @interface DatabaseFields {
	String fieldName();
	Class<?> dataType() default String.class ;
}
