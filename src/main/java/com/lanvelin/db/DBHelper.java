package com.lanvelin.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's database, one helper per process. On the first start createDataBase builds it from
 * the SQL script in the assets: the tables and the shipped country list.
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "lanvelin.db";
	private static final String DB_SCRIPT = "lanvelin.sql";
	private static final int DB_VERSION = 1;
	private static DBHelper instance = null;

	private final Context context;
	private String script = null;

	private DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	public static synchronized DBHelper getDBAdapterInstance(Context context) {
		if (instance == null) {
			instance = new DBHelper(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Reads the script and opens the database, which runs it through onCreate, when no database
	 * exists yet.
	 */
	public void createDataBase() throws IOException {
		if (context.getDatabasePath(DB_NAME).exists()) {
			return;
		}
		InputStream in = context.getAssets().open(DB_SCRIPT);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			script = out.toString("UTF-8");
		} finally {
			in.close();
		}
		getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// One statement per ';' at a line's end.
		for (String statement : script.split(";\\s*\\n")) {
			if (statement.trim().length() > 0) {
				db.execSQL(statement);
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
