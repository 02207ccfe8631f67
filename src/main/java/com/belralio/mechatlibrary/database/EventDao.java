/*
 * Stores system events (redirect, alloc_us and re_alloc_us) in SQLite and reads them back as typed
 * Event objects, through one shared instance. Every query goes to a table whose name is rebuilt
 * from the stored cookie and unit id on each call, so which rows are seen depends on the current
 * preferences. Writes map each subtype's fields onto fixed columns, and cursorToEvent reverses the
 * same mapping. Reads page through rows by the integer Id column: getRecentEvents treats Ids as
 * running from 1 up to the row count, and clearEvents resets the sequence so that numbering starts
 * over.
 */
package com.belralio.mechatlibrary.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belralio.mechatlibrary.model.AllocUsMessage;
import com.belralio.mechatlibrary.model.Event;
import com.belralio.mechatlibrary.model.ReAllocUsMessage;
import com.belralio.mechatlibrary.model.RedirectMessage;
import com.belralio.mechatlibrary.util.CommonUtils;
import com.belralio.mechatlibrary.util.ConsoleLog;
import com.belralio.mechatlibrary.util.Logger;
import com.belralio.mechatlibrary.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class EventDao {

    /**
     * Also the prefix of every table name, besides serving as the log tag.
     */
    public static final String TAG = "MCEvent";

    public static final String _ID = "_id";
    public static final String COLUMN_TYPE = "_type";
    public static final String COLUMN_CREATED_TIME = "_createdTime";
    public static final String COLUMN_USNAME = "usname";
    public static final String COLUMN_USID = "usid";
    public static final String COLUMN_AVATAR_URL = "avatarUrl";
    public static final String COLUMN_REDIRECT_AVATAR_URL = "redirect_avatar_url";
    public static final String COLUMN_REDIRECT_USNAME = "redirect_usname";
    public static final String COLUMN_REDIRECT_USID = "redirect_usid";

    /**
     * Opened once in the constructor and shared by all calls; insertEvents relies on its single
     * transaction covering the nested insertEvent calls.
     */
    private SQLiteDatabase database;

    private PreferenceStore sessionInfo;

    /**
     * Volatile so that the double-checked lock in getInstance(Context) hands other threads a fully
     * built instance.
     */
    private volatile static EventDao instance;

    /**
     * Joins the tag, the MD5 of the cookie and the unit id, so each cookie and unit pair gets its
     * own table. Because preferences are read on every call, a change of cookie or unit switches
     * the table between one call and the next.
     */
    private String tableName() {
        return TAG + CommonUtils.md5(sessionInfo.getCookie()) + sessionInfo.getUnitId();
    }

    /**
     * Preferences are only read later by tableName, so the constructor needs the context just for
     * the helper and the store.
     */
    private EventDao(Context context) {
        DatabaseHelper openHelper = new DatabaseHelper(context);
        sessionInfo = new PreferenceStore(context);
        database = openHelper.getWritableDatabase();
    }

    /**
     * Returns null until getInstance(Context) has run once.
     */
    public static EventDao getInstance() {
        return instance ;
    }

    /**
     * Only the context passed on the first call is used to build the instance; contexts passed
     * later are ignored.
     */
    public static EventDao getInstance(Context context) {
        if (instance == null) {
            synchronized (EventDao.class) {
                if (instance == null) {
                    instance = new EventDao(context) ;
                }
            }
        }
        return instance ;
    }

    /**
     * Returns 0 if the query throws, for example when the current table does not exist, and
     * getRecentEvents then asks for an empty Id range.
     */
    private long getCount() {
        long result = 0;
        String sql = "select count(*) from " + tableName();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            cursor.moveToFirst();
            result = cursor.getLong(0);
        } catch (Exception e) {
            ConsoleLog.error(TAG, "getCount() error = " +e.toString());
        }finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }


    /**
     * Returns up to length events stored just before the one whose _id is id, in ascending Id
     * order. It first maps the string id to its integer Id and then reads the Id range below it;
     * an unknown id or a query error gives an empty list.
     */
    public List<Event> getEventsBefore(String id, int length) {

        List<Event> list = new ArrayList<Event>();

        String event_id = null;
        String sql = "select Id from " + tableName() + " where _id = ?";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, new String[]{id});
            if (cursor != null && cursor.moveToFirst()) {
                event_id = cursor.getString(0);
            }
        } catch (Exception e) {
            ConsoleLog.error(TAG, "getMCEvents() id error = " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (event_id != null) {
            // For Id 40 and length 10 the range is 30 to 39, so at most ten rows; fewer come back
            // where Ids are missing or the range runs below 1. parseInt sits outside the try, so a
            // non-numeric Id throws to the caller.
            sql = "select * from " + tableName() + " where Id between " + (Integer.parseInt(event_id) - length) + " and " + (Integer.parseInt(event_id) - 1) + " order by Id";
            Cursor cur = null;
            try {
                cur = database.rawQuery(sql, null);
                while (cur.moveToNext()){
                    // cursorToEvent returns null for a type it does not know, and that null is
                    // added to the list as it is.
                    list.add(cursorToEvent(cur));
                }

            } catch (Exception e) {
                ConsoleLog.error(TAG, "getMCEvents() error = " + e.toString());
            } finally {
                if (cur != null) {
                    cur.close();
                }
            }
        }
        return list;
    }

    /**
     * Deletes every row of the current table, then sets its sqlite_sequence entry to 0 so the next
     * autoincrement key is 1 again, which the Id-range reads rely on.
     */
    public void clearEvents() {
        database.delete(tableName(),null,null);
        String sql = "update sqlite_sequence SET seq = 0 where name = '" + tableName() + "';";
        database.execSQL(sql);
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public Cursor getAllEventsCursor() {
        String sql = "SELECT * FROM " + tableName();
        return database.rawQuery(sql, null);
    }

    /**
     * Writes the common id, type and time, then the extra fields of the subtype named by the type
     * string; each cast assumes the object's class matches that string. Other types store only the
     * common columns. Returns the new row id, or -1 when SQLiteDatabase.insert fails.
     */
    public long insertEvent(Event event ) {

        ContentValues values = new ContentValues();
        values.put(EventDao._ID, event.getId());
        values.put(EventDao.COLUMN_TYPE, event.getType());
        values.put(EventDao.COLUMN_CREATED_TIME, event.getCreateTime());
        if ("redirect".equals(event.getType())) {
            RedirectMessage redirectMessage = (RedirectMessage)event;
            // Each getter goes into a fixed column whatever the column's name, such as session id
            // into usname and redirect avatar URL into redirect_usid. cursorToEvent reads the same
            // pairs back, so a change to one side must be made on the other too.
            values.put(EventDao.COLUMN_USNAME, redirectMessage.getSessionId());
            values.put(EventDao.COLUMN_USID, redirectMessage.getUsid());
            values.put(EventDao.COLUMN_AVATAR_URL, redirectMessage.getSessionName());
            values.put(EventDao.COLUMN_REDIRECT_AVATAR_URL, redirectMessage.getRedirectSessionAvatar());
            values.put(EventDao.COLUMN_REDIRECT_USNAME, redirectMessage.getRedirectSessionName());
            values.put(EventDao.COLUMN_REDIRECT_USID, redirectMessage.getRedirectAvatarUrl());
        } else if ("alloc_us".equals(event.getType())) {
            AllocUsMessage allocUsMessage = (AllocUsMessage)event;
            values.put(EventDao.COLUMN_USNAME, allocUsMessage.getSessionId());
            values.put(EventDao.COLUMN_AVATAR_URL, allocUsMessage.getSessionName());
            values.put(EventDao.COLUMN_USID, allocUsMessage.getUsid());
        } else if ("re_alloc_us".equals(event.getType())) {
            ReAllocUsMessage reAllocUsMessage = (ReAllocUsMessage)event;
            values.put(EventDao.COLUMN_USNAME, reAllocUsMessage.getSessionId());
            Logger.info(TAG, "save usname = " + reAllocUsMessage.getSessionId());
            values.put(EventDao.COLUMN_AVATAR_URL, reAllocUsMessage.getSessionName());
            values.put(EventDao.COLUMN_USID, reAllocUsMessage.getUsid());
        }
        return database.insert(tableName(), null, values);
    }

    /**
     * Commits all events together. An exception from any insertEvent ends the transaction unmarked
     * and rolls back the whole batch, while an insert that only returns -1 does not.
     */
    public void insertEvents(List<Event> events) {
        database.beginTransaction();
        try {
            for(Event e:events){
                insertEvent( e);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }


    /**
     * True when the current table has a row with the event's _id; false when it has none or the
     * query throws.
     */
    public boolean isEventExist(Event event) {

        boolean result = false;
        String sql = "SELECT * FROM " + tableName() + " WHERE _id=?";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, new String[]{event.getId()});
            if (cursor != null && cursor.moveToFirst()) {
                result = true;
            }
        } catch (Exception e) {
            ConsoleLog.error(TAG, "findEvent() error = " +e.toString());
        }  finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;

    }
    /**
     * Builds the subtype named by the row's _type from the cursor's current row without moving the
     * cursor, and returns null for any other type. Expects every column the subtype reads to be
     * present in the result, as select * gives.
     */
    public Event cursorToEvent(Cursor cursor) {

        Event event = null;
        String event_type = cursor.getString(cursor.getColumnIndex(EventDao.COLUMN_TYPE));
        if ("redirect".equals(event_type)) {
            event = new RedirectMessage();
            ((RedirectMessage)event).setId(cursor.getString(cursor.getColumnIndex(EventDao._ID)));
            ((RedirectMessage)event).setUsid(cursor.getString(cursor.getColumnIndex(EventDao.COLUMN_USID)));
            ((RedirectMessage)event).setType(cursor.getString(cursor.getColumnIndex(EventDao.COLUMN_TYPE)));
            ((RedirectMessage)event).setCreateTime(cursor.getString(cursor.getColumnIndex(EventDao.COLUMN_CREATED_TIME)));
            ((RedirectMessage)event).setSessionId(cursor.getString(cursor.getColumnIndex(EventDao.COLUMN_USNAME)));
            ((RedirectMessage)event).setSessionName(cursor.getString(cursor.getColumnIndex(EventDao.COLUMN_AVATAR_URL)));
            ((RedirectMessage)event).setRedirectSessionAvatar(cursor.getString(cursor.getColumnIndex(EventDao.COLUMN_REDIRECT_AVATAR_URL)));
            ((RedirectMessage)event).setRedirectSessionName(cursor.getString(cursor.getColumnIndex(EventDao.COLUMN_REDIRECT_USNAME)));
            ((RedirectMessage)event).setRedirectAvatarUrl(cursor.getString(cursor.getColumnIndex(EventDao.COLUMN_REDIRECT_USID)));
        } else if ("alloc_us".equals(event_type)) {
            event = new AllocUsMessage();
            ((AllocUsMessage)event).setId(cursor.getString(cursor.getColumnIndex(EventDao._ID)));
            ((AllocUsMessage)event).setType(cursor.getString(cursor.getColumnIndex(EventDao.COLUMN_TYPE)));
            ((AllocUsMessage)event).setCreateTime(cursor.getString(cursor.getColumnIndex(EventDao.COLUMN_CREATED_TIME)));
            ((AllocUsMessage)event).setSessionId(cursor.getString(cursor.getColumnIndex(EventDao.COLUMN_USNAME)));
            ((AllocUsMessage)event).setUsid(cursor.getString(cursor.getColumnIndex(EventDao.COLUMN_USID)));
            ((AllocUsMessage)event).setSessionName(cursor.getString(cursor.getColumnIndex(EventDao.COLUMN_AVATAR_URL)));
        } else if ("re_alloc_us".equals(event_type)) {
            event = new ReAllocUsMessage();
            ((ReAllocUsMessage)event).setId(cursor.getString(cursor.getColumnIndex(EventDao._ID)));
            ((ReAllocUsMessage)event).setType(cursor.getString(cursor.getColumnIndex(EventDao.COLUMN_TYPE)));
            ((ReAllocUsMessage)event).setCreateTime(cursor.getString(cursor.getColumnIndex(EventDao.COLUMN_CREATED_TIME)));
            ((ReAllocUsMessage)event).setSessionId(cursor.getString(cursor.getColumnIndex(EventDao.COLUMN_USNAME)));
            ((ReAllocUsMessage)event).setUsid(cursor.getString(cursor.getColumnIndex(EventDao.COLUMN_USID)));
            ((ReAllocUsMessage)event).setSessionName(cursor.getString(cursor.getColumnIndex(EventDao.COLUMN_AVATAR_URL)));
        }
        return event;

    }

    /**
     * get recent number of events
     */
    public List<Event> getRecentEvents(int length) {

        List<Event> list = new ArrayList<Event>();
        // Uses the row count as the highest Id, which holds while Ids run from 1 without gaps.
        long maxId = getCount();
        // With 50 rows and length 20 the range is Id 31 to 50, returned oldest first. A length
        // above the count gives a range starting at or below 0, which returns every row.
        String query = "select * from " + tableName() + " where Id between "+(maxId - length + 1)+" and "+maxId+" order by Id";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    list.add(cursorToEvent(cursor));
                }
            }
        } catch (Exception e) {
            ConsoleLog.error(TAG, "getRecentMCEvents() error = " +e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

}
