/*
 * Keeps one shared value in a single static instance: getIns reuses that instance whatever class
 * is passed, newIns replaces it and drops the old data, and the class argument only fixes the
 * cast.
 */
package com.lanvelin;

public class CurrentHolder<T> {

	private static CurrentHolder<?> instance = null;
	private T t;

	public T getData() {
		return t;
	}

	public void setData(T t) {
		this.t = t;
	}

	private CurrentHolder() {
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static <clazz> CurrentHolder<clazz> getIns(Class clazz) {

		if (instance == null) {
			instance = new CurrentHolder();
		}
		return (CurrentHolder<clazz>) instance;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static <clazz> CurrentHolder<clazz> newIns(Class clazz) {

		instance = new CurrentHolder();
		return (CurrentHolder<clazz>) instance;
	}
}
