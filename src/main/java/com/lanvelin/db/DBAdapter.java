/*
 * Wraps one SQLite database in a lazily created singleton and moves model objects in and out of
 * tables by reflection through DatabaseFieldParser. openCon must run before any query, insert,
 * update or delete, since each of these uses the handle it sets. closeCon closes that handle and
 * the helper. An insert writes the new row id back into the object through its setId method, and
 * an update matches rows by SeafarerCentreID and falls back to an insert.
 */
package com.lanvelin.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class DBAdapter {
	private final static String TAG = DBAdapter.class.getSimpleName();
	private static DBAdapter instance = null;
	private DBHelper helper = null;

	/**
	 * A failure in createDataBase is only printed, so the instance is built anyway.
	 */
	private DBAdapter(Context context) {
		helper = DBHelper.getDBAdapterInstance(context);
		try {
			helper.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Later calls get the same instance, whatever context they pass.
	 */
	public static DBAdapter getInstance(Context context) {
		if (instance == null) {
			instance = new DBAdapter(context);
		}
		return instance;
	}

	private SQLiteDatabase sqlitdb = null;

	/**
	 * Sets the shared handle that every data method below relies on; until this runs, sqlitdb is
	 * null.
	 */
	public void openCon() {
		sqlitdb = helper.getWritableDatabase();
	}

	public void closeCon() {
		sqlitdb.close();
		helper.close();
	}

	public <T> void insertAllData(ArrayList<T> tList, String tableName)
			throws InvocationTargetException, NoSuchMethodException,
			IllegalAccessException {
		for (T t : tList) {
			insertData(t, tableName);
		}
	}

	public <T> void insertData(T t, String tableName)
			throws InvocationTargetException, NoSuchMethodException,
			IllegalAccessException {
		ContentValues values = new ContentValues();
		DatabaseFieldParser<T> parser = new DatabaseFieldParser<T>();
		parser.createContentValues(values, t);
		// The setter is looked up before insert runs, so an object without a public setId-like
		// method throws NoSuchMethodException and no row is written.
		Method method = DatabaseFieldParser.getMethod(new StringBuffer("setId"),
				t.getClass());
		// insert returns the new row id as a long, or -1 if nothing was written; the value is
		// narrowed to int before it is passed to the setter.
		method.invoke(t, (int) sqlitdb.insert(tableName, null, values));
	}

	public <T> ArrayList<T> getAllDataFromTabel(Class<T> tClass,
			String tableName) throws NoSuchMethodException,
			InvocationTargetException, InstantiationException,
			IllegalAccessException {
		Cursor cursor = sqlitdb.query(tableName, null, null, null, null, null,
				null);
		DatabaseFieldParser<T> parser = new DatabaseFieldParser<T>();
		ArrayList<T> listData = parser.getList(cursor, tClass);
		cursor.close();

		return listData;
	}

	public <T> ArrayList<T> getDataFromTabel(Class<T> tClass, String tableName,
			String cName, String strWhereCaluse) throws NoSuchMethodException, InvocationTargetException,
			InstantiationException, IllegalAccessException {

		// " Collate nocase" is appended to the where text, so "Country = ?" becomes "Country = ?
		// Collate nocase" and cName, the single bound argument, matches without regard to case.
		Cursor cursor = sqlitdb.query(tableName, null, strWhereCaluse + " Collate nocase", new String[] { cName }, null, null,null);
		sqlitdb.acquireReference();
		DatabaseFieldParser<T> parser = new DatabaseFieldParser<T>();
		ArrayList<T> listData = parser.getList(cursor, tClass);
		cursor.close();
		sqlitdb.releaseReference();

		return listData;
	}

	public void deleteEntryFromTable(String tableName, int id) {

		sqlitdb.delete(tableName, "id = ?", new String[] { String.valueOf(id) });

	}

	public <T> void updateEntryInTable(String tableName, int id, T t) throws InvocationTargetException,
			IllegalAccessException, NoSuchMethodException {
		ContentValues values = new ContentValues();
		DatabaseFieldParser<T> parser = new DatabaseFieldParser<T>();
		parser.createContentValues(values, t);
		// The existence check always queries TableDetail, whatever tableName is; on a match, the
		// rows of tableName whose SeafarerCentreID equals id are updated.
		if (checkSeafarerCentreIDExists(id)) {
			// Update Record
			sqlitdb.update(tableName, values, "SeafarerCentreID = ?", new String[] { String.valueOf(id) });
		} else {
			// Insert Record
			Method method = DatabaseFieldParser.getMethod(new StringBuffer(
					"setId"), t.getClass());
			// On insert, the new row id is passed to setId, as in insertData.
			method.invoke(t, (int) sqlitdb.insert(tableName, null, values));
		}

	}

	public boolean checkSeafarerCentreIDExists(int centreId) {
		String selectQuery = "Select " + "SeafarerCentreID" + " from "
				+ "TableDetail" + " WHERE "
				+ "SeafarerCentreID" + " = ? ;";
		Cursor c = sqlitdb.rawQuery(selectQuery, new String[] { String.valueOf(centreId) });
		// Any count above zero, duplicates included, means the id exists; the cursor is closed on
		// both paths.
		if (c.getCount() > 0) {
			c.close();
			return true;
		} else {
			c.close();
			return false;
		}
	}

	public <T> void updateAllEntryInTable(String tableName, ArrayList<T> tList)
			throws InvocationTargetException, IllegalAccessException,
			NoSuchMethodException {
		for (T t : tList) {
			// getsId is found by its exact, case-sensitive name, unlike the parser's lookup, and
			// its result is cast to Integer.
			int id = (Integer) t.getClass().getMethod("getsId").invoke(t);
			updateEntryInTable(tableName, id, t);
		}
	}

	public <T> void deleteNupdateAllEntryInTable(String tableName,
			ArrayList<T> tList) throws InvocationTargetException,
			IllegalAccessException, NoSuchMethodException {
		// Delete every table entry before re-inserting.
		sqlitdb.delete(tableName, "id > ?",new String[] { "-1" });
		insertAllData(tList, tableName);
	}

	public <T> void deleteNupdateAllEntryInTableUsingSid(String tableName,
			ArrayList<T> tList,String sId) throws InvocationTargetException,
			IllegalAccessException, NoSuchMethodException {
		// Only rows whose SeafarerCentreID equals sId are removed before the list is inserted, so
		// rows for other centres stay.
		sqlitdb.delete(tableName, "SeafarerCentreID = ?",new String[] { sId });
		insertAllData(tList, tableName);
	}
	
	

	@Override
	protected void finalize() throws Throwable {
		closeCon();
		super.finalize();
	}

}
