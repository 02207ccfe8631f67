package com.melvenix.android.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Counts rows by concatenating the table name and optional selection into a count(*) query. A null
 * selection counts every row. Placeholders in the selection bind to selectionArgs.
 */
public class DbUtils {

	public static int countRows(SQLiteDatabase db, String table,
			String selection, String[] selectionArgs) {
		StringBuffer sql = new StringBuffer("select count(*) from ");
		sql.append(table);

		if (selection != null) {
			sql.append(" where ");
			sql.append(selection);
		}

		Cursor c = db.rawQuery(sql.toString(), selectionArgs);
		c.moveToFirst();
		int result = c.getInt(0);
		c.close();

		return result;
	}
}
