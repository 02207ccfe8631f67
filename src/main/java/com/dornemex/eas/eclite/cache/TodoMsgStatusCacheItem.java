package com.dornemex.eas.eclite.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.melvenix.android.util.TodoStatusManager;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.MsgAttach;
import com.dornemex.eas.eclite.model.TodoStatusItem;
import com.dornemex.eas.eclite.store.CacheEntity;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Extends CacheEntity and supplies the table's creation SQL; every other method is static and
 * works on the table directly.
 */
public class TodoMsgStatusCacheItem extends CacheEntity {
    private static final long serialVersionUID = 1L;
    public static final TodoMsgStatusCacheItem DUMY = new TodoMsgStatusCacheItem();
    /**
     * Last non-null groupId passed to insertOrUpdate, shared process-wide. The single-argument
     * insertOrUpdate rewrites a row it found under that row's own stored groupId.
     */
    private static String mGroupId = null;

    @Override
    public String getCreateSQL() {
        return "CREATE TABLE TodoMsgStatusCacheItem (msgId VARCHAR PRIMARY KEY,"
                + "groupId VARCHAR ,"
                + "fromUserId VARCHAR ,"
                + "nickname VARCHAR ,"
                + "sendTime VARCHAR, "
                + "content VARCHAR, "
                + "msgLen INTEGER NOT NULL DEFAULT 0, "
                + "msgType INTEGER NOT NULL DEFAULT 0,"
                + "status INTEGER NOT NULL DEFAULT 0,"
                + "direction INTEGER NOT NULL DEFAULT 0,"
                + "isGif INTEGER NOT NULL DEFAULT 0,"
                + "paramJson VARCHAR,"
                + "bgType VARCHAR, "
                + "notifyDesc VARCHAR, "
                + "notifyType INTEGER, "
                + "notifyStatus INTEGER NOT NULL DEFAULT 1,"
                + "important INTEGER NOT NULL DEFAULT 0,"
                + "unReadUserCount INTEGER NOT NULL DEFAULT 0,"
                + "sourceMsgId VARCHAR,"
                + "readStatus INTEGER NOT NULL DEFAULT 1, "
                + "todoStatus INTEGER NOT NULL  DEFAULT 1,"
                + "type VARCHAR, "
                + "name VARCHAR, "
                + "value VARCHAR, "
                + "dateTime VARCHAR, "
                + "title VARCHAR, "
                + "picUrl VARCHAR, "
                + "webpageUrl VARCHAR, "
                + "appid VARCHAR, "
                + "param VARCHAR, "
                + "todoNotify INTEGER DEFAULT 0)";
    }

    private static MessageItem cursor2Msg(Cursor cursor) {
        MessageItem msg = new MessageItem();
        msg.msgId = cursor.getString(cursor.getColumnIndex("msgId"));
        msg.fromUserId = cursor.getString(cursor.getColumnIndex("fromUserId"));
        msg.nickname = cursor.getString(cursor.getColumnIndex("nickname"));
        msg.sendTime = cursor.getString(cursor.getColumnIndex("sendTime"));
        // A null sendTime becomes an empty string, so every MessageItem built here carries a
        // non-null sendTime.
        if (msg.sendTime == null)
            msg.sendTime = "";
        msg.content = cursor.getString(cursor.getColumnIndex("content"));
        msg.msgLen = cursor.getInt(cursor.getColumnIndex("msgLen"));
        msg.msgType = cursor.getInt(cursor.getColumnIndex("msgType"));
        msg.status = cursor.getInt(cursor.getColumnIndex("status"));
        msg.direction = cursor.getInt(cursor.getColumnIndex("direction"));
        msg.isGif = cursor.getInt(cursor.getColumnIndex("isGif"));
        msg.paramJson = cursor.getString(cursor.getColumnIndex("paramJson"));
        msg.bgType = cursor.getString(cursor.getColumnIndex("bgType"));
        msg.notifyDesc = cursor.getString(cursor.getColumnIndex("notifyDesc"));
        msg.notifyType = cursor.getInt(cursor.getColumnIndex("notifyType"));
        msg.notifyStatus = cursor.getInt(cursor.getColumnIndex("notifyStatus"));
        // Only the stored value 1 reads as true; insertOrUpdate writes 1 or 0.
        msg.important = (cursor.getInt(cursor.getColumnIndex("important")) == 1);
        msg.unReadUserCount = cursor.getInt(cursor.getColumnIndex("unReadUserCount"));
        msg.sourceMsgId = cursor.getString(cursor.getColumnIndex("sourceMsgId"));
        TodoStatusItem todoStatusItem = new TodoStatusItem();
        if (!StrUtils.isEmptyOrNullString(msg.sourceMsgId)) {
            todoStatusItem.msgId = msg.sourceMsgId;
            todoStatusItem.msgFrom = "pubacc";
        } else {
            todoStatusItem.msgId = msg.msgId;
            todoStatusItem.msgFrom = "other";
        }
        todoStatusItem.readStatus = cursor.getInt(cursor.getColumnIndex("readStatus"));
        todoStatusItem.todoStatus = cursor.getInt(cursor.getColumnIndex("todoStatus"));
        msg.mTodoStatusItem = todoStatusItem;
        return msg;
    }

    private static TodoStatusItem cursor2MsgTodo(Cursor cursor, MessageItem message) {
        TodoStatusItem todoStatusItem = new TodoStatusItem();
        todoStatusItem.msgId = cursor.getString(cursor.getColumnIndex("sourceMsgId"));
        if (StrUtils.isEmptyOrNullString(todoStatusItem.msgId)) {
            String chatId = TodoStatusManager.getChatMsgId(message);
            if (chatId == null) {
                chatId = cursor.getString(cursor.getColumnIndex("msgId"));
            }
            todoStatusItem.msgId = chatId;
        } else
            todoStatusItem.msgFrom = "pubacc";
        todoStatusItem.readStatus = cursor.getInt(cursor.getColumnIndex("readStatus"));
        todoStatusItem.todoStatus = cursor.getInt(cursor.getColumnIndex("todoStatus"));
        return todoStatusItem;
    }

    /**
     * Returns the stored groupId of the first matching row, looked up by msgId when the message
     * has one and by sourceMsgId otherwise. Null comes back when no row matches, the column is
     * null, or the query throws; the exception is only logged.
     */
    private static String loadGroupId(MessageItem message) {
        Cursor cursor = null;
        try {
            if (!StrUtils.isEmptyOrNullString(message.msgId))
                cursor = StoreManager.getInstance().getWritable()
                        .query("TodoMsgStatusCacheItem", new String[] { "groupId" }, "msgId=?", new String[] { message.msgId }, null, null, null);
            else
                cursor = StoreManager.getInstance().getWritable()
                        .query("TodoMsgStatusCacheItem", new String[] { "groupId" }, "sourceMsgId=?", new String[] { message.sourceMsgId }, null, null, null);
            if (cursor.moveToFirst())
                return cursor.getString(0);
        } catch (Exception e) {
            DebugLog.logLevelNWithThrowable("TodoMsgStatusCacheItem", e.getMessage(), e);
        } finally {
            // Closing in finally releases the cursor both after the early return inside try and on
            // the exception path.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * A message found in the cache is written back under its stored groupId. A new row is written with no
     * groupId, so group-filtered queries will not return it.
     */
    public static void insertOrUpdate(TodoStatusItem todoStatusItem) {
        // The lookup follows msgFrom: "pubacc" items search sourceMsgId, and all others search the
        // attachment value column.
        MessageItem message = loadMsgByMsgId(todoStatusItem);
        // 在聊天记录中没找到消息，直接更新
        if (message == null) {
            message = new MessageItem();
            if ("pubacc".equals(todoStatusItem.msgFrom)) {
                message.sourceMsgId = todoStatusItem.msgId;
            } else {
                String chatId = TodoStatusManager.getChatMsgId(message);
                if (TextUtils.isEmpty(chatId)) {
                    chatId = todoStatusItem.msgId;
                }
                message.msgId = chatId;
            }
            message.mTodoStatusItem = todoStatusItem;
            insertOrUpdate(null, message, false);
        } else {
            message.mTodoStatusItem = todoStatusItem;
            insertOrUpdate(loadGroupId(message), message, false);
        }
    }

    public static void insertOrUpdate(String groupId, MessageItem message, boolean isQueryTodo) {
        ContentValues cv = new ContentValues();
        cv.put("msgId", message.msgId);
        if (groupId != null) {
            // Records the last non-null group in the static field; a null groupId leaves it
            // unchanged.
            mGroupId = groupId;
            cv.put("groupId", groupId);
        }
        cv.put("fromUserId", message.fromUserId);
        // nickname is stored as an empty string rather than null.
        cv.put("nickname", StrUtils.nullToEmpty(message.nickname));
        cv.put("sendTime", message.sendTime);
        cv.put("msgLen", message.msgLen);
        cv.put("msgType", message.msgType);
        cv.put("status", message.status);
        cv.put("content", message.content);
        cv.put("direction", message.direction);
        cv.put("isGif", message.isGif);
        cv.put("paramJson", message.paramJson);
        cv.put("bgType", message.bgType);
        cv.put("notifyDesc", message.notifyDesc);
        cv.put("notifyType", message.notifyType);
        cv.put("notifyStatus", message.notifyStatus);
        cv.put("important", message.important ? 1 : 0);
        cv.put("unReadUserCount", message.unReadUserCount);
        cv.put("sourceMsgId", message.sourceMsgId);
        if (isQueryTodo) {
            TodoStatusItem todoItem = loadMsgTodoItem(message);
            if (todoItem != null) {
                message.mTodoStatusItem = todoItem;
            }
        }
        cv.put("readStatus", message.mTodoStatusItem.readStatus);
        cv.put("todoStatus", message.mTodoStatusItem.todoStatus);
        if (message.param != null && !message.param.isEmpty()) {
            MsgAttach param = message.param.get(0);
            cv.put("type", param.type);
            cv.put("name", param.name);
            cv.put("value", param.value);
            cv.put("dateTime", param.dateTime);
            cv.put("title", param.title);
            cv.put("picUrl", param.picUrl);
            cv.put("webpageUrl", param.webpageUrl);
            cv.put("appid", param.appid);
            cv.put("param", param.toJson());
            cv.put("todoNotify", param.todoNotify);
        }
        StoreManager.getInstance().getWritable().replace("TodoMsgStatusCacheItem", null, cv);
    }

    /**
     * 查询消息
     * 
     * @param todoStatusItem
     */
    public static MessageItem loadMsgByMsgId(TodoStatusItem todoStatusItem) {
        // msgFrom "pubacc" means the id is a source id. Any other value, including null, sends the
        // id to the attachment-value search.
        if ("pubacc".equals(todoStatusItem.msgFrom)) {
            return loadMsgBySourceId(todoStatusItem.msgId);
        } else
            return loadMsgByMsgId(todoStatusItem.msgId);
    }

    /**
     * 查询消息（按附件 value 模糊匹配）
     * 
     * @param msgId
     */
    public static MessageItem loadMsgByMsgId(String msgId) {
        MessageItem message = null;
        // A blank id returns null without querying.
        if (StrUtils.isBlankString(msgId))
            return message;
        Cursor cursor = null;
        try {
            // The id is wrapped as %id%, so any row whose value column contains it as a substring
            // matches; for example "42" matches "a42b". A % or _ inside the id also acts as a
            // wildcard. Only the first row, in whatever order SQLite returns, is used.
            cursor = StoreManager.getInstance().getWritable().query("TodoMsgStatusCacheItem", null, "value like ?", new String[] { "%" + msgId + "%" }, null, null,
                    null);
            if (cursor.moveToFirst()) {
                message = cursor2Msg(cursor);
                // Attachments are parsed only when paramJson is non-empty; otherwise param stays
                // as MessageItem created it.
                if (!TextUtils.isEmpty(message.paramJson)) {
                    message.param = MsgAttach.parseMessageAttach(message.paramJson, message);
                }
            }
        } catch (Exception e) {
            DebugLog.logLevelNWithThrowable("TodoMsgStatusCacheItem", e.getMessage(), e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return message;
    }

    /**
     * 查询消息
     * 
     * @param sourceMsgId
     */
    public static MessageItem loadMsgBySourceId(String sourceMsgId) {
        MessageItem message = null;
        // Blank ids return null; otherwise the first row whose sourceMsgId equals the argument
        // exactly is used. No match or an exception also yields null, and the exception is logged.
        if (StrUtils.isBlankString(sourceMsgId))
            return message;
        Cursor cursor = null;
        try {
            cursor = StoreManager.getInstance().getWritable().query("TodoMsgStatusCacheItem", null, "sourceMsgId=?", new String[] { sourceMsgId }, null, null,
                    null);
            if (cursor.moveToFirst()) {
                message = cursor2Msg(cursor);
                if (!TextUtils.isEmpty(message.paramJson)) {
                    message.param = MsgAttach.parseMessageAttach(message.paramJson, message);
                }
            }
        } catch (Exception e) {
            DebugLog.logLevelNWithThrowable("TodoMsgStatusCacheItem", e.getMessage(), e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return message;
    }

    /**
     * 删除消息
     * 
     * @param message
     */
    public static void delete(MessageItem message) {
        // Matches on msgId alone, so a row reached by sourceMsgId is removed only if its msgId
        // also equals message.msgId.
        StoreManager.getInstance().getWritable().delete("TodoMsgStatusCacheItem", "msgId=?", new String[] { message.msgId });
    }

    /**
     * Returns up to offLevel messages of a group, skipping rows with a null msgId or msgType 9.
     * Rows are sorted by sendTime in the offTag direction, then by direction ascending. Example:
     * offTag null and offLevel "" give the order "sendTime desc,direction asc" with limit "100".
     * sendTime is a VARCHAR column, so the sort compares text. A blank groupId returns an empty
     * list, and an exception returns whatever was collected before it.
     */
    public static List<MessageItem> loadMsgFromCache(String groupId, String offLevel, String offTag) {
        Cursor cursor = null;
        String offset = TextUtils.isEmpty(offTag) ? "desc" : offTag;
        String offlevel = StrUtils.isBlankString(offLevel) ? "100" : offLevel;
        List<MessageItem> messages = new LinkedList<MessageItem>();
        if (StrUtils.isBlankString(groupId))
            return messages;
        try {
            cursor = StoreManager.getInstance().getWritable()
                    .query("TodoMsgStatusCacheItem", null, "msgId is not null and groupId=? and msgType <> ?",
                            new String[] { groupId, String.valueOf(9) }, null, null, "sendTime " + offset + ",direction asc",
                            offlevel);
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // body does not run.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                MessageItem message = cursor2Msg(cursor);
                if (!TextUtils.isEmpty(message.paramJson)) {
                    message.param = MsgAttach.parseMessageAttach(message.paramJson, message);
                }
                messages.add(message);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            DebugLog.logLevelNWithThrowable("TodoMsgStatusCacheItem", e.getMessage(), e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return messages;
    }

    /**
     * Reads the newest row of a group from the readable database, or returns null when the group
     * has none. Unlike the list loaders it does not parse paramJson, so param is left unset. It
     * has no catch, so query errors reach the caller.
     */
    public static MessageItem queryLastestMsgItemByGroupId(String groupId) {
        MessageItem ret = null;
        Cursor cursor = StoreManager.getInstance().getReadable().rawQuery("SELECT * FROM TodoMsgStatusCacheItem where groupId=? order by sendTime desc,"
                + "direction asc", new String[] { groupId });
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                ret = cursor2Msg(cursor);
            }
            cursor.close();
        }
        return ret;
    }

    /**
     * Returns every row of the group in no specified order, filtering out msgType 9 in Java rather
     * than in SQL. The result is null only when rawQuery returns a null cursor; a group with no
     * rows gives an empty list.
     */
    public static List<MessageItem> queryAllMsgFromTodoMsg(String groupId) {
        List<MessageItem> ret = null;
        Cursor cursor = StoreManager.getInstance().getReadable().rawQuery("SELECT * FROM TodoMsgStatusCacheItem where groupId=?", new String[] { groupId });
        if (cursor != null) {
            ret = new LinkedList<MessageItem>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                MessageItem msg = cursor2Msg(cursor);
                // 跳过类型为 9 的消息
                if (msg.msgType != 9) {
                    if (!TextUtils.isEmpty(msg.paramJson)) {
                        msg.param = MsgAttach.parseMessageAttach(msg.paramJson, msg);
                    }
                    ret.add(msg);
                }
                cursor.moveToNext();
            }
            cursor.close();
        }
        return ret;
    }

    /**
     * Overwrites only the two status columns of the row with this msgId. If no such row exists
     * nothing is written, whereas insertOrUpdate would create one.
     */
    public static void updateTodoState(String msgId, TodoStatusItem todoStatusItem) {
        StoreManager.getWritableDatabase().execSQL("UPDATE TodoMsgStatusCacheItem SET todoStatus=?, readStatus=? WHERE msgId"
                + "=?", new Object[] { todoStatusItem.todoStatus, todoStatusItem.readStatus, msgId });
    }

    /**
     * Returns one message per distinct attachment title among rows with a non-empty appid.
     * cursor2Msg ignores the extra count column, and SQLite chooses which row stands for each
     * title, since these are bare columns of a GROUP BY query.
     */
    public static List<MessageItem> loadPubaccMsgs() {
        List<MessageItem> pubaccMsgs = new LinkedList<MessageItem>();
        Cursor cursor = null;
        try {
            cursor = StoreManager
                    .getInstance()
                    .getWritable()
                    .rawQuery(
                            "select * ,count(distinct title)from TodoMsgStatusCacheItem WHERE appid is NOT NULL and "
                                    + "appid <> '' group by title", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                MessageItem msg = cursor2Msg(cursor);
                if (!TextUtils.isEmpty(msg.paramJson)) {
                    msg.param = MsgAttach.parseMessageAttach(msg.paramJson, msg);
                }
                pubaccMsgs.add(msg);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            DebugLog.logLevelNWithThrowable("TodoMsgStatusCacheItem", e.getMessage(), e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return pubaccMsgs;
    }

    /**
     * Selects rows with msgType 6 whose sourceMsgId is null, empty or the literal text "null",
     * that is, rows keyed only by msgId.
     */
    public static List<MessageItem> loadTodoAtMsgs() {
        List<MessageItem> todoMsgs = new LinkedList<MessageItem>();
        Cursor cursor = null;
        try {
            cursor = StoreManager
                    .getInstance()
                    .getWritable()
                    .rawQuery(
                            "select * from "
                                    + "TodoMsgStatusCacheItem"
                                    + " WHERE "
                                    + "msgType"
                                    + "=6 AND ("
                                    + "sourceMsgId"
                                    + " is NULL or "
                                    + "sourceMsgId"
                                    + "='' or "
                                    + "sourceMsgId"
                                    + "='"
                                    + "null" + "')", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                MessageItem msg = cursor2Msg(cursor);
                if (!TextUtils.isEmpty(msg.paramJson)) {
                    msg.param = MsgAttach.parseMessageAttach(msg.paramJson, msg);
                }
                todoMsgs.add(msg);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            DebugLog.logLevelNWithThrowable("TodoMsgStatusCacheItem", e.getMessage(), e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return todoMsgs;
    }

    public static TodoStatusItem loadMsgTodoItem(MessageItem message) {
        TodoStatusItem todoItem = null;
        Cursor cursor = null;
        if (StrUtils.isBlankString(message.msgId) && StrUtils.isBlankString(message.sourceMsgId))
            return todoItem;
        try {
            if (!StrUtils.isEmptyOrNullString(message.sourceMsgId))
                cursor =
                        StoreManager.getInstance().getWritable()
                                .query("TodoMsgStatusCacheItem", null, "sourceMsgId=?", new String[] { message.sourceMsgId }, null, null, null);
            else
                cursor =
                        StoreManager.getInstance().getWritable()
                                .query("TodoMsgStatusCacheItem", null, "msgId=?", new String[] { TodoStatusManager.getChatMsgId(message) }, null, null, null);
            if (cursor.moveToFirst()) {
                todoItem = cursor2MsgTodo(cursor, message);
            }
        } catch (Exception e) {
            DebugLog.logLevelNWithThrowable("TodoMsgStatusCacheItem", e.getMessage(), e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return todoItem;
    }

    /**
     * Loads a group's messages whose attachment title is in titles, ordered by readStatus
     * ascending, then by sendTime descending, then by direction. One placeholder is added per
     * title, so titles {"A","B"} give "groupId=? and title in (?,?)" with arguments [groupId, "A",
     * "B"]. A blank groupId returns an empty list.
     */
    public static List<MessageItem> loadMsgByTitle(String groupId, Set<String> titles) {
        Cursor cursor = null;
        List<MessageItem> pubaccMsgs = new LinkedList<MessageItem>();
        if (StrUtils.isBlankString(groupId))
            return pubaccMsgs;
        try {
            StringBuffer condition = new StringBuffer();
            List<String> args = new LinkedList<String>();
            args.add(groupId);
            boolean isFirst = true;
            for (String title : titles) {
                // A comma goes before every placeholder except the first.
                if (!isFirst)
                    condition.append(",");
                condition.append("?");
                args.add(title);
                isFirst = false;
            }
            cursor =
                    StoreManager
                            .getInstance()
                            .getWritable()
                            .query("TodoMsgStatusCacheItem", null, "groupId=? and title in (" + condition.toString() + ")",
                                    args.toArray(new String[args.size()]), null, null, "readStatus asc,sendTime desc,direction asc", null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                MessageItem msg = cursor2Msg(cursor);
                if (!TextUtils.isEmpty(msg.paramJson)) {
                    msg.param = MsgAttach.parseMessageAttach(msg.paramJson, msg);
                }
                pubaccMsgs.add(msg);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            DebugLog.logLevelNWithThrowable("TodoMsgStatusCacheItem", e.getMessage(), e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return pubaccMsgs;
    }
}
