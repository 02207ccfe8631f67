/*
 * Caches chat group membership as one (groupId, personId) row per member. insertParticipants
 * replaces the members of each group it is given, removing that group's old rows before queuing
 * new pairs for one bulk insert. The static queryGroupIdsByPersonIds runs raw SQL on
 * StoreManager's database to find the groups that contain any of a set of people. Row deletion by
 * group or by person is also provided, while the single-item insert, update and lookup members
 * return 0 or null.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;

import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.Column.ColumnType;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;
import com.melvenix.android.util.StringUtils2;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.ui.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class ParticipantCacheDao extends CategoryDao {

    public static final class ParticipantTable implements TableColumns {

        public static final String tableName = "ParticipantCacheItem";

        public static final String groupId = "groupId";
        public static final String personId = "personId";

        public static final SqlTable SCHEMA = new FeedCacheTable(tableName)
                .addColumn(groupId, ColumnType.TEXT)
                .addColumn(personId, ColumnType.TEXT);
    }

    /**
     * Picks which of two provider URIs getContentUri returns; it is changed only through
     * setUseZwykProvider.
     */
    private boolean useZwykProvider = false;


    public ParticipantCacheDao(Context context) {
        super(context);
    }

    /**
     * 根据人员id查找其所在的所有群组id，没有结果时返回null
     */
    public static List<String> queryGroupIdsByPersonIds(List<String> personIds) {
        // groupIds stays null for empty input or no matching rows. It is an empty list only when
        // rows matched but every groupId was null.
        List<String> groupIds = null;
        if (personIds == null || personIds.isEmpty()) {
            return groupIds;
        }

        // The joined string is pasted into the SQL text as it is, not bound as arguments, so it
        // must already form a valid IN list.
        String ids = StringUtils2.joinForSqlIn(personIds);

        if (TextUtils.isEmpty(ids)) {
            return groupIds;
        }

        // GROUP BY makes each group appear once even when several of the given people belong to
        // it. For example, p1 and p2 both in g1 and p2 also in g2 yields g1 and g2.
        String selection = ParticipantTable.personId + " in (" + ids + ") group by " + ParticipantTable.groupId;
        String sql = "SELECT " + ParticipantTable.groupId + " FROM " + ParticipantTable.tableName + " WHERE " + selection;
        DebugLog.logInfoTagged("XTParticipantDataHelper", "queryGroupIdByPersonIds-> " + sql);
        Cursor cursor = StoreManager.getWritableDatabase().rawQuery(sql, null);
        if (cursor != null && cursor.moveToFirst()) {
            groupIds = new ArrayList<String>();
            // Walks from the first row until after the last, skipping null group ids.
            while (!cursor.isAfterLast()) {
                if (cursor.getString(0) != null) {
                    groupIds.add(cursor.getString(0));
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        return groupIds;
    }


    /**
     * Maps one person to a two-column row. insertParticipants builds its rows inline from id
     * strings instead.
     */
    private ContentValues toContentValues(String groupId, Person participant) {
        ContentValues values = new ContentValues();
        values.put(ParticipantTable.groupId, groupId);
        values.put(ParticipantTable.personId, participant.id);
        return values;
    }

    /**
     * Left empty; membership is written through insertParticipants.
     */
    @Override
    public void saveAll(List listData) {

    }

    /**
     * Groups with no participant ids are skipped, so their stored members are kept. Each listed
     * group's old rows are deleted right away, inside the loop, while all new rows go in one bulk
     * call afterward. Duplicate ids in a group produce duplicate rows. For example, g1 with [p1,
     * p2] loses its old rows and gains two.
     */
    public void insertParticipants(List<ChatGroup> listData) {
        ArrayList<ContentValues> array = new ArrayList<ContentValues>();
        for (ChatGroup group : listData) {
            if (group.paticipantIds == null || group.paticipantIds.size() == 0)
                continue;
            this.deleteByGroupId(group.groupId);
            for (String person : group.paticipantIds) {
                ContentValues values = new ContentValues();
                values.put(ParticipantTable.groupId, group.groupId);
                values.put(ParticipantTable.personId, person);
                array.add(values);
            }
        }
        ContentValues[] values = new ContentValues[array.size()];
        bulkInsertRows(array.toArray(values));
    }

    @Override
    public int deleteAll() {
        return 0;
    }

    /**
     * Returns the number of rows deleted for that group. The database comes from
     * DbManager.getDatabase(groupId, true) rather than from the provider URI.
     */
    public int deleteByGroupId(String groupId) {
        SQLiteDatabase db = DbManager.getDatabase(groupId, true);
        return db.delete(ParticipantTable.tableName, ParticipantTable.groupId + "=?", new String[]{groupId});
    }

    @Override
    public CursorLoader createLoader() {
        return null;
    }


    @Override
    protected Uri getContentUri() {
        // false selects ZWYXTMelvenixProvider.XT_PARTICIPANT_URI. true selects
        // ZWYMelvenixProvider.OUT_PARTICIPANT_URI. The flag is read on every call.
        if (!useZwykProvider)
            return ZWYXTMelvenixProvider.XT_PARTICIPANT_URI;
        else
            return ZWYMelvenixProvider.OUT_PARTICIPANT_URI;
    }

    public int insertParticipant(Person item) {
        return 0;
    }

    @Override
    public int update(Object obj) {
        return updateParticipant((Person) obj);
    }

    @Override
    public Object findById(String id) {
        return queryById(id);
    }

    public int insert(Object obj) {
        return insertParticipant((Person) obj);
    }

    public int updateParticipant(Person item) {
        return 0;
    }

    public void setUseZwykProvider(boolean useZwykProvider) {
        this.useZwykProvider = useZwykProvider;
    }

    @Override
    public int deleteById(int id) {
        return 0;
    }

    public Person queryById(String participantId) {
        return null;
    }

    /**
     * Matches on personId only, so the person is removed from every group, and the count of
     * deleted rows is returned.
     */
    @Override
    public int deleteEntity(Object obj) {
        return deleteRows(ParticipantTable.personId + "=?", new String[]{((Person) obj).id});
    }
}
