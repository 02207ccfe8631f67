/*
 * Declares four TEXT columns without constraints after the INTEGER PRIMARY KEY _id that SqlTable
 * adds first; "id" is separate from "_id".
 */
package com.melvenix.android.database;

import com.melvenix.android.database.Column.ColumnType;

public class FeedCacheTable extends SqlTable {
    public FeedCacheTable(String tableName) {
        super(tableName);
        addColumn(TableColumns.ID, ColumnType.TEXT);
        addColumn(TableColumns.NETWORK, ColumnType.TEXT);
        addColumn(TableColumns.CATEGORY, ColumnType.TEXT);
        addColumn(TableColumns.JSON, ColumnType.TEXT);
    }
}
