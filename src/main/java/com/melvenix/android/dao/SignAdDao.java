/*
 * Stores sign-in ads (SignAd) in the SignAds table under this DAO's category. The activity flag,
 * display limit, shown count and time window are copied into their own columns so SQL can select
 * on them. findActiveAd picks an ad valid at a sign record's time, deleteExpired clears ads that
 * can no longer be shown, and saveAd inserts or updates by id. Rows are filtered by category only,
 * and no network column is written. Direct database writes hold DbManager.LOCK.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvenix.android.database.Column.ColumnType;
import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;
import com.melvenix.android.domain.SignAd;
import com.melvenix.android.domain.SignRecord;
import com.melvenix.android.util.DateUtils;
import com.dornemex.eas.eclite.ui.utils.DateUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SignAdDao extends BaseDao {

    public SignAdDao(String category) {
        super(category);
    }

    /**
     * Besides the JSON, each column that is queried elsewhere is stored separately. startTime and
     * endTime are compared as text against times formatted with DateUtils.DATE_TIME_FORMAT, so
     * they must be stored in a form that sorts the same way.
     */
    private ContentValues toContentValues(SignAd signAd) {
        ContentValues values = new ContentValues();
        values.put("id", signAd.getId());
        values.put("category", mCategory);
        values.put("json", signAd.toJson());
        values.put(SignAdTable.startTime, signAd.getStartTime());
        values.put(SignAdTable.endTime, signAd.getEndTime());
        values.put(SignAdTable.IS_OPEN_ACTIVITY, signAd.getIsOpenActivity());
        values.put(SignAdTable.ALERT_COUNT, signAd.getAlertCount());
        values.put(SignAdTable.SHOW_COUNT, signAd.getShowCount());
        return values;
    }

    @Override
    public void replaceAll(List lst) {
        List<ContentValues> cvList = new ArrayList<>();
        for (SignAd signAd : (List<SignAd>) lst) {
            cvList.add(toContentValues(signAd));
        }
        ContentValues[] cvsArray = cvList.toArray(new ContentValues[cvList.size()]);
        bulkInsert(SignAdTable.TABLE_NAME, cvsArray);
    }

    @Override
    public int deleteAll() {
        synchronized (DbManager.LOCK) {
            SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
            // Deletes all ads of this category and returns how many were removed.
            return db.delete(SignAdTable.TABLE_NAME, "category" + "=?", new String[]{mCategory});
        }
    }

    /**
     * 从数据库取出所有签到广告
     */
    public List<SignAd> getAll() {
        // Returns an empty list when the category has no ads.
        List<SignAd> list = new ArrayList<SignAd>();
        Cursor cursor = query(SignAdTable.TABLE_NAME, null, "category" + "=?", new String[]{mCategory}, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                SignAd signAd = SignAd.fromCursor(cursor);
                list.add(signAd);
            }
        }
        cursor.close();
        return list;
    }

    /**
     * 从数据库中获取有效的广告活动
     */
    public SignAd findActiveAd(SignRecord signRecord) {
        // The sign record's millisecond datetime is formatted once for each bound of the window,
        // so an ad qualifies when startTime is at or before that moment and endTime is after it.
        // The ad must also be open (isOpenActivity 1) and either unlimited (alertCount below zero)
        // or not yet shown its full count. For example, with alertCount 3, a showCount of 2
        // qualifies and 3 does not. Any exception yields null.
        SignAd activeAd = null;
        try {
            Cursor cursor = query(SignAdTable.TABLE_NAME, null, "category" + "=?" + " AND "
                            + SignAdTable.IS_OPEN_ACTIVITY + "=?" + " AND " + "(" + SignAdTable.ALERT_COUNT + "<0 OR " + SignAdTable.SHOW_COUNT + "<"
                            + SignAdTable.ALERT_COUNT + ")" + " AND " + SignAdTable.startTime + "<=?" + " AND " + SignAdTable.endTime + ">?"
                    , new String[]{mCategory, "1", DateUtils2.formatDatePattern(new Date(signRecord.datetime), DateUtils.DATE_TIME_FORMAT)
                            , DateUtils2.formatDatePattern(new Date(signRecord.datetime), DateUtils.DATE_TIME_FORMAT)}, null);
            if (cursor != null && (cursor.getCount() > 0)) {
                // When several ads qualify, each one overwrites the previous, so the ad returned
                // is the last row SQLite yields.
                while (cursor.moveToNext()) {
                    activeAd = SignAd.fromCursor(cursor);
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            activeAd = null;
        }
        return activeAd;
    }

    /**
     * 删除已关闭、不弹出或已过期的活动
     */
    public void deleteExpired(SignRecord signRecord) {
        // Removes ads of this category that are closed, have alertCount 0, or have an endTime at
        // or before the sign time. Ads whose showCount has reached alertCount are left here,
        // though findActiveAd skips them. Exceptions are printed and swallowed.
        synchronized (DbManager.LOCK) {
            try {
                SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
                db.delete(SignAdTable.TABLE_NAME, "category" + "=?" + " AND ("
                                + SignAdTable.IS_OPEN_ACTIVITY + "=0" + " OR " + SignAdTable.ALERT_COUNT + "=0" + " OR "
                                + SignAdTable.endTime + "<=?" + ")", new String[]{mCategory, DateUtils2.formatDatePattern(new Date(signRecord.datetime),
                                DateUtils.DATE_TIME_FORMAT)});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looking the id up within this category first means an existing ad is overwritten in place
     * instead of duplicated.
     */
    public void saveAd(SignAd ad) {
        String id = ad.getId();
        ContentValues cvs = toContentValues(ad);
        SignAd obj = findById4(id);
        if (obj == null) {// 不存在
            insertOne(SignAdTable.TABLE_NAME, cvs);
        } else {
            update(SignAdTable.TABLE_NAME, cvs, "category" + "=?" + " AND " + "id" + "=?",
                    new String[]{mCategory, id});
        }
    }

    @Override
    public Object findById(String id) {
        return findById4(id);
    }

    /**
     * Returns the first matching row within the category, or null.
     */
    public SignAd findById4(String id) {
        SignAd obj = null;
        Cursor cursor = query(SignAdTable.TABLE_NAME, null, "category" + "=?" + " AND "
                + "id" + "= ?", new String[]{mCategory, id}, null);
        if (cursor.moveToFirst()) {
            obj = SignAd.fromCursor(cursor);
        }
        cursor.close();
        return obj;
    }

    public int deleteById(String id) {
        synchronized (DbManager.LOCK) {
            SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
            return db.delete(SignAdTable.TABLE_NAME, "category" + "=?" + " AND "
                    + "id" + "= ?", new String[]{mCategory, id});
        }
    }

    /**
     * Column names for the ad table. The -1 and 0 alertCount values are the ones findActiveAd and
     * deleteExpired test.
     */
    public static final class SignAdTable implements TableColumns {
        private SignAdTable() {
        }

        public final static String TABLE_NAME = "SignAds";
        public final static String startTime = "startTime";
        public final static String endTime = "endTime";
        public final static String IS_OPEN_ACTIVITY = "isOpenActivity";//是否开启活动
        public final static String ALERT_COUNT = "alertCount";//最多弹出次数 -1：不限制 0：不弹出
        public final static String SHOW_COUNT = "showCount";//已弹出次数

        public final static SqlTable SCHEMA = new FeedCacheTable(TABLE_NAME)
                .addColumn(startTime, ColumnType.TEXT)
                .addColumn(endTime, ColumnType.TEXT)
                .addColumn(IS_OPEN_ACTIVITY, ColumnType.INTEGER)
                .addColumn(ALERT_COUNT, ColumnType.INTEGER)
                .addColumn(SHOW_COUNT, ColumnType.INTEGER);
    }
}
