/*
 * Stores SignReminder objects in the signreminderinfos table under this DAO's network and
 * category. The on/off flag, the weekday text and the reminder time each have their own column.
 * findByRemind and findNextRemind match reminders for a weekday by text pattern, and saveReminder
 * inserts or updates by id and reports which it did. Writes through insertOne, update and delete
 * come from the parent class, while deleteAll takes DbManager.LOCK itself.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvenix.android.database.Column.ColumnType;
import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;
import com.melvenix.android.domain.SignReminder;

import java.util.ArrayList;
import java.util.List;

public class SignReminderDao extends BaseDao {

    public SignReminderDao(String category) {
        super(category);
    }

    private ContentValues toContentValues(SignReminder signReminder) {
        ContentValues values = new ContentValues();
        values.put("id", signReminder.getId());
        values.put("network", network);
        values.put("category", mCategory);
        // isRemind is stored as 1 or 0, the same values the finders bind for their flag argument.
        values.put(SignReminderTable.IS_REMIND, signReminder.isRemind() ? 1 : 0);
        values.put(SignReminderTable.REMIND_DAYS, signReminder.getWeekDays());
        values.put(SignReminderTable.REMIND_TIME, signReminder.getRemindTime());
        values.put("json", signReminder.toJson());
        return values;
    }

    @Override
    public void replaceAll(List lst) {
        List<ContentValues> cvList = new ArrayList<>();
        for (SignReminder signReminder : (List<SignReminder>) lst) {
            cvList.add(toContentValues(signReminder));
        }
        ContentValues[] cvsArray = cvList.toArray(new ContentValues[cvList.size()]);
        bulkInsert(SignReminderTable.TABLE_NAME, cvsArray);
    }

    @Override
    public int deleteAll() {
        synchronized (DbManager.LOCK) {
            SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
            return db.delete(SignReminderTable.TABLE_NAME, "network" + "=?" + " AND " + "category" + "=?", new String[]{network, mCategory});
        }
    }

    /**
     * Returns an empty list when nothing is stored for this network and category.
     */
    public List<SignReminder> getAll() {
        List<SignReminder> lst = new ArrayList<>();
        String selection = "network" + "=?" + " AND " + "category" + "=?";
        Cursor cursor = query(SignReminderTable.TABLE_NAME, null, selection, new String[]{network, mCategory}, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                lst.add(SignReminder.fromCursor(cursor));
            }
        }
        cursor.close();
        return lst;
    }

    public SignReminder findByRemind(boolean isRemind, String weekDay, String remindTime) {
        SignReminder signReminder = null;
        // weekDay is wrapped in % signs for LIKE, so it matches when it appears anywhere inside
        // remindDays. For example, with remindDays "1,3,5", a weekDay of "3" matches. The stored
        // time must equal remindTime exactly, and only the first matching row is returned, or
        // null.
        String selection = "network" + "=?"
                + " AND " + "category" + "=?"
                + " AND " + SignReminderTable.IS_REMIND + "=?"
                + " AND " + SignReminderTable.REMIND_DAYS + " like? "
                + " AND " + SignReminderTable.REMIND_TIME + "=?";

        Cursor cursor = query(SignReminderTable.TABLE_NAME, null, selection
                , new String[]{network, mCategory, isRemind ? "1" : "0", "%" + weekDay + "%", remindTime}, null);
        if (cursor.moveToFirst()) {
            signReminder = SignReminder.fromCursor(cursor);
        }
        cursor.close();
        return signReminder;
    }

    public SignReminder findNextRemind(boolean isRemind, String weekDays) {
        SignReminder signReminder = null;
        // remindTime is compared as text with the current local time in HH:MM form, which orders
        // zero-padded 24-hour values correctly: "09:30" is later than "08:15". With no ORDER BY,
        // when several reminders are still ahead today, the one returned is whichever SQLite
        // yields first.
        String selection = "network" + "=?"
                + " AND " + "category" + "=?"
                + " AND " + SignReminderTable.IS_REMIND + "=?"
                + " AND " + SignReminderTable.REMIND_DAYS + " like? "
                + " AND " + SignReminderTable.REMIND_TIME + ">" + "strftime('%H:%M','now','localtime')";
        Cursor cursor = query(SignReminderTable.TABLE_NAME, null, selection, new String[]{network, mCategory, isRemind ? "1" : "0", "%" + weekDays + "%"}, null);
        if (cursor.moveToFirst()) {
            signReminder = SignReminder.fromCursor(cursor);
        }
        cursor.close();
        return signReminder;
    }

    /**
     * Returns true when the id was not stored yet and a row was inserted, and false when the
     * existing row was updated.
     */
    public boolean saveReminder(SignReminder signReminder) {
        boolean isInsert = true;
        String id = signReminder.getId();
        ContentValues cvs = toContentValues(signReminder);
        SignReminder obj = findById7(id);
        if (obj == null) {// 不存在
            insertOne(SignReminderTable.TABLE_NAME, cvs);
        } else {
            isInsert = false;
            String selection = "network" + "=?" + " AND " + "category" + "=?"
                    + " AND " + "id" + "=?";
            String[] whereArgs = new String[]{network, mCategory, id};
            update(SignReminderTable.TABLE_NAME, cvs, selection, whereArgs);
        }
        return isInsert;
    }

    public void deleteReminder(SignReminder signReminder) {
        // A null reminder is ignored.
        if (signReminder != null) {
            String selection = "network" + "=?" + " AND " + "category" + "=?" + " AND " + "id" + "=?";
            delete(SignReminderTable.TABLE_NAME, selection, new String[]{network, mCategory, signReminder.getId()});
        }
    }

    /**
     * Returns the first row with this id in the network and category, or null.
     */
    public SignReminder findById7(String itemId) {
        SignReminder signReminder = null;
        Cursor cursor = query(SignReminderTable.TABLE_NAME, null, "network" + "=?" + " AND "
                + "category" + "=?" + " AND " + "id" + "=?", new String[]{network, mCategory, itemId}, null);
        if (cursor.moveToFirst()) {
            signReminder = SignReminder.fromCursor(cursor);
        }
        cursor.close();
        return signReminder;
    }

    @Override
    public Object findById(String id) {
        return findById7(id);
    }

    /**
     * Column names for the reminder table; these three columns are added to the ones
     * FeedCacheTable supplies.
     */
    public static final class SignReminderTable implements TableColumns {
        private SignReminderTable() {
        }

        public final static String TABLE_NAME = "signreminderinfos";
        public final static String IS_REMIND = "isremind";
        public final static String REMIND_TIME = "remindTime";
        public final static String REMIND_DAYS = "remindDays";

        public final static SqlTable SCHEMA = new FeedCacheTable(TABLE_NAME)
                .addColumn(IS_REMIND, ColumnType.INTEGER)
                .addColumn(REMIND_TIME, ColumnType.TEXT)
                .addColumn(REMIND_DAYS, ColumnType.TEXT);

    }

}
