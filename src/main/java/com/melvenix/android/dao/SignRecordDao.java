/*
 * Stores SignRecord objects in the signs table under this DAO's network and category. Each
 * record's datetime is kept in its own column as millisecond text, so SQL can select by local
 * calendar day. getTodayRecords first purges rows from other days and then reads today's rows,
 * newest first. getOffLineRecords reads today's records flagged offline without deleting anything.
 * Direct writes and the purge hold DbManager.LOCK.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvenix.android.database.Column.ColumnType;
import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;
import com.melvenix.android.domain.SignRecord;
import com.melvenix.android.util.DateUtils;
import com.dornemex.eas.eclite.ui.utils.DateUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SignRecordDao extends BaseDao {

    public SignRecordDao(String category) {
        super(category);
    }

    /**
     * 删除非当天的数据
     */
    private void deleteNotToday() {
        // The stored milliseconds are divided by 1000 to get seconds, read as Unix epoch time in
        // the device's local zone, and cut to a year-month-day string. Rows whose day differs from
        // today's local date are deleted, so a record stamped late yesterday is removed even if it
        // is under 24 hours old.
        synchronized (DbManager.LOCK) {
            SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
            db.delete(SignRecordTable.TABLE_NAME, "network" + "=?" + " AND "
                            + "category" + "=?" + " AND " + "strftime('%Y-%m-%d',datetime(dateTime/1000,'unixepoch','localtime')) <> date('now','localtime')",
                    new String[]{network, mCategory});
        }
    }

    /**
     * datetime is stored as its decimal text, which getOffLineRecords parses back with
     * Long.parseLong.
     */
    private ContentValues toContentValues(SignRecord signRecord) {
        ContentValues values = new ContentValues();
        values.put("id", signRecord.getId());
        values.put("network", network);
        values.put("category", mCategory);
        values.put("json", signRecord.toJson());
        values.put(SignRecordTable.DATE_TIME, signRecord.datetime + "");
        return values;
    }

    @Override
    public void replaceAll(List lst) {
        List<ContentValues> cvList = new ArrayList<>();
        for (SignRecord signRecord : (List<SignRecord>) lst) {
            if (signRecord != null) {
                cvList.add(toContentValues(signRecord));
            }
        }
        ContentValues[] cvsArray = cvList.toArray(new ContentValues[cvList.size()]);
        bulkInsert(SignRecordTable.TABLE_NAME, cvsArray);
    }

    /**
     * 获取离线的打卡记录
     */
    public List<SignRecord> getOffLineRecords() {
        List<SignRecord> signRecordList = new ArrayList<>();
        // The DESC order sorts the TEXT column as strings, which matches numeric order while all
        // values have the same number of digits.
        Cursor cursor = query(SignRecordTable.TABLE_NAME, null, "network" + "=?" + " AND " + "category" + "=?", new String[]{network, mCategory}, SignRecordTable.DATE_TIME + " DESC");
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String datetime = cursor.getString(cursor.getColumnIndex(SignRecordTable.DATE_TIME));
                long datetimeLong = Long.parseLong(datetime);
                Date datetimeDate = new Date(datetimeLong);
                String tCurrentTime = DateUtils2.formatWithFormat(new Date(), DateUtils2.dateFormat);
                String tSignTime = DateUtils2.formatWithFormat(datetimeDate, DateUtils2.dateFormat);
                // Each row's day is compared with today's as formatted text, so only records from
                // the current day that are marked isOffLine are returned. Unlike getTodayRecords,
                // nothing is deleted.
                boolean isSameDay = DateUtils.isSameDay(tCurrentTime, tSignTime);
                if (isSameDay) {
                    SignRecord signRecord = SignRecord.fromCursor(cursor);
                    if (signRecord != null && signRecord.isOffLine) {
                        signRecordList.add(signRecord);
                    }
                }
            }
        }
        cursor.close();
        return signRecordList;
    }

    public List<SignRecord> getTodayRecords() {
        // The purge runs first, leaving the table with only today's rows for this network and
        // category. The query's own date test then selects that same day for the read.
        deleteNotToday();
        List<SignRecord> lst = new ArrayList<SignRecord>();
        String selection = "network" + "=?" + " AND " + "category" + "=?" + " AND " + "strftime('%Y-%m-%d',datetime(dateTime/1000,'unixepoch','localtime')) = date('now','localtime')";
        Cursor cursor = query(SignRecordTable.TABLE_NAME, null, selection, new String[]{network, mCategory},
                SignRecordTable.DATE_TIME + " DESC");
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                SignRecord sr = SignRecord.fromCursor(cursor);
                lst.add(sr);
            }
        }
        cursor.close();
        return lst;
    }

    @Override
    public int deleteAll() {
        synchronized (DbManager.LOCK) {
            SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
            return db.delete(SignRecordTable.TABLE_NAME, "network" + "=?" + " AND " + "category" + "=?", new String[]{network, mCategory});
        }
    }

    /**
     * This is a plain insert with no check for an existing id, so saving the same record twice
     * gives two rows.
     */
    public void saveRecord(SignRecord sr) {
        synchronized (DbManager.LOCK) {
            SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
            db.insert(SignRecordTable.TABLE_NAME, null, toContentValues(sr));
        }

    }

    public int deleteById(String id) {
        synchronized (DbManager.LOCK) {
            SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
            return db.delete(SignRecordTable.TABLE_NAME, "network" + "=?" + " AND " + "category" + "=?" + " AND "
                    + "id" + "= ?", new String[]{network, mCategory, id});
        }
    }

    @Override
    public Object findById(String id) {
        return findById5(id);
    }

    /**
     * Returns the first matching row, or null.
     */
    public SignRecord findById5(String id) {
        SignRecord obj = null;
        Cursor cursor = query(SignRecordTable.TABLE_NAME, null, "network" + "=?" + " AND " + "category" + "=?" + " AND "
                + "id" + "= ?", new String[]{network, mCategory, id}, null);
        if (cursor.moveToFirst()) {
            obj = SignRecord.fromCursor(cursor);
        }
        cursor.close();
        return obj;
    }

    /**
     * Column names and schema for the sign table; dateTime is added as TEXT.
     */
    public static final class SignRecordTable implements TableColumns {
        private SignRecordTable() {
        }

        public final static String TABLE_NAME = "signs";
        public final static String DATE_TIME = "dateTime";

        public final static SqlTable SCHEMA = new FeedCacheTable(TABLE_NAME)
                .addColumn(DATE_TIME, ColumnType.TEXT);
    }
}
