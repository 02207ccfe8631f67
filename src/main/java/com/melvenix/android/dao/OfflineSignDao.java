/*
 * Persists ClockInRecord objects in the signsoffline table, with each row scoped by the network
 * and mCategory values this DAO carries, so every read and delete here filters on both. A record
 * is written as its id, its toJson text and its saveDate text, and reads rebuild records with
 * ClockInRecord.fromCursor. Writes that go straight to SQLiteDatabase hold DbManager.LOCK, while
 * query and bulkInsert go through the inherited helpers.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvenix.android.database.Column.ColumnType;
import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;
import com.melvenix.android.domain.ClockInRecord;
import com.melvenix.android.util.DateUtils;
import com.dornemex.eas.eclite.ui.utils.DateUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OfflineSignDao extends BaseDao {

    public OfflineSignDao(String category) {
        super(category);
    }

    /**
     * Builds one row from the record's id and JSON plus this DAO's network and category, so a row
     * written here is found again only by a DAO with the same pair. saveDate is stored as given,
     * and getBySaveDate matches it by exact text.
     */
    private ContentValues toContentValues(ClockInRecord clockInRecord) {
        ContentValues values = new ContentValues();
        values.put("id", clockInRecord.id);
        values.put("network", network);
        values.put("category", mCategory);
        values.put("json", clockInRecord.toJson());
        values.put(OfflineSignTable.SAVE_DATE, clockInRecord.saveDate);
        return values;
    }

    /**
     * Null elements are dropped rather than turned into rows, and the rest go to bulkInsert
     * together; nothing already stored is removed here. The unchecked cast means a list holding
     * any other type fails with ClassCastException.
     */
    @Override
    public void replaceAll(List lst) {
        List<ContentValues> cvList = new ArrayList<>();
        for (ClockInRecord clockInRecord : (List<ClockInRecord>) lst) {
            if (clockInRecord != null) {
                cvList.add(toContentValues(clockInRecord));
            }
        }
        ContentValues[] cvsArray = cvList.toArray(new ContentValues[cvList.size()]);
        bulkInsert(OfflineSignTable.TABLE_NAME, cvsArray);
    }

    @Override
    public int deleteAll() {
        // Holding the shared lock keeps this delete from running alongside other writes that take
        // it. The result is the number of rows removed, zero when nothing matched.
        synchronized (DbManager.LOCK) {
            SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
            return db.delete(OfflineSignTable.TABLE_NAME, "network" + "=?" + " AND " + "category" + "=?", new String[]{network, mCategory});
        }
    }

    /**
     * Returns every record for this network and category in the order SQLite yields them, or an
     * empty list when none exist. Whatever fromCursor returns is added, null included.
     */
    public List<ClockInRecord> getAll() {
        List<ClockInRecord> lst = new ArrayList<>();
        String selection = "network" + "=?" + " AND " + "category" + "=?";
        Cursor cursor = query(OfflineSignTable.TABLE_NAME, null, selection, new String[]{network, mCategory}, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                lst.add(ClockInRecord.fromCursor(cursor));
            }
        }
        cursor.close();
        return lst;
    }

    public void saveOffline(ClockInRecord clockInRecord) {
        synchronized (DbManager.LOCK) {
            SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
            db.insert(OfflineSignTable.TABLE_NAME, null, toContentValues(clockInRecord));
        }
    }

    /**
     * The SQL already keeps only rows whose saveDate text equals the date formatted with
     * DateUtils2.dateFormat, so a record saved with any other text form of that day is not found.
     * Each row is then checked again with DateUtils.isSameDay, and rows that fromCursor cannot
     * turn into a record are skipped.
     */
    public List<ClockInRecord> getBySaveDate(Date saveDate) {
        List<ClockInRecord> lst = new ArrayList<>();
        String selection = "network" + "=?" + " AND " + "category" + "=?" + " AND " + OfflineSignTable.SAVE_DATE + "=?";
        Cursor cursor = query(OfflineSignTable.TABLE_NAME, null, selection, new String[]{network, mCategory, DateUtils2.formatWithFormat(saveDate, DateUtils2.dateFormat)}, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String saveDateStr = cursor.getString(cursor.getColumnIndex(OfflineSignTable.SAVE_DATE));
                String dateStr = DateUtils2.formatWithFormat(saveDate, DateUtils2.dateFormat);
                boolean sameDay = DateUtils.isSameDay(saveDateStr, dateStr);
                if (sameDay) {
                    ClockInRecord clockInRecord = ClockInRecord.fromCursor(cursor);
                    if (clockInRecord != null) {
                        lst.add(clockInRecord);
                    }
                }
            }

        }
        cursor.close();
        return lst;
    }

    public int deleteById(String id) {
        synchronized (DbManager.LOCK) {
            SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
            return db.delete(OfflineSignTable.TABLE_NAME, "network" + "=?" + " AND "
                    + "category" + "=?" + " AND " + "id" + "= ?", new String[]{network, mCategory, id});
        }
    }

    /**
     * Reads only the first matching row and returns null when none matches.
     */
    public ClockInRecord findById6(String id) {
        ClockInRecord obj = null;
        String selection = "network" + "=?" + " AND " + "category" + "=?"
                + " AND " + "id" + "= ?";
        Cursor cursor = query(OfflineSignTable.TABLE_NAME, null, selection, new String[]{network, mCategory, id}, null);
        if (cursor.moveToFirst()) {
            obj = ClockInRecord.fromCursor(cursor);
        }
        cursor.close();
        return obj;
    }

    /**
     * Generic entry point that delegates to findById6.
     */
    @Override
    public Object findById(String id) {
        return findById6(id);
    }

    /**
     * Column names and schema for the offline table; saveDate is added as TEXT to the columns
     * FeedCacheTable supplies.
     */
    public static final class OfflineSignTable implements TableColumns {
        private OfflineSignTable() {
        }

        public final static String TABLE_NAME = "signsoffline";
        public final static String SAVE_DATE = "saveDate";

        public final static SqlTable SCHEMA = new FeedCacheTable(TABLE_NAME)
                .addColumn(SAVE_DATE, ColumnType.TEXT);
    }
}
