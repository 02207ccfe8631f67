/*
 * Stores chat messages in a per-session SQLite table and rebuilds typed ChatMessage objects from
 * its rows, through one shared instance; numeric type 0 is plain text, 1 is image and 2 is voice.
 * The table name is rebuilt from the stored cookie and unit id on every call, so each method acts
 * on the table for the current preferences. Messages are keyed by their string _id:
 * saveMessageIfNotExist and saveMessages skip ids already present, and the two update methods
 * rewrite the row found by id. Reads page through rows by the integer Id column, assuming it runs
 * from 1 to the row count, which clearMessages restores by resetting the sequence.
 */
package com.belralio.mechatlibrary.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belralio.mechatlibrary.model.ChatMessage;
import com.belralio.mechatlibrary.model.ImageMessage;
import com.belralio.mechatlibrary.model.PlainTextMessage;
import com.belralio.mechatlibrary.model.VoiceMessage;
import com.belralio.mechatlibrary.util.CommonUtils;
import com.belralio.mechatlibrary.util.ConsoleLog;
import com.belralio.mechatlibrary.util.Logger;
import com.belralio.mechatlibrary.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class MessageDao {

    /**
     * Also the prefix of every table name, besides serving as the log tag.
     */
    public static final String TAG = "MCMessage";

    public static final String _ID = "_id";
    public static final String COLUMN_TYPE = "_type";
    public static final String COLUMN_CONTENT = "_content";
    public static final String COLUMN_CREATE_TIME = "_createTime";
    public static final String COLUMN_FROM_NAME = "_fromName";
    public static final String COLUMN_STATUS = "_status";
    public static final String COLUMN_DIRECTION = "_direction";
    public static final String COLUMN_NET_URL = "_netUrl";
    public static final String COLUMN_LOCAL_URL = "_localUrl";
    public static final String COLUMN_DURATION = "_duration";

    private SQLiteDatabase database;
    private PreferenceStore sessionInfo;
    /**
     * Volatile so that the double-checked lock in getInstance(Context) hands other threads a fully
     * built instance.
     */
    private volatile static MessageDao instance;

    /**
     * Joins the tag, the MD5 of the cookie and the unit id, so each cookie and unit pair has its
     * own table; it is recomputed on every call, so a preference change switches tables between
     * calls.
     */
    private String tableName() {
        return TAG + CommonUtils.md5(sessionInfo.getCookie()) + sessionInfo.getUnitId();
    }

    /**
     * The writable database opened here is kept for the life of the instance and shared by every
     * method.
     */
    private MessageDao(Context context) {
        DatabaseHelper openHelper = new DatabaseHelper(context);
        database = openHelper.getWritableDatabase();
        sessionInfo = new PreferenceStore(context);
    }

    /**
     * Returns null until getInstance(Context) has run once.
     */
    public static MessageDao getInstance() {
        return instance;
    }

    /**
     * Only the context from the first call builds the instance; later contexts are ignored.
     */
    public static MessageDao getInstance(Context context) {
        if (instance == null) {
            synchronized (MessageDao.class) {
                if (instance == null) {
                    instance = new MessageDao(context);
                }
            }
        }
        return instance;

    }

    /**
     * Returns 0 if the query throws, such as when the current table does not exist.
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
            ConsoleLog.error(TAG, "getCount() error = " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns up to length messages stored just before the one whose _id is id, oldest first. The
     * string id is first mapped to its integer Id; an unknown id or a query error gives an empty
     * list.
     */
    public List<ChatMessage> getMessagesBefore(String id, int length) {

        List<ChatMessage> list = new ArrayList<ChatMessage>();
        String msg_id = null;
        String sql = "select Id from " + tableName() + " where _id = ?";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, new String[]{id});
            if (cursor != null && cursor.moveToFirst()) {
                msg_id = cursor.getString(0);
            }
        } catch (Exception e) {
            ConsoleLog.error(TAG, "getMessageList(String id, int length) id error = " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (msg_id != null) {
            // For Id 100 and length 15 the range is 85 to 99. parseInt is outside the try, so a
            // non-numeric Id throws to the caller.
            sql = "select * from " + tableName() + " where Id between " + (Integer.parseInt(msg_id) - length) + " and " + (Integer.parseInt(msg_id) - 1) + " order by Id";
            Cursor cur = null;
            try {
                cur = database.rawQuery(sql, null);
                while (cur.moveToNext()) {
                    // cursorToMessage gives null for a type other than 0, 1 or 2, and that null is
                    // added as it is.
                    list.add(cursorToMessage(cur));
                }

            } catch (Exception e) {
                ConsoleLog.error(TAG, "getMessageList(String id, int length) error = " + e.toString());
            } finally {
                if (cur != null) {
                    cur.close();
                }
            }
        }
        return list;

    }

    /**
     * Deletes all rows, then sets the sqlite_sequence entry to 0 so the next autoincrement key is
     * 1, keeping Ids aligned with the row count that getRecentMessages uses.
     */
    public void clearMessages() {
        database.delete(tableName(), null, null);
        String sql = "update sqlite_sequence SET seq = 0 where name = '" + tableName() + "';";
        database.execSQL(sql);
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    public Cursor getAllMessagesCursor() {
        String sql = "SELECT * FROM " + tableName();
        return database.rawQuery(sql, null);

    }


    /**
     * Finds the row by the message's current id and rewrites it with newId in _id plus every other
     * field taken from the message. The integer Id is not touched, so the message keeps its place
     * in paging order. Columns not put here, such as the URL columns for plain text, keep their
     * stored values. An absent old id changes no row, and exceptions from update are not caught
     * here, unlike in updateMessage.
     */
    public void updateMessageWithNewId(ChatMessage message, final String newId) {
        String whereClause = MessageDao._ID + "=?";
        String[] args = {message.getId()};

        Logger.info("updateMCMessage ", " id = " + message.getId());
        ContentValues values = new ContentValues();
        values.put(_ID, newId);
        values.put(COLUMN_TYPE, message.getType());
        values.put(COLUMN_CONTENT, message.getContent());
        values.put(COLUMN_CREATE_TIME, message.getCreateTime());
        values.put(COLUMN_FROM_NAME, message.getFromName());
        values.put(COLUMN_STATUS, message.getStatus());
        values.put(COLUMN_DIRECTION, message.getDirection());
        // type 1: image
        if (1 == message.getType()) {
            values.put(COLUMN_NET_URL, ((ImageMessage) message).getPicUrl());
            values.put(COLUMN_LOCAL_URL, ((ImageMessage) message).getLocalPath());
        }
        // type 2: voice
        if (2 == message.getType()) {
            values.put(COLUMN_NET_URL, ((VoiceMessage) message).getVoiceUrl());
            values.put(COLUMN_LOCAL_URL, ((VoiceMessage) message).getLocalPath());
            values.put(COLUMN_DURATION, ((VoiceMessage) message).getDuration());
        }
        database.update(tableName(), values, whereClause, args);
    }

    /**
     * Saves the batch in one transaction, skipping ids already stored. The existence check runs on
     * the same connection inside the transaction, so it sees rows inserted earlier in the batch,
     * and an id repeated in the list is stored once. An exception rolls back the whole batch.
     */
    public void saveMessages(List<ChatMessage> messages) {
        database.beginTransaction();
        try {
            for (ChatMessage m : messages) {
                saveMessageIfNotExist(m);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Builds the subclass picked by the row's numeric _type from the cursor's current row without
     * moving it, and returns null for any type other than 0, 1 or 2. Status is read back as a
     * string, and direction and duration as ints.
     */
    public ChatMessage cursorToMessage(Cursor cursor) {

        ChatMessage chatMessage = null;
        int type;
        type = cursor.getInt(cursor.getColumnIndex(MessageDao.COLUMN_TYPE));
        if (type == 0) {
            // The plain-text message is built with a null argument, and each of its fields is then
            // set from the row.
            chatMessage = new PlainTextMessage(null);
            ((PlainTextMessage) chatMessage).setId(cursor.getString(cursor.getColumnIndex(MessageDao._ID)));
            ((PlainTextMessage) chatMessage).setType(cursor.getInt(cursor.getColumnIndex(MessageDao.COLUMN_TYPE)));
            ((PlainTextMessage) chatMessage).setContent(cursor.getString(cursor.getColumnIndex(MessageDao.COLUMN_CONTENT)));
            ((PlainTextMessage) chatMessage).setCreateTime(cursor.getString(cursor.getColumnIndex(MessageDao.COLUMN_CREATE_TIME)));
            ((PlainTextMessage) chatMessage).setFromName(cursor.getString(cursor.getColumnIndex(MessageDao.COLUMN_FROM_NAME)));
            ((PlainTextMessage) chatMessage).setStatus(cursor.getString(cursor.getColumnIndex(MessageDao.COLUMN_STATUS)));
            ((PlainTextMessage) chatMessage).setDirection(cursor.getInt(cursor.getColumnIndex(MessageDao.COLUMN_DIRECTION)));
        } else if (1 == type) {
            chatMessage = new ImageMessage();
            ((ImageMessage) chatMessage).setId(cursor.getString(cursor.getColumnIndex(MessageDao._ID)));
            ((ImageMessage) chatMessage).setType(cursor.getInt(cursor.getColumnIndex(MessageDao.COLUMN_TYPE)));
            ((ImageMessage) chatMessage).setContent(cursor.getString(cursor.getColumnIndex(MessageDao.COLUMN_CONTENT)));
            ((ImageMessage) chatMessage).setCreateTime(cursor.getString(cursor.getColumnIndex(MessageDao.COLUMN_CREATE_TIME)));
            ((ImageMessage) chatMessage).setFromName(cursor.getString(cursor.getColumnIndex(MessageDao.COLUMN_FROM_NAME)));
            ((ImageMessage) chatMessage).setStatus(cursor.getString(cursor.getColumnIndex(MessageDao.COLUMN_STATUS)));
            ((ImageMessage) chatMessage).setDirection(cursor.getInt(cursor.getColumnIndex(MessageDao.COLUMN_DIRECTION)));
            ((ImageMessage) chatMessage).setPicUrl(cursor.getString(cursor.getColumnIndex(MessageDao.COLUMN_NET_URL)));
            ((ImageMessage) chatMessage).setLocalPath(cursor.getString(cursor.getColumnIndex(MessageDao.COLUMN_LOCAL_URL)));
        } else if (2 == type) {
            chatMessage = new VoiceMessage();
            ((VoiceMessage) chatMessage).setId(cursor.getString(cursor.getColumnIndex(MessageDao._ID)));
            ((VoiceMessage) chatMessage).setType(cursor.getInt(cursor.getColumnIndex(MessageDao.COLUMN_TYPE)));
            ((VoiceMessage) chatMessage).setContent(cursor.getString(cursor.getColumnIndex(MessageDao.COLUMN_CONTENT)));
            ((VoiceMessage) chatMessage).setCreateTime(cursor.getString(cursor.getColumnIndex(MessageDao.COLUMN_CREATE_TIME)));
            ((VoiceMessage) chatMessage).setFromName(cursor.getString(cursor.getColumnIndex(MessageDao.COLUMN_FROM_NAME)));
            ((VoiceMessage) chatMessage).setStatus(cursor.getString(cursor.getColumnIndex(MessageDao.COLUMN_STATUS)));
            ((VoiceMessage) chatMessage).setDirection(cursor.getInt(cursor.getColumnIndex(MessageDao.COLUMN_DIRECTION)));
            ((VoiceMessage) chatMessage).setVoiceUrl(cursor.getString(cursor.getColumnIndex(MessageDao.COLUMN_NET_URL)));
            ((VoiceMessage) chatMessage).setLocalPath(cursor.getString(cursor.getColumnIndex(MessageDao.COLUMN_LOCAL_URL)));
            ((VoiceMessage) chatMessage).setDuration(cursor.getInt(cursor.getColumnIndex(MessageDao.COLUMN_DURATION)));

        }
        return chatMessage;

    }

    /**
     * Returns 10 without writing when a row with the message's id already exists; otherwise
     * returns the new row id, or -1 when the insert fails.
     */
    public long saveMessageIfNotExist(ChatMessage message) {
        long rowId = 10;

        Logger.debug(TAG,"save id saveMCMessageForNoExist");
        if (hasMessage(message)) {
            return rowId;
        }

        ContentValues values = new ContentValues();
        values.put(_ID, message.getId());
        values.put(COLUMN_TYPE, message.getType());
        values.put(COLUMN_CONTENT, message.getContent());
        values.put(COLUMN_CREATE_TIME, message.getCreateTime());
        values.put(COLUMN_FROM_NAME, message.getFromName());
        values.put(COLUMN_STATUS, message.getStatus());
        values.put(COLUMN_DIRECTION, message.getDirection());
        // Only image and voice messages fill the URL columns, and only voice fills duration; for
        // plain text those columns are left out of the insert.
        if (1 == message.getType()) {
            values.put(COLUMN_NET_URL, ((ImageMessage) message).getPicUrl());
            values.put(COLUMN_LOCAL_URL, ((ImageMessage) message).getLocalPath());
        }
        if (2 == message.getType()) {
            values.put(COLUMN_NET_URL, ((VoiceMessage) message).getVoiceUrl());
            values.put(COLUMN_LOCAL_URL, ((VoiceMessage) message).getLocalPath());
            values.put(COLUMN_DURATION, ((VoiceMessage) message).getDuration());
        }
        rowId = database.insert(tableName(), null, values);
        return rowId;
    }


    /**
     * Rewrites the row whose _id equals the message's id, keeping that id. An absent id changes
     * nothing, and any exception from update is logged and swallowed, so the caller gets no signal
     * either way.
     */
    public void updateMessage(ChatMessage message) {
        String whereClause = MessageDao._ID + "=?";
        String[] args = {message.getId()};

        Logger.info("updateMCMessage ", " id = " + message.getId());
        ContentValues values = new ContentValues();
        values.put(_ID, message.getId());
        values.put(COLUMN_TYPE, message.getType());
        values.put(COLUMN_CONTENT, message.getContent());
        values.put(COLUMN_CREATE_TIME, message.getCreateTime());
        values.put(COLUMN_FROM_NAME, message.getFromName());
        values.put(COLUMN_STATUS, message.getStatus());
        values.put(COLUMN_DIRECTION, message.getDirection());
        if (1 == message.getType()) {
            values.put(COLUMN_NET_URL, ((ImageMessage) message).getPicUrl());
            values.put(COLUMN_LOCAL_URL, ((ImageMessage) message).getLocalPath());
        }
        if (2 == message.getType()) {
            values.put(COLUMN_NET_URL, ((VoiceMessage) message).getVoiceUrl());
            values.put(COLUMN_LOCAL_URL, ((VoiceMessage) message).getLocalPath());
            values.put(COLUMN_DURATION, ((VoiceMessage) message).getDuration());
        }
        try {
            database.update(tableName(), values, whereClause, args);
        } catch (Exception e) {
            Logger.error(TAG, "updateMCMessage() error = " + e.toString());
            e.printStackTrace();
        }

    }


    /**
     * True when the current table has a row with the message's id. It is false both when there is
     * none and when the query throws, so after an error saveMessageIfNotExist goes on to insert.
     */
    public boolean hasMessage(ChatMessage message) {
        boolean result = false;
        String sql = "SELECT * FROM " + tableName() + " WHERE _id=?";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, new String[]{message.getId()});
            if (cursor != null && cursor.moveToFirst()) {
                result = true;
            }
        } catch (Exception e) {
            ConsoleLog.error(TAG, "findMessage() error = " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * get recent number of chatMessage
     *
     * @param length the number of chatMessage you want
     * @return a list of messages
     */
    public List<ChatMessage> getRecentMessages(int length) {

        List<ChatMessage> list = new ArrayList<ChatMessage>();
        // Uses the row count as the highest Id, which holds while Ids run from 1 without gaps.
        long maxId = getCount();
        // With 120 rows and length 30 the range is Id 91 to 120, oldest first; a length above the
        // count starts the range at or below 0 and returns every row.
        String query = "select * from " + tableName() + " where Id between " + (maxId - length + 1) + " and " + maxId + " order by Id";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    list.add(cursorToMessage(cursor));
                }
            }
        } catch (Exception e) {
            ConsoleLog.error(TAG, "getRecentMCMessages(int length) error = " + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

}
