/*
 * Builds and maintains one SQLite table from an ordered list of Column descriptions. The
 * constructor seeds the list with an INTEGER PRIMARY KEY _id column, and the addColumn overloads
 * append more and return this for chaining. createOrUpdate then either issues CREATE TABLE or adds
 * the missing columns with ALTER TABLE. A newly created table has its columns in list order.
 */
package com.melvenix.android.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.melvenix.android.database.Column.ColumnConstraint;
import com.melvenix.android.database.Column.ColumnType;
import com.melvenix.android.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;

public class SqlTable {
    public static final String TAG = "SQLiteTable";

    /**
     * createTable writes columns in list order, and the list is never empty because _id is added
     * at construction.
     */
    protected ArrayList<Column>   columns;
    protected String              tableName;

    public SqlTable(String tableName) {
        columns = new ArrayList<Column>();
        this.tableName = tableName;

        columns.add(new Column(BaseColumns._ID, ColumnConstraint.PRIMARY_KEY,
                ColumnType.INTEGER));
    }

    public String getTableName() {
        return tableName;
    }

    public SqlTable addColumn(Column column) {
        columns.add(column);
        return this;
    }

    public SqlTable addColumn(String name, ColumnConstraint constraint,
            ColumnType type) {
        columns.add(new Column(name, constraint, type));
        return this;
    }

    public SqlTable addColumn(String name, ColumnConstraint constraint,
            ColumnType type, String extra) {
        columns.add(new Column(name, constraint, type, extra));
        return this;
    }
    
    public SqlTable addColumn(String name, ColumnType type) {
        columns.add(new Column(name, null, type));
        return this;
    }

    public SqlTable addColumn(String name, ColumnType type, String extra) {
        columns.add(new Column(name, null, type, extra));
        return this;
    }
    
    /**
     * Only the name and type go into the statement and the column's constraint and extra are not
     * written, e.g. "alter table feed add column json TEXT".
     */
    protected String buildAlterSql(Column column) {
        StringBuilder sql = new StringBuilder();
        sql.append("alter table ").append(tableName)
                .append(" add column ").append(column.getName())
                .append(" ").append(column.getType().toString());
        Logger.logDebug(TAG, "add column sql is >> " + sql);

        return sql.toString();
    }

    public void createTable(SQLiteDatabase database) {
        StringBuilder sql = new StringBuilder();
        // IF NOT EXISTS makes a call on an already existing table do nothing.
        sql.append("CREATE TABLE IF NOT EXISTS ");
        sql.append(tableName);
        sql.append("(");

        // index tracks position so that a comma follows every column but the last. With _id plus
        // one TEXT column json, the result is "CREATE TABLE IF NOT EXISTS t(_id INTEGER PRIMARY
        // KEY,json TEXT);".
        int count = columns.size();
        int index = 0;

        for (Column column : columns) {
            sql.append(column.getName()).append(
                    String.format(" %s", column.getType().name()));

            ColumnConstraint constraint = column.getConstraint();
            if (constraint != null) {
                sql.append(String.format(" %s", constraint.toString()));
            }

            String extra = column.getExtra();
            if (extra != null) {
                sql.append(String.format(" %s", extra));
            }

            if (index < count - 1) {
                sql.append(",");
            }

            index++;
        }

        sql.append(");");

        database.execSQL(sql.toString());
    }

    public void dropTable(SQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS " + tableName);
    }

    public void clearTable(SQLiteDatabase database) {
        // Removes every row but keeps the table and its columns, unlike dropTable.
        database.execSQL("delete from " + tableName);
    }

    public void createOrUpdate(SQLiteDatabase database) {
        Cursor cursor = null;

        try {
            // The table name is bound as an argument here. A matching row in sqlite_master means
            // the table exists, which selects updateTable over createTable.
            cursor = database
                    .rawQuery(
                            "select name from sqlite_master where type=? AND name=?",
                            new String[] { "table", tableName });

            if (cursor.getCount() > 0) {
                updateTable(database);
            } else {
                createTable(database);
            }
        } catch (Exception e) {
            // Any failure, including one thrown by createTable, is logged at debug level and not
            // rethrown, so callers get no signal.
            Logger.logDebug(TAG, "createOrUpdate exception : " + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    // Adds every declared column that the existing table lacks
    protected void updateTable(SQLiteDatabase database) {
        Cursor cursor = null;

        try {
            // LIMIT 0 returns no rows but still exposes the column names that getColumnIndex
            // checks; -1 means the column is missing.
            cursor = database.rawQuery("SELECT * FROM " + tableName
                    + " LIMIT 0", null);

            if (cursor != null) {
                Column colNew;

                for (Iterator<Column> ite = columns.iterator(); ite.hasNext();) {
                    colNew = ite.next();

                    // Existing columns stay as they are even if their declared type or constraint
                    // differs, and columns absent from the list are never dropped.
                    if (cursor.getColumnIndex(colNew.getName()) == -1) {
                        database.execSQL(buildAlterSql(colNew));
                    }
                }
            }
        } catch (Exception e) {
            // An exception from one ALTER leaves the loop, so later missing columns are not added
            // on that call.
            Logger.logError(TAG, "update error : " + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }
}
