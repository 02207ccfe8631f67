/*
 * Stores and reads Status rows for one timeline in the status_timeline table. Most queries are
 * scoped by this DAO's network plus the timeline type's ordinal, which is stored as the category.
 * Every row is built by toContentValues, which stamps this DAO's network and category next to the
 * status's id, send status and JSON, so a status saved here lands in this timeline. Single-row
 * reads and writes go through the inherited helpers such as queryRows and updateRows, while bulk
 * updates and deletes open the writable database directly under DbManager.LOCK. saveAll2 is the
 * sync path: it drops sent rows, updates statuses already stored and bulk-inserts the rest.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.melvenix.android.domain.Status;
import com.melvenix.android.model.TimelineType;
import com.melvenix.android.database.Column;
import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;
import com.melvenix.android.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class StatusTimelineDao extends CategoryDao {
    /**
     * Its ordinal is the value written to and matched against the category column; the name only
     * feeds mCategory.
     */
    private TimelineType timelineType;

    public StatusTimelineDao(Context context, TimelineType timelineType) {
        super(context);

        this.timelineType = timelineType;
        this.mCategory = timelineType.name();
    }

    /**
     * Returns the id of the first row in id-descending order for this network and category. It
     * returns "0" when the timeline has no rows or when that row can't be turned into a Status.
     */
    private String findLatestId() {
        String minId = "0";

        final Cursor cursor = queryRows(null, "network=? AND category=?", new String[] { this.network, String.valueOf(timelineType.ordinal()) }, "id DESC");

        if (cursor != null && cursor.moveToFirst()) {
            final Status status = Status.fromCursor(cursor);
            if (status != null) {
                minId = status.id;
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return minId;
    }

    /**
     * Network and category come from this DAO, not from the status, and the whole status is also
     * kept as JSON in the json column.
     */
    private ContentValues toContentValues(Status status) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("id", status.getId());
        contentValues.put("network", this.network);
        contentValues.put("category", timelineType.ordinal());
        contentValues.put(StatusTimelineTable.SEND_STATUS_COLUMN, status.sendStatus);
        contentValues.put("json", status.toJson());
        return contentValues;
    }

    @Override
    protected Uri getContentUri() {
        return ZWYMelvenixProvider.STATUS_URI;
    }

    // The new id is the latest stored id with "1" appended
    public String insertNew(Status status) {
        if (status == null) {
            return null;
        }
        final String minId = findLatestId();
        // With no stored rows findLatestId gives "0", so the first id is "01"; a latest id of "42"
        // gives "421".
        status.id = minId + "1";
        insertRow(toContentValues(status));
        // The caller's Status object also carries the new id after this call.
        return status.id;
    }

    /**
     * Changes only the row matching this network, category and the status's id, and returns the
     * number of rows changed, which is 0 when the status isn't stored here.
     */
    public int updateStatus(Status status) {
        DebugLog.logWithTag("DB", "update " + status.id);

        return updateRows(toContentValues(status), "network=? AND category=? AND id= ?", new String[] { this.network, String.valueOf(timelineType.ordinal()), status.id });
    }

    @Override
    public int update(Object obj) {
        // A non-Status argument throws ClassCastException; the same holds for deleteEntity.
        final Status status = (Status) obj;
        return updateStatus(status);
    }

    public void updateAll(List<Status> statusList) {
        DebugLog.logWithTag("DB", "updateAll " + statusList.size());
        // All updates run while holding DbManager.LOCK. No transaction is opened, so a
        // failure partway leaves the earlier rows already updated.
        synchronized (DbManager.LOCK) {
            final SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();

            final String category = String.valueOf(timelineType.ordinal());
            for (Status status : statusList) {
                final ContentValues contentValues = toContentValues(status);
                db.update(StatusTimelineTable.TABLE_NAME, contentValues, "network=? AND category=? AND id= ?", new String[] { this.network, category, status.id });
            }
        }
    }

    /**
     * Matches on id alone, so a row with that id in any network or category is rewritten with this
     * DAO's network and category.
     */
    public int updateById(String id, Status status) {
        return updateRows(toContentValues(status), "id=?", new String[] { id });
    }

    /**
     * Removes this timeline's rows whose send_status is 2 and returns how many were deleted.
     */
    public int deleteSent() {
        synchronized (DbManager.LOCK) {
            final SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
            return db.delete(StatusTimelineTable.TABLE_NAME, "network=? AND category=? AND send_status=?", new String[] { this.network,
                    String.valueOf(timelineType.ordinal()), String.valueOf(2) });
        }
    }

    /**
     * Returns the id that comes first when this timeline's send_status 0 rows are ordered by id
     * descending, or null when there is no such row.
     */
    public String findFirstUnsentId() {
        String firstId = null;

        final Cursor cursor = queryRows(null, "network=? AND category=? AND send_status=?", new String[] { this.network, String.valueOf(timelineType.ordinal()),
                String.valueOf(0) }, "id DESC");

        if (cursor != null && cursor.moveToFirst()) {
            final Status status = Status.fromCursor(cursor);
            if (status != null) {
                firstId = status.id;
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return firstId;
    }

    @Override
    public int deleteAll() {
        DebugLog.logWithTag("DB", "deleteAll ");
        synchronized (DbManager.LOCK) {
            final SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
            return db.delete(StatusTimelineTable.TABLE_NAME, "network=? AND category=?", new String[] { this.network, String.valueOf(timelineType.ordinal()) });
        }
    }

    @Override
    public int deleteEntity(Object obj) {
        final Status status = (Status) obj;
        return deleteStatus(status);
    }

    /**
     * Deletes by id alone, across every network and category.
     */
    public int deleteStatus(Status status) {
        return deleteRows("id=?", new String[] { status.getId() });
    }

    // Keeps the newest rows up to the given count and deletes the older ones
    @Override
    public int deleteById(int id) {
        int result = 0;

        DebugLog.logWithTag("DB", "deleteMore count = " + id);

        // Here id is a row count, not a row id; a count below 1 deletes nothing and returns 0.
        if (id >= 1) {
            String boundId = null;
            String cvsql = "select id,network,category from status_timeline where network=? AND category=? order by ID DESC limit " + String.valueOf(id);

            synchronized (DbManager.LOCK) {
                SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();

                Cursor cursor = db.rawQuery(cvsql, new String[] { this.network, String.valueOf(timelineType.ordinal()) });
                // The bound is the count-th newest id, read only when at least count rows exist,
                // because LIMIT returns exactly count rows only then. With fewer rows nothing is
                // deleted. Example: ids 5, 4, 3, 2 and 1 with count 3 give bound 3, and rows 2 and
                // 1 are removed.
                if (cursor != null && cursor.getCount() == id) {
                    if (cursor.moveToLast()) {
                        boundId = cursor.getString(0);
                    }
                }

                cursor.close();

                if (boundId != null) {
                    // Only rows strictly below the bound go, so the count newest rows remain.
                    result = db.delete(StatusTimelineTable.TABLE_NAME, "network=? AND category=? AND id<?",
                            new String[] { this.network, String.valueOf(timelineType.ordinal()), boundId });
                }
            }
        }

        return result;
    }

    /**
     * Returns null when the cursor is null or empty, otherwise up to limit statuses in getCursor
     * order. A row that Status.fromCursor can't convert is skipped but still uses up a position,
     * so the list can be shorter than limit.
     */
    public List<Status> getStatusList(int limit) {
        DebugLog.logWithTag("DB", "getListStatus pageSize = " + limit);

        List<Status> statusList = null;
        Cursor cursor = getCursor();

        if (cursor != null && cursor.moveToFirst()) {
            statusList = new ArrayList<Status>();

            for (cursor.moveToFirst(); !cursor.isAfterLast() && cursor.getPosition() < limit; cursor.moveToNext()) {
                final Status status = Status.fromCursor(cursor);
                if (status != null) {
                    statusList.add(status);
                }
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return statusList;
    }

    @Override
    public Object findById(String id) {
        return findStatusById(id);
    }

    /**
     * Reads the status with this id from this network and timeline through fromCursorWithoutCache,
     * or returns null when no row matches.
     */
    public Status findStatusById(String id) {
        DebugLog.logWithTag("DB", "query " + id);

        Status status = null;
        Cursor cursor = queryRows(null, "network=? AND category=? AND id= ?", new String[] { this.network, String.valueOf(timelineType.ordinal()), id }, null);
        if (cursor != null && cursor.moveToFirst()) {
            status = Status.fromCursorWithoutCache(cursor);
        }
        cursor.close();
        return status;
    }

    @Override
    public void saveAll(List list) {
        saveAll2(list);
    }

    /**
     * Sent rows are deleted first, so a status whose stored row was just removed counts as new and
     * is inserted again. Stored statuses are updated right away, while new ones are collected and
     * inserted together in one bulk call after the loop.
     */
    public void saveAll2(List<Status> statusList) {
        deleteSent();
        List<ContentValues> insertList = new ArrayList<ContentValues>();
        for (Status status : statusList) {
            Status localStatus = findStatusById(status.getId());
            if (localStatus != null) {
                // The incoming sendStatus is overwritten before the update, so a stored row ends
                // with send_status 0 whatever value arrived.
                status.sendStatus = 0;
                updateStatus(status);
            } else {
                insertList.add(toContentValues(status));
            }
        }
        // This runs even when every status was already stored, and it then gets an empty array.
        bulkInsertRows(insertList.toArray(new ContentValues[insertList.size()]));
    }

    /**
     * The hots timeline is queried with no sort order, and every other timeline is sorted by id
     * descending.
     */
    public Cursor getCursor() {
        DebugLog.logWithTag("DB", "getCursor");
        return timelineType.equals(TimelineType.hotsTimeline) ? query(getContentUri(), null, "network=? AND category=?", new String[] { this.network,
                String.valueOf(timelineType.ordinal()) }, null) : query(getContentUri(), null, "network=? AND category=?", new String[] { this.network,
                String.valueOf(timelineType.ordinal()) }, "id DESC");
    }

    @Override
    public CursorLoader createLoader() {
        DebugLog.logWithTag("DB", "getCursorLoader");
        return timelineType.equals(TimelineType.hotsTimeline) ? new CursorLoader(getContext(), getContentUri(), null, "network=? AND category=?", new String[] { this.network,
                String.valueOf(timelineType.ordinal()) }, null) : new CursorLoader(getContext(), getContentUri(), null, "network=? AND category=?", new String[] { this.network,
                String.valueOf(timelineType.ordinal()) }, "id DESC");
    }

    /**
     * Table definition: the columns FeedCacheTable supplies plus an INTEGER send_status column.
     * The private constructor keeps the class from being instantiated.
     */
    public static final class StatusTimelineTable implements TableColumns {
        public static final String TABLE_NAME = "status_timeline";
        public static final String SEND_STATUS_COLUMN = "send_status";
        public static final SqlTable SCHEMA = new FeedCacheTable(TABLE_NAME)
                .addColumn(SEND_STATUS_COLUMN, Column.ColumnType.INTEGER);

        private StatusTimelineTable() {
        }
    }
}
