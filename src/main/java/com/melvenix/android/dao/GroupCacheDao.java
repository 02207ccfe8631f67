package com.melvenix.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.config.MelvenixApplication;
import com.melvenix.android.database.Column.ColumnType;
import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;
import com.melvenix.android.domain.SearchParams;
import com.melvenix.android.ui.adapter.CommonItemHolder;
import com.melvenix.android.util.StringUtils2;
import com.dornemex.eas.eclite.cache.GroupCacheItem;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.cache.PublicGroupCacheItem;
import com.dornemex.eas.eclite.cache.TodoMsgStatusCacheItem;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class GroupCacheDao extends CategoryDao {
    protected int mode;
    private String publicId;
    private String tableName;


    public GroupCacheDao(Context context) {
        super(context);
        this.tableName = GroupCacheItem.DUMY.getStoreName();
    }

    public GroupCacheDao(Context context, int mode, String publicId) {
        super(context);
        this.mode = mode;
        this.publicId = publicId;
        // Mode 3 uses the public group store and mode 4 the "GroupCacheItem" table reached through
        // DbManager. Any other mode uses the default group store.
        if (this.mode == 3) {
            this.tableName = PublicGroupCacheItem.DUMY.getStoreName();
        } else if (this.mode == 4) {
            this.tableName = "GroupCacheItem";
        } else {
            this.tableName = GroupCacheItem.DUMY.getStoreName();
        }
    }

    /**
     * Returns the newest folded row with groupType 3 to 7 that is not deleted, with its last
     * message loaded. Its unreadCount is replaced by the total over all such folded groups. For
     * example, folded accounts with 2, 0 and 5 unread give a result showing 7. Returns null when
     * nothing is folded.
     */
    private ChatGroup findFoldedGroup() {
        Cursor cursor = getDatabase(false).rawQuery("SELECT * FROM " + this.tableName + " WHERE groupType between 3 and 7 and delFlag='0' and fold ='1' order by lastMsgSendTime desc LIMIT 1", null);
        ChatGroup result = null;
        if (cursor != null && cursor.moveToFirst()) {
            result = ChatGroup.fromCursor(cursor);
            if (!(result == null || StrUtils.isBlankString(result.lastMsgId))) {
                result.lastMsg = MsgCacheItem.loadMsg(result.groupId, result.lastMsgId);
            }
        }
        cursor.close();
        if (result != null) {
            // Each group may have several rows here, so only the row with the smallest _id per
            // groupId is summed. A group stored twice is counted once.
            String where = "groupType between 3 and 7 and delFlag='0' and fold ='1' and _id in (select min(_id) from " + this.tableName + " group by groupId)";
            cursor = getDatabase(false).rawQuery("SELECT SUM(unreadCount) FROM " + this.tableName + " WHERE " + where, null);
            if (cursor != null && cursor.moveToFirst()) {
                result.unreadCount = cursor.getInt(0);
            }
            cursor.close();
        }
        return result;
    }

    /**
     * The database is picked by EnvironmentConfig.suffix. Rows fromCursor cannot build are
     * skipped, and the result is null only when no cursor is returned.
     */
    public static List<ChatGroup> loadAllGroups() {
        List<ChatGroup> result = null;
        Cursor cursor = openGroupDatabase(EnvironmentConfig.suffix, false).rawQuery("SELECT * FROM GroupCacheItem", null);
        if (cursor != null) {
            result = new ArrayList();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ChatGroup g = ChatGroup.fromCursor(cursor);
                if (g != null) {
                    result.add(g);
                }
                cursor.moveToNext();
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Every value is taken from ChatGroup.getGroupFromCache(group), not from the argument's own
     * fields.
     */
    private ContentValues toContentValues(ChatGroup group) {
        ChatGroup cached = ChatGroup.getGroupFromCache(group);
        ContentValues values = new ContentValues();
        values.put("notifyType", Integer.valueOf(cached.notifyType));
        values.put("notifyDesc", cached.notifyDesc);
        // The first matching check wins: first-stick gives 10, stick-second by name gives 1,
        // stick-second keeps the group's own stickFlag, and stick-finally gives 1. When none
        // match, stickFlag is not put, so an update keeps the stored value and an insert gets the
        // column default 0.
        if (cached.isStickFirst()) {
            values.put("stickFlag", Integer.valueOf(10));
        } else if (cached.isStickSecond(cached.groupName)) {
            values.put("stickFlag", Integer.valueOf(1));
        } else if (cached.isStickSecond()) {
            values.put("stickFlag", Integer.valueOf(cached.stickFlag));
        } else if (cached.isStickFinally()) {
            values.put("stickFlag", Integer.valueOf(1));
        }
        // This writes a 0/1 flag, not a count. It is 1 only when notifyType is 1, there are unread
        // messages and notifyDesc is set. Any count stored by updateMentionUnreadCount is
        // overwritten by the next save through here.
        if (cached.notifyType == 1 && cached.unreadCount > 0 && !TextUtils.isEmpty(cached.notifyDesc)) {
            values.put("mentionUnreadCount", Integer.valueOf(1));
        } else {
            values.put("mentionUnreadCount", Integer.valueOf(0));
        }
        values.put("groupId", cached.groupId);
        values.put("publicId", this.publicId);
        values.put("groupName", cached.groupName);
        values.put("unreadCount", Integer.valueOf(cached.unreadCount));
        values.put("groupType", Integer.valueOf(cached.groupType));
        values.put("status", Integer.valueOf(cached.status));
        values.put("tag", StrUtils.nullToEmpty(cached.tag));
        values.put("subTag", StrUtils.nullToEmpty(cached.subTag));
        values.put("fold", Integer.valueOf(cached.fold));
        values.put("manager", Integer.valueOf(cached.manager));
        values.put("menu", cached.menuStr);
        values.put("delFlag", Integer.valueOf(cached.delFlag));
        values.put("mCallStatus", Integer.valueOf(cached.mCallStatus));
        values.put("mCallStartTime", Long.valueOf(cached.mCallStartTime));
        values.put("mCallPreStartTime", Long.valueOf(cached.mCallPreStartTime));
        values.put("mCallOrganizer", cached.mCallOrganizer);
        values.put("channelId", cached.channelId);
        values.put("micDisable", Integer.valueOf(cached.micDisable));
        // A loaded lastMsg wins over lastMsgId. With neither set the id is stored as "", never
        // null. lastMsgContent is only written when lastMsg is present, so otherwise the stored
        // text stays.
        if (cached.lastMsg != null) {
            values.put("lastMsgId", cached.lastMsg.msgId);
            values.put("lastMsgContent", CommonItemHolder.buildLastMsgContent(cached, false));
        } else if (cached.lastMsgId != null) {
            values.put("lastMsgId", cached.lastMsgId);
        } else {
            values.put("lastMsgId", "");
        }
        values.put("groupType", Integer.valueOf(cached.groupType));
        // lastChangedTime follows the last send time and is "" when none is known. The draft time
        // below can override it.
        if (cached.lastMsg != null) {
            values.put("lastMsgSendTime", cached.lastMsg.sendTime);
            values.put("lastChangedTime", cached.lastMsg.sendTime);
        } else if (cached.lastMsgSendTime != null) {
            values.put("lastMsgSendTime", cached.lastMsgSendTime);
            values.put("lastChangedTime", cached.lastMsgSendTime);
        } else {
            values.put("lastMsgSendTime", "");
            values.put("lastChangedTime", "");
        }
        values.put("headerUrl", cached.headerUrl);
        values.put("inputType", Integer.valueOf(cached.inputType));
        // An empty draft is not written, so saving a group never clears a stored draft; clearing
        // goes through updateDraft.
        if (!TextUtils.isEmpty(cached.draftMsg)) {
            values.put("draftContent", cached.draftMsg);
        }

        // A draft time overrides lastChangedTime, so a group with a draft sorts by the draft time
        // in the loader's lastChangedTime DESC order.
        if (!TextUtils.isEmpty(cached.lastDraftTime)) {
            values.put("lastChangedTime", cached.lastDraftTime);
        }
        return values;
    }

    // Mode 4 works on the external group table through its own database helper.
    private SQLiteDatabase getDatabase(boolean writable) {
        // Other modes write through StoreManager's static writable database and read through its
        // instance.
        if (this.mode == 4) {
            if (writable) {
                return DbManager.getInstance().getWritableDatabase();
            }
            return DbManager.getInstance().getReadableDatabase();
        } else if (writable) {
            return StoreManager.getWritableDatabase();
        } else {
            return StoreManager.getInstance().getReadable();
        }
    }

    /**
     * Reads getCount rows from the first one and adds whatever fromCursor returns. The cursor is
     * closed on every path, and the method returns null after any exception.
     */
    private static List<ChatGroup> cursor2groups(Cursor cursor) {
        List<ChatGroup> groups = new LinkedList();
        try {
            int count = cursor.getCount();
            cursor.moveToFirst();
            for (int i = 0; i < count; i++) {
                groups.add(ChatGroup.fromCursor(cursor));
                cursor.moveToNext();
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            return groups;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Both deletes run on the database DbManager picks for this groupId, as two separate
     * statements.
     */
    public static void deleteGroup(String groupId) {
        openGroupDatabase(groupId, true).execSQL("DELETE FROM GroupCacheItem WHERE groupId=?", new Object[]{groupId});
        openGroupDatabase(groupId, true).execSQL("DELETE FROM ParticipantCacheItem WHERE groupId=?", new Object[]{groupId});
    }

    // Folded public accounts are stored as one summary row with the id "Android_PublicAccount".
    private long saveIfPublicAccount(ChatGroup foldedGroup) {
        // Returns -1 when there is no folded public account and 0 when nothing was written.
        // Otherwise it returns the update count or the insert row id. prepareGroupValues has
        // already rewritten the group and the cache, even on the 0 path. Send times are compared
        // as text, which matches time order only for equal-width formats such as yyyy-MM-dd
        // HH:mm:ss.
        long result = -1;
        if (foldedGroup != null && foldedGroup.isPublicAccount() && foldedGroup.fold == 1) {
            ContentValues values = prepareGroupValues(foldedGroup);
            ChatGroup publicAccountGroup = getPublicAccountGroup();
            if (publicAccountGroup != null) {
                if (foldedGroup.lastMsgSendTime.compareTo(publicAccountGroup.lastMsgSendTime) <= 0 && foldedGroup.unreadCount == publicAccountGroup.unreadCount) {
                    return 0L;
                }
                result = (long) getDatabase(true).update(this.tableName, values, "groupId=?", new String[]{"Android_PublicAccount"});
            } else {
                result = getDatabase(true).insert(this.tableName, null, values);
            }
        }
        return result;
    }

    private static SQLiteDatabase openGroupDatabase(String groupId, boolean writeable) {
        return DbManager.getDatabase(groupId, writeable);
    }

    /**
     * Changes the passed group in place. It takes the summary id "Android_PublicAccount", fold 0
     * and stickFlag 0. With fold 0 the summary row passes the fold='0' filter of the main list and
     * not the fold='1' filter of the folded list. The group is cached before the values are built
     * because toContentValues reads the cached copy.
     */
    private ContentValues prepareGroupValues(ChatGroup foldedGroup) {
        foldedGroup.groupId = "Android_PublicAccount";
        foldedGroup.fold = 0;
        foldedGroup.stickFlag = 0;
        foldedGroup.status = 3;
        ChatGroup.addGroupToCache(foldedGroup);
        return toContentValues(foldedGroup);
    }

    private static SQLiteDatabase openPersonDatabase(String personId, boolean writeable) {
        return DbManager.getDatabaseForGroup(personId, writeable);
    }

    /**
     * Returns distinct personIds in first-seen order, or null when the query fails.
     */
    public static List<String> getParticipantIds(String groupId) {
        List<String> ids = new LinkedList();
        Cursor cursor = null;
        try {
            cursor = openGroupDatabase(groupId, false).rawQuery("select * from ParticipantCacheItem where groupid=?", new String[]{groupId});
            int count = cursor.getCount();
            cursor.moveToFirst();
            for (int i = 0; i < count; i++) {
                if (!ids.contains(cursor.getString(cursor.getColumnIndex("personId")))) {
                    ids.add(cursor.getString(cursor.getColumnIndex("personId")));
                }
                cursor.moveToNext();
            }
            return ids;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the first groupType 1 or 3 group that has contactId as a participant. The database
     * is picked by contactId.
     */
    public static String getSingleGroupId(String contactId) {
        String id = null;
        Cursor cursor = null;
        try {
            cursor = openPersonDatabase(contactId, false).rawQuery("SELECT g.groupId FROM GroupCacheItem g, ParticipantCacheItem p WHERE g.groupId=p.groupId and (g.groupType=1 or g.groupType=3) and p.personId=?", new String[]{contactId});
            if (cursor.moveToFirst()) {
                id = cursor.getString(cursor.getColumnIndex("groupId"));
            }
        } catch (Exception e) {
            // a failed lookup is treated as no group found
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return id;
    }

    /**
     * Counts groups with unread messages. Without unreadStr, groupType 5 is left out. Returns 0
     * when the query fails.
     */
    public static int getUnreadGroupCount(String myPersonId, String unreadStr) {
        int count = 0;
        Cursor cursor = null;
        try {
            if (StrUtils.isBlankString(unreadStr)) {
                cursor = openGroupDatabase(myPersonId, false).rawQuery("SELECT count(1) c FROM GroupCacheItem WHERE unreadCount>0 and groupType<>5 and groupId<>?", new String[]{myPersonId});
            } else {
                // The tag must contain unreadStr with a space on each side. With unreadStr "x",
                // the tag "a x b" matches but "x" or "ax b" do not. The group whose id equals
                // myPersonId is always excluded.
                cursor = openGroupDatabase(myPersonId, false).rawQuery("SELECT count(1) c FROM GroupCacheItem WHERE unreadCount>0 and groupId<>? and tag like ?", new String[]{myPersonId, "% " + unreadStr + " %"});
            }
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                count = cursor.getInt(cursor.getColumnIndex("c"));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            DebugLog.logLevelNWithThrowable("GroupCacheItem", "groupid:" + myPersonId, e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Returns "" unless exactly one row matches, so a duplicated groupId also yields "", as does
     * any failure.
     */
    public static String getUpdateLastUpdateTime(String curGroupId) {
        String lastUpdateTime = "";
        Cursor cursor = null;
        try {
            cursor = openGroupDatabase(curGroupId, false).query("GroupCacheItem", new String[]{"lastUpdateTime"}, "groupId=?", new String[]{curGroupId}, null, null, null);
            cursor.moveToFirst();
            if (cursor.getCount() == 1) {
                lastUpdateTime = cursor.getString(cursor.getColumnIndex("lastUpdateTime"));
            }
        } catch (Exception e) {
            DebugLog.logLevelNWithThrowable("GroupCacheItem", e.getMessage(), e);
            lastUpdateTime = "";
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return lastUpdateTime;
    }

    /**
     * A non-blank personId wins and groupId is then ignored. The first group containing that
     * person is returned, with no defined order among several. Returns null when both are blank or
     * nothing matches.
     */
    public static ChatGroup loadGroup(String groupId, String personId) {
        Cursor cursor;
        if (!StrUtils.isBlankString(personId)) {
            cursor = openPersonDatabase(personId, false).rawQuery("SELECT * FROM GroupCacheItem WHERE groupId in (SELECT groupId FROM ParticipantCacheItem where personId =?)", new String[]{personId});
        } else if (StrUtils.isBlankString(groupId)) {
            return null;
        } else {
            cursor = openGroupDatabase(groupId, false).rawQuery("SELECT * FROM GroupCacheItem WHERE groupId=?", new String[]{groupId});
        }
        List<ChatGroup> groupFromDb = cursor2groups(cursor);
        ChatGroup group;
        if (groupFromDb.isEmpty()) {
            group = null;
        } else {
            group = groupFromDb.get(0);
            if (!StrUtils.isBlankString(group.lastMsgId)) {
                group.lastMsg = MsgCacheItem.loadMsg(group.groupId, group.lastMsgId);
            }
            loadPaticipant(group);
        }
        return group;
    }

    /**
     * Reads groupType 2 groups that are not deleted from StoreManager's database, whatever this
     * DAO's mode.
     */
    public static List<ChatGroup> loadGroups(boolean containAwayGroup) {
        long start = System.currentTimeMillis();
        List<ChatGroup> groups = new LinkedList();
        // In SQLite, >> and & share one precedence level and bind left to right, so this is bit 2
        // of status. Status 4 gives 1 and status 3 gives 0. Rows with bit 2 set sort first.
        String query = "SELECT * FROM GroupCacheItem where groupType = 2 and delFlag!='1' ORDER BY (status >> 2 & 1) DESC, lastMsgSendTime DESC";
        if (!containAwayGroup) {
            // Also drops rows with status bit 4 set, the same bit deleteHiddenGroups removes.
            query = "SELECT * FROM GroupCacheItem where groupType = 2 and delFlag!='1' and ((status>>4)&1)=0 ORDER BY (status >> 2 & 1) DESC, lastMsgSendTime DESC";
        }
        groups = cursor2groups(StoreManager.getInstance().getReadable().rawQuery(query, null));
        DebugLog.logDebugTagged("Group loadGroups", "size:" + groups.size() + "   cost:" + (System.currentTimeMillis() - start));
        return groups;
    }

    /**
     * With the left join, every participant without a PersonCacheItem row has a null pe.personId,
     * and the group by folds them into a single row. Persons are also deduplicated by id. Returns
     * null on failure.
     */
    public static List<Person> loadPaticipant(String groupId) {
        List<Person> participants = new LinkedList();
        List<String> ids = new LinkedList();
        Cursor cursor = null;
        try {
            cursor = openGroupDatabase(groupId, false).rawQuery("select pa.personId as participantId, pe.* from ParticipantCacheItem pa left join PersonCacheItem pe on pa.personId=pe.personId  where pa.groupId=? group by pe.personId", new String[]{groupId});
            int count = cursor.getCount();
            cursor.moveToFirst();
            for (int i = 0; i < count; i++) {
                Person person = PersonCacheItem.getPersonDetail(cursor);
                if (!ids.contains(person.id)) {
                    ids.add(person.id);
                    participants.add(person);
                }
                cursor.moveToNext();
            }
            return participants;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * paticipant and paticipantIds are always replaced. After a failure they hold whatever was
     * read before it.
     */
    public static void loadPaticipant(ChatGroup group) {
        int i;
        List<Person> participants = new LinkedList();
        List<String> ids = new LinkedList();
        Cursor cursor = null;
        try {
            cursor = openGroupDatabase(group.groupId, false).rawQuery("select pa.personId as pid, pe.* from ParticipantCacheItem pa left join PersonCacheItem pe on pa.personId=pe.personId  where pa.groupId=?", new String[]{group.groupId});
            int count = cursor.getCount();
            cursor.moveToFirst();
            for (i = 0; i < count; i++) {
                Person person = PersonCacheItem.getPersonDetail(cursor);
                if (!ids.contains(person.id)) {
                    ids.add(person.id);
                    participants.add(person);
                }
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        group.paticipant = participants;
        group.paticipantIds = ids;
    }

    public static void updateLastUpdateTime(String groupId, String lastUpdateTime) {
        ContentValues val = new ContentValues();
        val.put("lastUpdateTime", lastUpdateTime);
        String[] args = new String[]{groupId};
        openGroupDatabase(groupId, true).update("GroupCacheItem", val, "groupId=?", args);
    }

    public static void updateVdCount(String groupId, int count) {
        ContentValues val = new ContentValues();
        val.put("unreadVdCount", Integer.valueOf(count));
        String[] args = new String[]{groupId};
        openGroupDatabase(groupId, true).update("GroupCacheItem", val, "groupId=?", args);
    }

    @Override
    public void saveAll(List groups) {
        saveGroupList(groups, true);
    }

    /**
     * Updates are tried first, and groups whose update matched no row are inserted together in one
     * bulk call. These writes go straight to this DAO's table and are not mirrored.
     */
    public void insertOrUpdateGroups(List<ChatGroup> groups) {
        ArrayList<ContentValues> newGroups = new ArrayList<>();
        for (ChatGroup group : groups) {
            ContentValues contentValues = toContentValues(group);
            if (updateGroupValues(group, contentValues) == 0) {
                newGroups.add(contentValues);
            }
        }
        bulkInsertRows(newGroups.toArray(new ContentValues[newGroups.size()]));
    }

    /**
     * Sums unread messages over unfolded, undeleted groups, counting one row per groupId.
     */
    public int getUnreadCount() {
        String where = "delFlag='0' and fold ='0' and _id in (select min(_id) from " + this.tableName + " group by groupId)";
        Cursor cursor = getDatabase(false).rawQuery("SELECT SUM(unreadCount) FROM " + this.tableName + " WHERE " + where, null);
        int result = 0;
        if (cursor != null && cursor.moveToFirst()) {
            result = cursor.getInt(0);
            cursor.close();
        }
        return result;
    }

    public long saveFoldedGroup() {
        return saveIfPublicAccount(findFoldedGroup());
    }

    /**
     * Unlike saveIfPublicAccount, this updates the summary only when the folded group is strictly
     * newer and inserts when no summary exists. The values from prepareGroupValues are used only
     * for the insert; the update rebuilds them in updateGroup. The update is also mirrored, while
     * the insert is not.
     */
    public void syncPublicAccount() {
        ChatGroup foldedGroup = findFoldedGroup();
        if (foldedGroup != null && foldedGroup.isPublicAccount() && foldedGroup.fold == 1) {
            ContentValues v = prepareGroupValues(foldedGroup);
            ChatGroup publicAccountGroup = getPublicAccountGroup();
            if (publicAccountGroup != null) {
                if (foldedGroup.lastMsgSendTime.compareTo(publicAccountGroup.lastMsgSendTime) > 0) {
                    // Keeps the stored summary status so updateGroup does not reset it to the 3
                    // set by prepareGroupValues.
                    foldedGroup.status = publicAccountGroup.status;
                    updateGroup(foldedGroup);
                }
            } else {
                insertRow(v);
            }
        }
    }

    public ChatGroup getPublicAccountGroup() {
        Cursor cursor = getDatabase(false).rawQuery("SELECT * FROM " + this.tableName + " WHERE groupId='Android_PublicAccount'", null);
        ChatGroup result = null;
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        result = ChatGroup.fromCursor(cursor);
        if (!(result == null || StrUtils.isBlankString(result.lastMsgId))) {
            result.lastMsg = MsgCacheItem.loadMsg(result.groupId, result.lastMsgId);
        }
        cursor.close();
        return result;
    }

    /**
     * Removes the whole summary row together with its participant rows.
     */
    public void clearPublicAccountParticipants() {
        deleteGroupById("Android_PublicAccount");
    }

    public void deleteHiddenGroups() {
        deleteRows("(status >> 4 & 1) = 1", null);
    }

    /**
     * Deletes nothing and always returns 0.
     */
    @Override
    public int deleteAll() {
        return 0;
    }

    @Override
    public CursorLoader createLoader() {
        String where;
        switch (this.mode) {
            // Every filter keeps one row per groupId. Mode 0 and unknown modes, including 4, show
            // unfolded, undeleted groups. Mode 1 shows folded public accounts, mode 2 shows
            // groupType 2 with status bit 3 set, and mode 3 shows one publicId's rows.
            case 0:
                where = "delFlag='0' and fold='0'" + " and _id in (select min(_id) from " + this.tableName + " group by groupId)";
                break;
            case 1:
                where = "groupType between 3 and 7 and delFlag='0' and fold ='1'" + " and _id in (select min(_id) from " + this.tableName + " group by groupId)";
                break;
            case 2:
                where = "groupType = 2 and ((status >> 3 & 1) = 1)" + " and _id in (select min(_id) from " + this.tableName + " group by groupId)";
                break;
            case 3:
                where = "publicId = '" + this.publicId + "'" + " and _id in (select min(_id) from " + this.tableName + " group by groupId)";
                break;
            default:
                where = "delFlag='0' and fold='0'" + " and _id in (select min(_id) from " + this.tableName + " group by groupId)";
                break;
        }
        // Sticky rows come first, since stickFlag 10 sorts above 5 or 1 and those above 0. Then
        // come status bit 2 and the latest change.
        return new CursorLoader(getContext(), getContentUri(), null, where, null, "stickFlag DESC, (status >> 2 & 1) DESC, lastChangedTime DESC");
    }

    @Override
    protected Uri getContentUri() {
        return this.mode == 3 ? ZWYXTMelvenixProvider.XT_PUBLIC_GROUP_URI : this.mode == 4 ? ZWYMelvenixProvider.OUT_GROUPLIST_URI : ZWYXTMelvenixProvider.XT_MESSAGE_URI;
    }

    /**
     * Clearing a draft sets lastChangedTime back to the stored last send time, or null when there
     * is no row. A non-empty draft stamps local now as yyyy-MM-dd HH:mm:ss.
     */
    public int updateDraft(String groupId, String content) {
        ContentValues values = new ContentValues();
        values.put("draftContent", content);
        if (TextUtils.isEmpty(content)) {
            String draftTime = null;
            Cursor cursor = getDatabase(false).rawQuery("SELECT lastMsgSendTime FROM " + this.tableName + " WHERE groupId=?", new String[]{groupId});
            if (cursor != null && cursor.moveToFirst()) {
                draftTime = cursor.getString(0);
                cursor.close();
            }
            values.put("lastChangedTime", draftTime);
        } else {
            values.put("lastChangedTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
        return updateAll(values, "groupId=?", new String[]{groupId});
    }

    /**
     * Soft delete through markDeleted; the row stays.
     */
    @Override
    public int deleteEntity(Object data) {
        return markDeleted((ChatGroup) data);
    }

    // Mirrors the change into the external group table unless this DAO already targets it.
    public int updateAll(ContentValues data, String where, String[] whereArgs) {
        // The returned count covers only this DAO's table. The mirror's count is ignored, and a
        // new mode-4 DAO is built on each call.
        int i = updateRows(data, where, whereArgs);
        if (this.mode != 4) {
            new GroupCacheDao(MelvenixApplication.getContext(), 4, null).updateRows(data, where, whereArgs);
        }
        return i;
    }

    /**
     * Stick-second by name sets 5. The plain stick-second check runs after it and wins when both
     * hold: 5 if the group is on top, else 0.
     */
    public int updateGroup(ChatGroup group) {
        if (group.isStickSecond(group.groupName)) {
            group.stickFlag = 5;
        }
        if (group.isStickSecond()) {
            if (group.isTop()) {
                group.stickFlag = 5;
            } else {
                group.stickFlag = 0;
            }
        }
        ContentValues values = toContentValues(group);
        ChatGroup.addGroupToCache(group);
        return updateAll(values, "groupId=?", new String[]{group.groupId});
    }

    /**
     * Writes only each group's last message, participants and, optionally, person use times, not
     * the group rows. In mode 4 each helper is switched to the same external store.
     */
    public void saveGroups(List<ChatGroup> groups, boolean needUpdateFreqPerson) {
        MsgCacheDao msgCacheDao = new MsgCacheDao(getContext());
        msgCacheDao.setUseZwykProvider(this.mode == 4);
        msgCacheDao.insertLastMsgs(groups);
        ParticipantCacheDao participantCacheDao = new ParticipantCacheDao(getContext());
        participantCacheDao.setUseZwykProvider(this.mode == 4);
        participantCacheDao.insertParticipants(groups);
        if (needUpdateFreqPerson) {
            PersonDao personDao = new PersonDao(getContext());
            personDao.setExtMode(this.mode == 4);
            personDao.updateLastUseTimes(groups);
        }
    }

    /**
     * A one-way switch: false leaves the current mode and table as they are.
     */
    public void useGroupTable(boolean useGroupTable) {
        if (useGroupTable) {
            this.mode = 4;
            this.tableName = "GroupCacheItem";
        }
    }

    /**
     * Soft delete: delFlag 1 hides the group from loaders and searches that require delFlag='0'.
     * The row and its participants stay. A null group returns 0.
     */
    public int markDeleted(ChatGroup group) {
        if (group == null) {
            return 0;
        }
        group.delFlag = 1;
        return updateGroup(group);
    }

    public void refreshLastMessage(String groupId, String lastMsgId, boolean useTodo) {
        if (groupId != null && lastMsgId != null) {
            ChatGroup group = findGroupById(groupId);
            if (group != null && lastMsgId.equals(group.lastMsgId)) {
                MessageItem lastMessage;
                if (useTodo) {
                    lastMessage = TodoMsgStatusCacheItem.queryLastestMsgItemByGroupId(groupId);
                } else {
                    lastMessage = MsgCacheItem.queryLastestMsgItemByGroupId(groupId);
                }
                if (lastMessage != null) {
                    group.lastMsg = lastMessage;
                    group.lastMsgId = lastMessage.msgId;
                    // lastMsgContent is cleared so toContentValues rebuilds it from the new
                    // lastMsg.
                    group.lastMsgContent = null;
                    group.lastMsgSendTime = lastMessage.sendTime;
                    // The draft time is dropped only when there is no draft, so lastChangedTime
                    // then follows the new message.
                    if (TextUtils.isEmpty(group.draftMsg)) {
                        group.lastDraftTime = null;
                    }
                    if (!(group.lastMsg == null || group.lastMsg.fromUserId == null)) {
                        Person person = PersonCacheItem.getPersonDetail(group.lastMsg.fromUserId);
                        if (person != null) {
                            group.lastMsgUserName = person.name;
                        }
                    }
                } else {
                    // With no message left, toContentValues stores lastMsgId as "".
                    // lastMsgSendTime keeps its old value.
                    group.lastMsg = null;
                    group.lastMsgId = null;
                    group.lastMsgContent = null;
                    group.lastMsgUserName = null;
                }
                updateGroup(group);
            }
        }
    }

    public void saveGroupList(List<ChatGroup> chatGroups, boolean refreshLastMessage) {
        insertOrUpdateGroups(chatGroups);
    }

    /**
     * The update is mirrored through updateAll. The insert happens only when no row in this DAO's
     * table matched, and it is not mirrored.
     */
    public void insertOrUpdateGroup(ChatGroup group) {
        if (updateGroup(group) == 0) {
            insertRow(toContentValues(group));
        }
    }

    /**
     * Deletes nothing and always returns 0.
     */
    @Override
    public int deleteById(int id) {
        return 0;
    }

    public ChatGroup findGroupById(String groupId) {
        Cursor cursor = queryRows(null, "groupId = ?", new String[]{groupId}, null);
        ChatGroup group = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                group = ChatGroup.fromCursor(cursor);
            }
            cursor.close();
        }
        return group;
    }

    /**
     * The cache is refreshed only when at least one row changed.
     */
    public int updateGroupValues(ChatGroup group, ContentValues values) {
        int cnt = updateRows(values, "groupId=?", new String[]{group.groupId});
        if (cnt > 0) {
            ChatGroup.addGroupToCache(group);
        }
        return cnt;
    }

    /**
     * Only unreadCount is reset; mentionUnreadCount stays as stored.
     */
    public void clearUnreadCount(String groupId) {
        ContentValues values = new ContentValues();
        values.put("unreadCount", Integer.valueOf(0));
        updateAll(values, "groupId=?", new String[]{groupId});
    }

    /**
     * Participant rows go first, then all group rows with this id. Returns the number of group
     * rows deleted, or 0 for a null id.
     */
    public int deleteGroupById(String groupId) {
        if (groupId == null) {
            return 0;
        }
        getDatabase(true).execSQL("DELETE FROM ParticipantCacheItem WHERE groupId=?", new Object[]{groupId});
        return deleteRows("groupId=?", new String[]{groupId});
    }

    /**
     * Returns null for a null id or a missing row.
     */
    public String getDraftContent(String groupId) {
        if (groupId == null) {
            return null;
        }
        String result = null;
        Cursor cursor = getDatabase(false).rawQuery("SELECT draftContent FROM " + this.tableName + " WHERE groupId=?", new String[]{groupId});
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        result = cursor.getString(0);
        cursor.close();
        return result;
    }

    /**
     * The argument is used as the name key, with no limit.
     */
    public List<SearchParams> searchGroups(String myPersonId) {
        return searchGroupsByName(myPersonId, 0);
    }

    public List<SearchParams> searchPublicAccounts(String myPersonId) {
        return searchPublicAccountsByName(myPersonId, 0);
    }

    public int updateCallState(String groupId, int state, long startTime, String organizeId, String channelId) {
        ContentValues values = new ContentValues();
        values.put("mCallStatus", Integer.valueOf(state));
        values.put("mCallStartTime", Long.valueOf(startTime));
        values.put("mCallOrganizer", organizeId);
        values.put("channelId", channelId);
        return updateAll(values, "groupId=?", new String[]{groupId});
    }

    @Override
    public Object findById(String groupId) {
        return findGroupById(groupId);
    }

    public int updateInputType(String groupId, int inputType) {
        ContentValues values = new ContentValues();
        values.put("inputType", Integer.valueOf(inputType));
        return updateAll(values, "groupId=?", new String[]{groupId});
    }

    /**
     * The count comes from the message cache from startIndex on. The next toContentValues save
     * turns it back into a 0/1 flag.
     */
    public int updateMentionUnreadCount(String groupId, int startIndex) {
        int count = MsgCacheItem.queryMentionUnreadCount(groupId, startIndex);
        ContentValues values = new ContentValues();
        values.put("mentionUnreadCount", Integer.valueOf(count));
        return updateAll(values, "groupId=?", new String[]{groupId});
    }

    public List<SearchParams> searchGroupsByPersons(List<String> personIds, String key, List<SearchParams> containList) {
        return searchGroupsByPersons(personIds, key, containList, 0);
    }

    /**
     * Returns null when the persons share no groups. Only undeleted groupType 2 groups are
     * searched. A non-empty containList excludes names containing key and adds newest-first
     * ordering. limit 0 or less means no limit.
     */
    public List<SearchParams> searchGroupsByPersons(List<String> personIds, String key, List<SearchParams> containList, int limit) {
        List<String> groupIds = ParticipantCacheDao.queryGroupIdsByPersonIds(personIds);
        if (groupIds == null || groupIds.isEmpty()) {
            return null;
        }
        String groupIdsStr = StringUtils2.joinAsSqlList(groupIds);
        if (TextUtils.isEmpty(groupIdsStr)) {
            return null;
        }
        List<SearchParams> groups = null;
        String whereStr = " groupType=2 and delFlag='0' and groupId in (" + groupIdsStr + ")";
        String[] strArr = null;
        if (containList != null && !containList.isEmpty()) {
            whereStr = whereStr + " and groupName not like ? ORDER BY lastMsgSendTime DESC";
            strArr = new String[]{"%" + key + "%"};
        }
        if (limit > 0) {
            whereStr = whereStr + " limit " + limit;
        }
        DebugLog.logInfoTagged("XTParticipantDataHelper", "queryGroupsByPersonIds-> SELECT * FROM " + this.tableName + " WHERE " + whereStr);
        Cursor cursor = getDatabase(false).rawQuery("SELECT * FROM " + this.tableName + " WHERE " + whereStr, strArr);
        if (cursor == null || !cursor.moveToFirst()) {
            groups = null;
        } else {
            groups = new ArrayList<>();
            while (!cursor.isAfterLast()) {
                SearchParams sp = new SearchParams();
                sp.searchType = 1;
                sp.group = ChatGroup.fromCursor(cursor);
                sp.personIds = personIds;
                if (sp.group != null) {
                    // Each hit gets its participants loaded, one query per group.
                    sp.group.paticipant = loadPaticipant(sp.group.groupId);
                    groups.add(sp);
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        return groups;
    }

    /**
     * Matches groupType 1 or 2 by name, newest first. Returns null when nothing matches, and a
     * limit of 0 or less means no limit.
     */
    public List<SearchParams> searchGroupsByName(String key, int limit) {
        String whereStr;
        String[] strArr = {"%" + key + "%"};
        if (limit > 0) {
            whereStr = " groupType between 1 and 2 and delFlag='0' and groupName like ? ORDER BY lastMsgSendTime DESC limit " + limit;
        } else {
            whereStr = " groupType between 1 and 2 and delFlag='0' and groupName like ? ORDER BY lastMsgSendTime DESC";
        }
        Cursor cursor = getDatabase(false).rawQuery("SELECT * FROM " + this.tableName + " WHERE " + whereStr, strArr);
        List<SearchParams> groups = null;
        if (cursor != null && cursor.moveToFirst()) {
            groups = new ArrayList();
            while (!cursor.isAfterLast()) {
                SearchParams sp = new SearchParams();
                sp.searchType = 1;
                sp.group = ChatGroup.fromCursor(cursor);
                if (sp.group != null) {
                    groups.add(sp);
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        return groups;
    }

    /**
     * Searches public account types 3 to 7 and leaves out the folded summary row.
     */
    public List<SearchParams> searchPublicAccountsByName(String key, int limit) {
        String whereStr = " groupType between 3 and 7 and delFlag='0' and groupId<>'Android_PublicAccount' and groupName like ? ORDER BY lastMsgSendTime DESC";
        String[] strArr = {"%" + key + "%"};
        if (limit > 0) {
            whereStr = " groupType between 3 and 7 and delFlag='0' and groupId<>'Android_PublicAccount' and groupName like ? ORDER BY lastMsgSendTime DESC limit " + limit;
        }
        DebugLog.logInfoTagged("XTParticipantDataHelper", "queryPublicAccountByKey-> SELECT * FROM " + this.tableName + " WHERE " + whereStr);
        Cursor cursor = getDatabase(false).rawQuery("SELECT * FROM " + this.tableName + " WHERE " + whereStr, strArr);
        List<SearchParams> groups = null;
        if (cursor != null && cursor.moveToFirst()) {
            groups = new ArrayList();
            while (!cursor.isAfterLast()) {
                SearchParams sp = new SearchParams();
                sp.searchType = 2;
                sp.group = ChatGroup.fromCursor(cursor);
                if (sp.group != null) {
                    groups.add(sp);
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        return groups;
    }

    public void setPublicId(String publicId) {
        this.publicId = publicId;
    }

    @Override
    public int update(Object object) {
        return updateGroup((ChatGroup) object);
    }

    public static final class GroupColumns implements TableColumns {
        public static final String DEL_FLAG = "delFlag";
        public static final String DRAFT_CONTENT = "draftContent";
        public static final String FOLD = "fold";
        public static final String GROUP_TYPE = "groupType";
        public static final String INPUT_TYPE = "inputType";
        public static final String LAST_CHANGED_TIME = "lastChangedTime";
        public static final String MANAGER = "manager";
        public static final String MENTION_UNREAD_COUNT = "mentionUnreadCount";
        public static final String MENU = "menu";
        public static final String MIC_DISABLE = "micDisable";
        public static final String M_CALL_PRE_START_TIME = "mCallPreStartTime";
        public static final String M_CALL_START_TIME = "mCallStartTime";
        public static final String M_CALL_STATUS = "mCallStatus";
        public static final String NOTIFY_TYPE = "notifyType";
        public static final String OUT_FLAG = "outFlag";
        public static final String PARTICIPANT_CACHE = "paticipantCache";
        public static final String STICK_FLAG = "stickFlag";
        public static final String TABLE_NAME = "GroupCacheItem";
        public static final String UNREAD_COUNT = "unreadCount";
        public static final String UNREAD_VD_COUNT = "unreadVdCount";
        public static final String channelId = "channelId";
        public static final String groupId = "groupId";
        public static final String groupName = "groupName";
        public static final String headerUrl = "headerUrl";
        public static final String lastMsgContent = "lastMsgContent";
        public static final String lastMsgId = "lastMsgId";
        public static final String lastMsgSendTime = "lastMsgSendTime";
        public static final String lastUpdateTime = "lastUpdateTime";
        public static final String mCallOrganizer = "mCallOrganizer";
        public static final String notifyDesc = "notifyDesc";
        public static final String publicId = "publicId";
        public static final String status = "status";
        public static final String subTag = "subTag";
        public static final String tag = "tag";
        /**
         * Only groupId is NOT NULL, and nothing in this column list makes it unique. This is why
         * readers keep the min(_id) row per groupId. notifyType and mentionUnreadCount have no
         * default, but toContentValues always writes them.
         */
        public static final SqlTable SCHEMA = new FeedCacheTable(TABLE_NAME).addColumn(groupId, ColumnType.TEXT, "NOT NULL").addColumn(publicId, ColumnType.TEXT).addColumn(GROUP_TYPE, ColumnType.INTEGER, "NOT NULL DEFAULT 1").addColumn(groupName, ColumnType.TEXT).addColumn(UNREAD_COUNT, ColumnType.INTEGER, "NOT NULL DEFAULT 0").addColumn(UNREAD_VD_COUNT, ColumnType.INTEGER, "NOT NULL DEFAULT 0").addColumn("status", ColumnType.INTEGER, "NOT NULL DEFAULT 0").addColumn(lastMsgId, ColumnType.TEXT).addColumn(lastMsgContent, ColumnType.TEXT).addColumn(lastMsgSendTime, ColumnType.TEXT).addColumn(lastUpdateTime, ColumnType.TEXT).addColumn(tag, ColumnType.TEXT).addColumn("manager", ColumnType.INTEGER, "NOT NULL DEFAULT 0").addColumn(subTag, ColumnType.TEXT).addColumn("fold", ColumnType.INTEGER, "NOT NULL DEFAULT 0").addColumn("menu", ColumnType.TEXT).addColumn("delFlag", ColumnType.INTEGER, "NOT NULL DEFAULT 0").addColumn(PARTICIPANT_CACHE, ColumnType.TEXT).addColumn(LAST_CHANGED_TIME, ColumnType.TEXT).addColumn(DRAFT_CONTENT, ColumnType.TEXT).addColumn(notifyDesc, ColumnType.TEXT).addColumn("notifyType", ColumnType.INTEGER).addColumn(MENTION_UNREAD_COUNT, ColumnType.INTEGER).addColumn(STICK_FLAG, ColumnType.INTEGER, "DEFAULT 0").addColumn(headerUrl, ColumnType.TEXT).addColumn(INPUT_TYPE, ColumnType.INTEGER, "DEFAULT 0").addColumn("mCallStatus", ColumnType.INTEGER, "DEFAULT 0").addColumn("mCallStartTime", ColumnType.INTEGER, "DEFAULT 0").addColumn(M_CALL_PRE_START_TIME, ColumnType.INTEGER, "DEFAULT 0").addColumn("mCallOrganizer", ColumnType.TEXT).addColumn("channelId", ColumnType.INTEGER).addColumn(OUT_FLAG, ColumnType.INTEGER, "NOT NULL DEFAULT 0").addColumn("micDisable", ColumnType.INTEGER, "NOT NULL DEFAULT 0");
    }
}
