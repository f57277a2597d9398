/*
 * A method annotation kept at runtime that carries a name and order number, plus an optional
 * linkify flag and target.
 */
package com.lanvelin.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AdapterField {

	String name();
	int order_no();
	boolean toLinkify() default false;
	int linkifyWith() default 0;
}
