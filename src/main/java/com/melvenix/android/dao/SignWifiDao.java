/*
 * Stores Wi-Fi entries (SignWifi) in the signwifidatainfo table under this DAO's category only.
 * SSID and BSSID have their own columns so lookups can match on either one. Entries are written
 * whole as JSON plus those columns and rebuilt by SignWifi.fromCursor. Direct writes hold
 * DbManager.LOCK.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvenix.android.database.Column.ColumnType;
import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;
import com.melvenix.android.domain.SignWifi;

import java.util.ArrayList;
import java.util.List;

public class SignWifiDao extends BaseDao {

    public SignWifiDao(String category) {
        super(category);
    }

    /**
     * No network value is written, so every DAO with the same category sees the same entries.
     */
    private ContentValues toContentValues(SignWifi signWifi) {
        ContentValues values = new ContentValues();
        values.put("category", mCategory);
        values.put("json", signWifi.toJson());
        values.put("id", signWifi.getId());
        values.put(SignWifiTable.SSID, signWifi.getSsid());
        values.put(SignWifiTable.BSSID, signWifi.getBssid());
        return values;
    }

    @Override
    public void replaceAll(List lst) {
        List<ContentValues> cvList = new ArrayList<>();
        for (SignWifi signWifi : (List<SignWifi>) lst) {
            cvList.add(toContentValues(signWifi));
        }
        ContentValues[] cvsArray = cvList.toArray(new ContentValues[cvList.size()]);
        bulkInsert(SignWifiTable.TABLE_NAME, cvsArray);
    }

    @Override
    public int deleteAll() {
        // Returns how many entries of this category were removed.
        synchronized (DbManager.LOCK) {
            SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
            return db
                    .delete(SignWifiTable.TABLE_NAME, "category" + "=?", new String[]{mCategory});
        }
    }

    /**
     * Returns an empty list when the category has no entries.
     */
    public ArrayList<SignWifi> getAll() {
        ArrayList<SignWifi> list = new ArrayList<>();
        Cursor cursor = query(SignWifiTable.TABLE_NAME, null, "category" + "=?", new String[]{mCategory}, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                SignWifi signWifi = SignWifi.fromCursor(cursor);
                list.add(signWifi);
            }
        }
        cursor.close();
        return list;
    }

    /**
     * This is a plain insert with no lookup first, so saving the same Wi-Fi entry again adds
     * another row.
     */
    public void saveWifi(SignWifi signWifi) {
        synchronized (DbManager.LOCK) {
            SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
            db.insert(SignWifiTable.TABLE_NAME, null, toContentValues(signWifi));
        }

    }

    /**
     * Returns null when no row has this id.
     */
    public SignWifi findById8(String id) {
        SignWifi obj = null;
        Cursor cursor = query(SignWifiTable.TABLE_NAME, null,
                "category" + "=?" + " AND " + "id" + "=?",
                new String[]{mCategory, id}, null);
        if (cursor != null && cursor.moveToFirst()) {
            obj = SignWifi.fromCursor(cursor);
        }
        cursor.close();
        return obj;
    }

    /**
     * The BSSID text must match exactly. Only the first row is used, and null is returned when
     * none matches.
     */
    public SignWifi findByBssid(String bssid) {
        SignWifi obj = null;
        Cursor cursor = query(SignWifiTable.TABLE_NAME, null,
                "category" + "=?" + " AND " + SignWifiTable.BSSID + "=?",
                new String[]{mCategory, bssid}, null);
        if (cursor != null && cursor.moveToFirst()) {
            obj = SignWifi.fromCursor(cursor);
        }
        cursor.close();
        return obj;
    }

    public SignWifi findBySsid(String ssid) {
        // The result starts as a new empty SignWifi, so when no row has this SSID the caller gets
        // that empty object rather than null.
        SignWifi obj = new SignWifi();
        Cursor cursor = query(SignWifiTable.TABLE_NAME,
                null,
                "category" + "=?" + " AND " + SignWifiTable.SSID + "=?",
                new String[]{mCategory, ssid}, null);
        if (cursor != null && cursor.moveToFirst()) {
            obj = SignWifi.fromCursor(cursor);
        }
        cursor.close();
        return obj;
    }

    @Override
    public Object findById(String id) {
        return findById8(id);
    }

    /**
     * Column names and schema for the Wi-Fi table; ssid and bssid are added as TEXT.
     */
    public static final class SignWifiTable implements TableColumns {
        private SignWifiTable() {
        }

        public final static String TABLE_NAME = "signwifidatainfo";

        public final static String SSID = "ssid";
        public final static String BSSID = "bssid";

        public final static SqlTable SCHEMA = new FeedCacheTable(TABLE_NAME)
                .addColumn(SSID, ColumnType.TEXT)
                .addColumn(BSSID, ColumnType.TEXT);

    }
}
