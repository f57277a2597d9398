/*
 * Maps the annotated fields of a model class to and from database columns by reflection on its
 * public accessors. createContentValues reads each DatabaseFields field through its getter and
 * stores the value under the annotated column name. getList builds one object per cursor row,
 * calling each field's setter with the Cursor getter that matches the setter's parameter type.
 * getMethod resolves all of these names without regard to case.
 */
package com.lanvelin.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.lanvelin.BaseActivity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class DatabaseFieldParser<T> {
	private static final String TAG = DatabaseFieldParser.class.getSimpleName();

	public synchronized void createContentValues(ContentValues values,
			T t) throws InvocationTargetException, IllegalAccessException {

		Field[] fields = t.getClass().getDeclaredFields();
		for (Field field : fields) {
			if (field.isAnnotationPresent(DatabaseFields.class)) {
				String type = "get";
				Method method;
				// Only the wrapper Boolean switches to an is-prefixed getter; a primitive boolean
				// field still looks for get.
				if (field.getType().equals(Boolean.class)) {
					type = "is";
				}
				try {
					method = getMethod(BaseActivity.capitalizeWord(
							field.getName()).insert(0, type), t.getClass());
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
					// A field with no matching getter is skipped rather than failing the whole
					// object.
					continue;
				}

				DatabaseFields dbFields = field
						.getAnnotation(DatabaseFields.class);
				// Every value is stored as its toString text, so a getter that returns null throws
				// NullPointerException here.
				values.put(dbFields.fieldName(), method.invoke(t).toString());

			}
		}
	}

	public static synchronized Method getMethod(StringBuffer mName,
			Class<?> clazz) throws NoSuchMethodException {
		Method[] methods = clazz.getMethods();
		for (Method method : methods) {
			// Names are compared ignoring case and surrounding spaces, so "getname" finds getName,
			// and the first public match from getMethods, inherited ones included, wins.
			if (method.getName().equalsIgnoreCase(mName.toString().trim())) {
				return method;
			}
		}

		Log.d(TAG, "method name == " + mName);
		throw new NoSuchMethodException("No Method found with the name:: "
				+ mName);
	}

	public synchronized ArrayList<T> getList(Cursor cursor, Class<T> tClass)
			throws NoSuchMethodException, IllegalAccessException,
			InstantiationException, InvocationTargetException {
		Field[] fields = tClass.getDeclaredFields();
		String type = "set";
		// On an empty cursor, isAfterLast is already true here, which gives an empty list.
		cursor.moveToFirst();
		ArrayList<T> tList = new ArrayList<T>();
		while (!cursor.isAfterLast()) {
			T tObj = tClass.newInstance();
			for (Field field : fields) {
				if (field.isAnnotationPresent(DatabaseFields.class)) {

					// Unlike createContentValues, a missing setter here throws and aborts the
					// whole list.
					Method methodT = getMethod(BaseActivity.capitalizeWord(field.getName()).insert(0, type), tClass);
					// Cursor getter matching the setter's parameter type, e.g. getString, getInt
					StringBuffer mName = new StringBuffer("get").append(methodT.getParameterTypes()[0].getSimpleName());
					Method methodC = getMethod(mName, cursor.getClass());
					DatabaseFields dbFields = field.getAnnotation(DatabaseFields.class);
					methodT.invoke(tObj,
							methodC.invoke(cursor,cursor.getColumnIndex(dbFields.fieldName())));
				}
			}
			cursor.moveToNext();
			tList.add(tObj);
		}
		return tList;
	}
}
