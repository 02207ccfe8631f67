/*
 * Counts the rows of a table, with an optional WHERE clause, using select count(*).
 */
package com.melvenix.android.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SqlUtils {
  public static int countRows(SQLiteDatabase database, String table, String where, String[] whereArgs) {
    StringBuffer sql = new StringBuffer();
    int quantity = 0;
    
    sql.append("select count(*) from ");
    sql.append(table);
    
    // where is raw SQL appended as is, and its ? placeholders are filled from whereArgs. For
    // example, table feed with "network=?" gives "select count(*) from feed where network=?".
    if (where != null) {
      sql.append(" where ");
      sql.append(where);
    }

    {
      Cursor cursor = database.rawQuery(sql.toString(), whereArgs);
      // count(*) always yields exactly one row, so column 0 of the first row is the count, which
      // is 0 for an empty table.
      cursor.moveToFirst();
      
      quantity = cursor.getInt(0);
      
      cursor.close();
    }

    return quantity;
  }
}
