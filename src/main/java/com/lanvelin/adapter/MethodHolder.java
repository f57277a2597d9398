package com.lanvelin.adapter;

import java.lang.reflect.Method;

/**
 * A Port getter with its AdapterField order_no; sorts by order_no.
 */
public class MethodHolder implements Comparable<MethodHolder> {
	private Method method;
	private int orderNo;

	public MethodHolder(Method method, int orderNo) {
		this.method = method;
		this.orderNo = orderNo;
	}

	public Method getMethod() {
		return method;
	}

	@Override
	public int compareTo(MethodHolder another) {
		return Integer.compare(orderNo, another.orderNo);
	}
}
