/*
 * Defines a message cache table and an unread-count table, plus a DAO that writes each chat
 * group's last message through a content URI chosen by a flag. insertLastMsgs first tries to
 * update each message in place by group id and message id, collects only the ones no row matched,
 * and then bulk-inserts those. update, insert and findById pass straight to updateMsg, insertMsg
 * and queryById, which return 0 or null here. deleteEntity is the other member that touches rows.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.Column.ColumnType;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class MsgCacheDao extends CategoryDao {

    /* 消息表 */
    public static final class MsgCacheTable implements TableColumns {

        public static final String tableName = "MsgCacheItem";

        public static final String msgId = "msgId";
        public static final String groupId = "groupId";
        public static final String fromUserId = "fromUserId";
        public static final String nickname = "nickname";
        public static final String sendTime = "sendTime";
        public static final String msgLenColumn = "msgLen";
        public static final String msgTypeColumn = "msgType";
        public static final String status = "status";
        public static final String content = "content";
        public static final String directionColumn = "direction";
        public static final String isGifColumn = "isGif";
        public static final String paramJson = "paramJson";
        public static final String bgType = "bgType";
        public static final String notifyDesc = "notifyDesc";
        public static final String notifyType = "notifyType";
        public static final String notifyStatusColumn = "notifyStatus";
        public static final String importantColumn = "important";
        public static final String unReadUserCountColumn = "unReadUserCount";
        public static final String sourceMsgId = "sourceMsgId";
        public static final String fromClientId = "fromClientId";

        /**
         * msgId must be non-null. Most integer flags default to 0 and notifyStatus defaults to 1.
         * important, unReadUserCount, sourceMsgId and fromClientId are not written by
         * toContentValues, so inserted rows get their defaults (0 or null).
         */
        public static final SqlTable SCHEMA = new FeedCacheTable(tableName)
                .addColumn(msgId, ColumnType.TEXT, "NOT NULL")
                .addColumn(groupId, ColumnType.TEXT)
                .addColumn(fromUserId, ColumnType.TEXT)
                .addColumn(nickname, ColumnType.TEXT).addColumn(sendTime, ColumnType.TEXT)
                .addColumn(content, ColumnType.TEXT)
                .addColumn(msgLenColumn, ColumnType.INTEGER, "NOT NULL DEFAULT 0")
                .addColumn(msgTypeColumn, ColumnType.INTEGER, "NOT NULL DEFAULT 0")
                .addColumn(status, ColumnType.INTEGER, "NOT NULL DEFAULT 0")
                .addColumn(directionColumn, ColumnType.INTEGER, "NOT NULL DEFAULT 0")
                .addColumn(isGifColumn, ColumnType.INTEGER, "NOT NULL DEFAULT 0")
                .addColumn(paramJson, ColumnType.TEXT).addColumn(bgType, ColumnType.TEXT)
                .addColumn(notifyDesc, ColumnType.TEXT)
                .addColumn(notifyType, ColumnType.INTEGER)
                .addColumn(notifyStatusColumn, ColumnType.INTEGER, "NOT NULL DEFAULT 1")
                .addColumn(importantColumn, ColumnType.INTEGER, "NOT NULL DEFAULT 0")
                //多人已读未读，未读人数
                .addColumn(unReadUserCountColumn, ColumnType.INTEGER, "NOT NULL DEFAULT 0")
                .addColumn(sourceMsgId, ColumnType.TEXT)
                .addColumn(fromClientId, ColumnType.TEXT);
    }

    /**
     * Second table holding an unread count per message and group. Its column names are plain
     * literals rather than shared constants, and unreadCount defaults to 0.
     */
    public static final class MsgUnreadTable implements TableColumns {

        public static final String tableName = "MsgUnreadCacheItem";

        public static final SqlTable SCHEMA = new FeedCacheTable(tableName)
                .addColumn("msgId", ColumnType.TEXT, "NOT NULL")
                .addColumn("groupId", ColumnType.TEXT)
                .addColumn("unreadCount", ColumnType.INTEGER, "DEFAULT 0");

    }

    /**
     * false selects ZWYXTMelvenixProvider.XT_MSG_CACHE_URI. true selects
     * ZWYMelvenixProvider.OUT_MSGLIST_URI.
     */
    private boolean useZwykProvider = false;


    public MsgCacheDao(Context context) {
        super(context);
    }

    /**
     * groupdId is passed in separately instead of read from the item, so the same message can be
     * filed under whatever group the caller names. nickname goes through StrUtils.nullToEmpty,
     * while every other field is put exactly as read.
     */
    private ContentValues toContentValues(String groupdId, MessageItem item) {
        ContentValues values = new ContentValues();
        values.put(MsgCacheTable.msgId, item.msgId);
        values.put(MsgCacheTable.groupId, groupdId);
        values.put(MsgCacheTable.fromUserId, item.fromUserId);
        values.put(MsgCacheTable.nickname, StrUtils.nullToEmpty(item.nickname));
        values.put(MsgCacheTable.sendTime, item.sendTime);
        values.put(MsgCacheTable.msgLenColumn, item.msgLen);
        values.put(MsgCacheTable.msgTypeColumn, item.msgType);
        values.put(MsgCacheTable.status, item.status);
        values.put(MsgCacheTable.content, item.content);
        values.put(MsgCacheTable.directionColumn, item.direction);
        values.put(MsgCacheTable.isGifColumn, item.isGif);
        values.put(MsgCacheTable.notifyDesc, item.notifyDesc);
        values.put(MsgCacheTable.notifyType, item.notifyType);
        values.put(MsgCacheTable.notifyStatusColumn, item.notifyStatus);
        values.put(MsgCacheTable.bgType, item.bgType);
        values.put(MsgCacheTable.paramJson, item.paramJson);
        return values;
    }

    /**
     * Left empty; saving a list goes through insertLastMsgs instead.
     */
    @Override
    public void saveAll(List listData) {

    }

    /**
     * Null listData throws on the loop. Groups without a lastMsg are skipped. bulkInsertRows is
     * called even when nothing was queued. For example, group A already stored (update returns 1),
     * group B new, group C with no lastMsg: only B's row is inserted.
     */
    public void insertLastMsgs(List<ChatGroup> listData) {
        ArrayList<ContentValues> array = new ArrayList<ContentValues>();
        for (ChatGroup group : listData) {
            if (group.lastMsg == null) continue;
            // The insert only happens when the update matched zero rows, which keeps one row per
            // group and message id pair.
            if (updateMsgInGroup(group.groupId, group.lastMsg) == 0) {
                array.add(toContentValues(group.groupId, group.lastMsg));
            }
        }
        ContentValues[] values = new ContentValues[array.size()];
        bulkInsertRows(array.toArray(values));
    }

    /**
     * Returns 0 and removes nothing.
     */
    @Override
    public int deleteAll() {
        return 0;
    }


    @Override
    public CursorLoader createLoader() {
        return null;
    }


    /**
     * The flag is read again on every call, so after setUseZwykProvider, later calls resolve to
     * the other URI.
     */
    @Override
    protected Uri getContentUri() {
        if (!useZwykProvider)
            return ZWYXTMelvenixProvider.XT_MSG_CACHE_URI;
        else
            return ZWYMelvenixProvider.OUT_MSGLIST_URI;
    }

    public int insertMsg(MessageItem item) {
        return 0;
    }

    /**
     * Casts without checking, so a non-MessageItem argument throws ClassCastException. The result
     * is whatever updateMsg returns, currently 0.
     */
    @Override
    public int update(Object obj) {
        return updateMsg((MessageItem) obj);
    }

    @Override
    public Object findById(String id) {
        return queryById(id);
    }

    /**
     * Same unchecked cast as update; it returns what insertMsg returns, which is 0.
     */
    public int insert(Object obj) {
        return insertMsg((MessageItem) obj);
    }

    public int updateMsg(MessageItem item) {
        return 0;
    }

    /**
     * The selection spells the column "groupid", which SQLite still matches to groupId because
     * column names are case-insensitive. The values rewrite every mapped field, including groupId
     * and msgId with their own values, and the return is the number of rows changed.
     */
    public int updateMsgInGroup(String groupId, MessageItem item) {
        return updateRows(toContentValues(groupId, item), "groupid=? and " + MsgCacheTable.msgId + "=?", new String[]{groupId, item.msgId});
    }

    public void setUseZwykProvider(boolean useZwykProvider) {
        this.useZwykProvider = useZwykProvider;
    }

    @Override
    public int deleteById(int id) {
        return 0;
    }

    /**
     * Always returns null, so findById yields null for any id.
     */
    public MessageItem queryById(String participantId) {
        return null;
    }

    /**
     * The match is on msgId alone, so the message's rows in every group are removed. The cast
     * throws for non-MessageItem arguments.
     */
    @Override
    public int deleteEntity(Object obj) {
        return deleteRows(MsgCacheTable.msgId + "=?", new String[]{((MessageItem) obj).msgId});
    }
}
