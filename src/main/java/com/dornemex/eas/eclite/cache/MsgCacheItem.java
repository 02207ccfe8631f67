/*
 * Stores chat messages in a SQLite table with one row per msgId, and rebuilds MessageItem objects
 * from those rows. Writes go through insertOrUpdate, which updates by msgId and inserts when no
 * row matched, plus several single-column status updaters. Reads pick a database per group from
 * DbManager.getDatabase, or use the shared StoreManager database, and filter by group, type,
 * status or content. Each matching row is mapped by cursor2Msg, and where paramJson is present its
 * attachments are parsed with MsgAttach. Messages of type 9 are never written by insertOrUpdate,
 * and most list loaders drop them as well.
 */
package com.dornemex.eas.eclite.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.melvenix.android.dao.DbManager;
import com.melvenix.android.domain.SearchParams;
import com.melvenix.android.network.TaskRunner;
import com.dornemex.eas.eclite.store.CacheEntity;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.MsgAttach;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class MsgCacheItem extends CacheEntity {
  private static final long serialVersionUID = 1L;
  public static final MsgCacheItem DUMY = new MsgCacheItem();
  
  public MsgCacheItem() {
    
  }
  
  /**
   * Never assigned in this class, so every query that passes it gets a null column list, which
   * makes SQLiteDatabase return all columns; cursor2Msg relies on that.
   */
  private static String[] selectors = null; 
 
  @Override
  public String getCreateSQL() {
    // msgId is the primary key, and insertOrUpdate and the msgId lookups match on it. cursor2Msg
    // reads every column by name, so renaming a column here also needs a change there.
    return 
    "CREATE TABLE MsgCacheItem (" +
    "msgId VARCHAR PRIMARY KEY  NOT NULL," +
    "groupId VARCHAR ," +
    "fromUserId VARCHAR ," +
    "nickname VARCHAR ," +
    "sendTime VARCHAR, " +
    "content VARCHAR, " +
    "msgLen INTEGER NOT NULL  DEFAULT 0, " +
    "msgType INTEGER NOT NULL  DEFAULT 0," +
    "status INTEGER NOT NULL  DEFAULT 0," +
    "direction INTEGER NOT NULL  DEFAULT 0," +
    "isGif INTEGER NOT NULL  DEFAULT 0," +
    "paramJson VARCHAR," +
    "bgType VARCHAR, " +
    "notifyDesc VARCHAR, " +
    "notifyType INTEGER, " +
    "notifyStatus INTEGER NOT NULL  DEFAULT 1," +
    "important INTEGER NOT NULL  DEFAULT 0," +
    "unReadUserCount INTEGER NOT NULL  DEFAULT 0," +
    "sourceMsgId VARCHAR, " +//原始消息Id
    "fromClientId VARCHAR)"; //消息的客户端ID
  }
  
  public static void cancelAllSending() {
    try {
      // Rewrites every row with status 3 to status 5 in the shared StoreManager database. Any
      // failure is swallowed and leaves the rows unchanged.
      StoreManager.getWritableDatabase().execSQL("UPDATE MsgCacheItem SET status=5 WHERE status = 3", new Object[0]);
    } catch (Exception e) {
      
    }
  }

  /**
   * cursor转换成messageItem
   * @param cursor
   * @return
   */
  private static MessageItem cursor2Msg(Cursor cursor) {
    // Maps only the row the cursor currently points at, so the caller must position the cursor and
    // advance it. Attachments in param are not filled here.
    MessageItem msg = new MessageItem(); 
    msg.groupId = cursor.getString(cursor.getColumnIndex("groupId"));
    msg.msgId = cursor.getString(cursor.getColumnIndex("msgId"));
    msg.fromUserId = cursor.getString(cursor.getColumnIndex("fromUserId"));
    msg.nickname = cursor.getString(cursor.getColumnIndex("nickname"));
    msg.sendTime =  cursor.getString(cursor.getColumnIndex("sendTime"));
    // A null sendTime becomes "" so callers can treat the field as a non-null string.
    if(msg.sendTime == null) {
      msg.sendTime = "";
    }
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
    msg.notifyStatus =  cursor.getInt(cursor.getColumnIndex("notifyStatus"));
    // Only a stored value of exactly 1 counts as important, which matches the 1/0 written by
    // insertOrUpdate.
    msg.important = cursor.getInt(cursor.getColumnIndex("important")) == 1;
    msg.unReadUserCount = cursor.getInt(cursor.getColumnIndex("unReadUserCount"));
    msg.sourceMsgId = cursor.getString(cursor.getColumnIndex("sourceMsgId"));
    msg.fromClientId = cursor.getString(cursor.getColumnIndex("fromClientId"));
    return msg;
  }

  public static void delMessage(String groupId) {
    // Deletes the group's messages first, so the next statement sees them gone.
    DbManager.getDatabase(groupId, true).execSQL(
        "DELETE FROM MsgCacheItem WHERE groupId=?", new Object[] { groupId });
    
    // Removes every attachment row whose msgid no longer appears anywhere in MsgCacheItem in that
    // database. Running it before the first delete would leave the deleted group's attachments
    // behind.
    DbManager.getDatabase(groupId, true).execSQL(
    "DELETE FROM MsgAttachCacheItem where msgid not in(select msgid from MsgCacheItem)");
  }
  
  /**
   * 删除一条消息
   * @param groupId
   * @param msg
   */
  public static void delete(String groupId, MessageItem msg) {
    // groupId only selects the database. The row is matched by msgId alone, and attachment rows
    // are not touched.
    DbManager.getDatabase(groupId, true).delete("MsgCacheItem", "msgId=?", new String[]{msg.msgId});
  }
  
  public static int getUnreadCount(String groupId) {
    int count = 0;
    Cursor cursor = null;
    try {
      // Counts rows in the group that were not sent by the current user and still have status 0.
      // For example, 3 such incoming rows plus 2 of the user's own rows give 3. The result column
      // is aliased c so it can be read by name.
      cursor = DbManager.getDatabase(groupId, false).query("MsgCacheItem",
          new String[] { "count(1) c" },
          "groupId=? and fromUserId<>? and status=?",
          new String[] { groupId, CurrentUser.get().id, "0" },
          null,
          null,
          null);
      cursor.moveToFirst();
      if (cursor.getCount() > 0) {
        count = cursor.getInt(cursor.getColumnIndex("c"));
        cursor.moveToNext();
      }
    } catch (Exception e) {
      // On any failure the error is logged and the method returns 0.
      DebugLog.logLevelNWithThrowable("MsgCacheItem", "groupid:"+groupId, e);
    } finally {
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
    }
    return count;
  }
  
  public static int getUnreadVdCount(String groupid){
	  int count = 0;
	  Cursor cursor = null;
	  try{
		  // Counts rows of msgType 3 in the group, not sent by the current user, whose status is
		  // anything other than 1, including 0 and 5. Errors are printed and give 0.
		  cursor = DbManager.getDatabase(groupid, false).rawQuery(
			      "SELECT count(1) c FROM MsgCacheItem p where p.msgType=? and groupId=? and status <> 1 and fromUserId <> ?", 
			      new String[] { String.valueOf(3),groupid,CurrentUser.get().id});
		  cursor.moveToFirst();
	        if (cursor.getCount() > 0) {
	          count = cursor.getInt(cursor.getColumnIndex("c"));
	          cursor.moveToNext();
	        }
	  }catch(Exception e){
		  e.printStackTrace();
	  }finally{
		  if (cursor != null && !cursor.isClosed()) {
	          cursor.close();
	        }
	  }
	  return count;
  }
  public static void insertOrUpdate(String groupId, MessageItem msg) {
	  // Type 9 messages are never cached, so no row exists for them to update or insert.
	  if(msg.msgType==9){//不存消息到缓存中
		  return;
	  }
    ContentValues values = new ContentValues();
    values.put("msgId", msg.msgId);
    values.put("groupId", groupId);
    values.put("fromUserId", msg.fromUserId);
    // A null nickname is stored as "" rather than NULL.
    values.put("nickname", StrUtils.nullToEmpty(msg.nickname));
    values.put("sendTime", msg.sendTime);
    values.put("msgLen", msg.msgLen);
    values.put("msgType", msg.msgType);
    values.put("status", msg.status);
    values.put("content", msg.content);
    values.put("direction", msg.direction);
    values.put("paramJson", msg.paramJson);
    values.put("bgType", msg.bgType);
    values.put("notifyDesc", msg.notifyDesc);
    values.put("notifyType", msg.notifyType);
    values.put("notifyStatus", msg.notifyStatus);
    values.put("important", msg.important? 1 : 0);
    values.put("unReadUserCount", msg.unReadUserCount);
    values.put("sourceMsgId", msg.sourceMsgId); 
    values.put("fromClientId", msg.fromClientId); 
    // update returns the number of rows changed, and 0 means no row had this msgId, so the values
    // are inserted instead. isGif is not in values, so an update keeps the existing isGif and an
    // insert gets the column default of 0.
    if (DbManager.getDatabase(groupId, true).update("MsgCacheItem", values, "msgId=?",
        new String[] { msg.msgId }) <= 0) {
      DbManager.getDatabase(groupId, true).insert("MsgCacheItem", null, values);
    }
  }
  
  /**
   * 根据msgID加载消息
   * @param msgId
   * @return
   */
  public static MessageItem loadMsg(String groupId, String msgId) {
    MessageItem msg = null;
    // A blank msgId returns null without touching the database.
    if (StrUtils.isBlankString(msgId)) {
      return msg;
    }
    Cursor cursor = null;
    try { 
      // The result is null when no row matches or the query throws.
      cursor = DbManager.getDatabase(groupId, false).query("MsgCacheItem", selectors, "msgId=?", new String[] { msgId }, null,
          null, null);
      cursor.moveToFirst();
      if(cursor.getCount()>0){
        msg = cursor2Msg(cursor);
        // param is only filled when paramJson is non-empty. Otherwise it keeps whatever value a
        // new MessageItem starts with.
        if(!TextUtils.isEmpty(msg.paramJson)){
          msg.param = MsgAttach.parseMessageAttach(msg.paramJson, msg);
        }
        cursor.moveToNext();
      }
    }
    catch (Exception e) {
      DebugLog.logLevelNWithThrowable("MsgCacheItem", e.getMessage(), e);
    }finally{
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
    }
    return msg;
  }
  
  /**
   * 加载消息
   * @param groupId
   * @return
   */
  public static List<MessageItem> loadMsgFromCache(String groupId,String offset){
    // Passes a null sort, which the overload below turns into "desc".
    return loadMsgFromCache(groupId, offset, null);
  }
  
  public static List<MessageItem> loadMsgFromCache(String groupId, String offset, String sort) {
    Cursor cursor = null;
    // sort is placed as-is into the ORDER BY clause, so it must be asc or desc. offset is handed
    // to query as the LIMIT clause text, and a blank value becomes 100.
    sort = TextUtils.isEmpty(sort) ? "desc" : sort;
    offset = StrUtils.isBlankString(offset) ? "100" : offset;
    
    List<MessageItem> result = new LinkedList<MessageItem>();
    // A blank groupId gives an empty list, never null.
    if (StrUtils.isBlankString(groupId)) {
      return result;
    }
    try { 
      cursor = DbManager.getDatabase(groupId, false).query(
          "MsgCacheItem", selectors, "groupId=? and msgType <> ?", new String[] { groupId, String.valueOf(9) }, null, null,
          "sendTime " + sort + ",direction asc",
          offset);
      cursor.moveToFirst();
      while (!cursor.isAfterLast()) {
        MessageItem msg = cursor2Msg(cursor);
        if (!TextUtils.isEmpty(msg.paramJson)) {
          msg.param = MsgAttach.parseMessageAttach(msg.paramJson, msg);
        }
        // 此处进行倒序添加
        result.add(0, msg);
        cursor.moveToNext();
      }
    }
    catch (Exception e) {
      DebugLog.logLevelNWithThrowable("MsgCacheItem", e.getMessage(), e);
    }finally{
      if (cursor != null && !cursor.isClosed()) {
        cursor.close();
      }
    }
    return result;
  }
  
  /**
   * 根据msgType查询MsgCacheItem
   * @param groupId
   * @return
   */
  public static List<MessageItem> loadMsgFromCacheByMsgType(String[] msgTypes,String groupId){
	  Cursor cursor = null;
	  List<MessageItem> msgs = null;

	  // True only when exactly one type is requested and it is "8".
	  boolean imageOnly = (msgTypes != null && msgTypes.length == 1 && msgTypes[0].equals(String.valueOf(8)));
	  // A blank groupId returns null, not an empty list.
	  if (StrUtils.isBlankString(groupId)) {
		  return msgs;
	  }
	  try { 
		  // The type strings are joined with commas and pasted into the IN list unquoted, so each
		  // must be a plain number string.
		  StringBuffer strBuff = new StringBuffer();
		    if (msgTypes != null) {
		      boolean first = true;
		      for(String type : msgTypes) {
		        if(!first) {
		          strBuff.append(",");
		        }
		        strBuff.append(type);
		        first = false;
		      }
		    }
		  cursor = DbManager.getDatabase(groupId, false).query(
				  "MsgCacheItem", selectors, "groupId=? and msgType in (" + strBuff.toString() + ")", new String[] { groupId }, null,
				  null,
				  "sendTime asc,direction asc",null);
		  msgs = new LinkedList<MessageItem>();
		  cursor.moveToFirst();
		  while (!cursor.isAfterLast()) {
			  MessageItem msg = cursor2Msg(cursor);
			  // Unlike the other loaders, this parses even an empty paramJson. An exception here
			  // escapes to the outer catch, which ends the scan and returns the messages collected
			  // so far.
			  msg.param = MsgAttach.parseMessageAttach(msg.paramJson, msg);
			  boolean flg = false;
			  try {
				  if (msg.param != null && msg.param.size() == 1) {
				        MsgAttach attach = msg.param.get(0);
				        // A message is dropped only when it has exactly one attachment and one of
				        // these holds: its emojiType is "original", or in imageOnly mode it is a
				        // type-8 message with an image extension, or outside that mode it is a
				        // type-8 message without one.
				        if("original".equalsIgnoreCase(attach.emojiType)//删除原图和动态图
				            || (imageOnly && msg.msgType == 8 && ImageUtils.isImageExtension(attach.type))
				            || (!imageOnly && msg.msgType == 8 && !ImageUtils.isImageExtension(attach.type))) {
				            flg = true;
				        }
				      }
	        } catch (Exception e) {
				DebugLog.logLevelNWithThrowable("MsgCacheItem", e.getMessage(), e);
			}
	        if (!flg) {
	          msgs.add(msg);
	        }
			  cursor.moveToNext();
		  }
	  }
	  catch (Exception e) {
		  DebugLog.logLevelNWithThrowable("MsgCacheItem", e.getMessage(), e);
	  }finally{
		  if (cursor != null && !cursor.isClosed()) {
			  cursor.close();
		  }
	  }
	  return msgs;
  }
  
  /**
   * 根据消息类型等条件查询已接收的文件，不限制条数。 按时间倒序排列
   * @param key
   * @return
   */
  public static List<SearchParams> queryMyFileByKey(String key) {
	  // A limit of 0 means no LIMIT clause is added.
	  return queryMyFileByKey(key, 0);	  
  }
  
  /**
   * 根据消息类型等条件查询已接收的文件。 按时间倒序排列
   * @param key
   * @param limit 实际限制条数，0表示无限制
   * @return
   */
  public static List<SearchParams> queryMyFileByKey(String key, int limit) {
    List<SearchParams> list = null;
    if (!TextUtils.isEmpty(key)) {
      Cursor cursor = null;
      try {
        // Searches type-8 rows whose content contains key, across the shared StoreManager database
        // rather than one group. The join condition with PersonCacheItem sits in WHERE, so only
        // rows whose sender has a person row are returned.
        String sql = " msgType= 8"
        + " and " + "content like ?"
        +" and a.fromUserId=b.personId order by sendTime desc";
        // key is wrapped in % for a substring match. Any % or _ inside key also acts as a
        // wildcard.
        String[] selectionArgs = new String[] { "%" + key + "%" };
        // The LIMIT is appended only for a positive limit, so 0 or a negative value returns every
        // match.
        if (limit > 0) {
          sql = " msgType= 8"
          + " and " + "content like ?"
          +" and a.fromUserId=b.personId order by sendTime desc" 
          +" limit " + limit;
        }
        DebugLog.logInfoTagged("XTParticipantDataHelper", 
            "queryMyFileByKey-> "+ "SELECT * FROM MsgCacheItem WHERE " + sql);
        cursor = StoreManager.getInstance().getReadable().rawQuery(
            "SELECT a.*, b.name FROM MsgCacheItem a LEFT JOIN PersonCacheItem b WHERE " + sql, 
            selectionArgs);
        // list stays null when key is empty, nothing matches or the query fails before the first
        // row.
        if (cursor != null && cursor.moveToFirst()) {
          list = new ArrayList<SearchParams>();
          while (!cursor.isAfterLast()) {
            SearchParams searchParams = new SearchParams();
            searchParams.searchType = 3;
            searchParams.message = cursor2Msg(cursor);
            //图片不显示
            if (searchParams.message != null && !TextUtils.isEmpty(searchParams.message.paramJson)) {
              // A paramJson that is not valid JSON throws here, which ends the scan in the outer
              // catch and returns the results gathered so far.
              searchParams.message.param = MsgAttach.parseShareFile(new JSONObject(searchParams.message.paramJson), searchParams.message);
              if (searchParams.message.param != null && searchParams.message.param.size() == 1) {
                MsgAttach attach = searchParams.message.param.get(0);
                // A result is kept only when it has exactly one attachment that is neither an
                // "original" emoji nor an image-extension file.
                if("original".equalsIgnoreCase(attach.emojiType)//删除原图和动态图
                    || (searchParams.message.msgType == 8 && ImageUtils.isImageExtension(attach.type)) 
                    ){
                  //no op
                 }else{
                   // The attachment title is replaced by the sender's name from the joined b.name
                   // column.
                   attach.title = cursor.getString(cursor.getColumnIndex("name")); 
                   searchParams.message.param.set(0, attach);
                   list.add(searchParams);
                }
              }
            }
            cursor.moveToNext();
          }
        }
      }
      catch (Exception e) {
        DebugLog.logLevelNWithThrowable("MsgCacheItem", e.getMessage(), e);
      }finally{
        if (cursor != null && !cursor.isClosed()) {
          cursor.close();
        }
      }
    }
    return list;
  }
  
  public static List<MessageItem> queryMsgByContentKey(String key,String groupId){
	    List<MessageItem> result = null;
	    // This method has no catch, so database errors reach the caller. Results are newest first,
	    // and type 9 rows are filtered out in Java rather than in SQL.
	    Cursor cursor = DbManager.getDatabase(groupId, false).rawQuery(
	        "SELECT * FROM MsgCacheItem where groupId=? and content like ? order by sendTime desc,direction asc", 
	        new String[] { groupId, "%" + key + "%" });
	    if (cursor != null) {
	      result = new LinkedList<MessageItem>();
	      cursor.moveToFirst();
	      while (!cursor.isAfterLast()) {
	        MessageItem msg = cursor2Msg(cursor);
	        if(msg.msgType!=9){
	          if(!TextUtils.isEmpty(msg.paramJson)){
	              msg.param = MsgAttach.parseMessageAttach(msg.paramJson, msg);
	          }
	          result.add(msg);
	        }
	        cursor.moveToNext();
	      }
	      cursor.close();
	    }
	    return result;
  }
  
  /**
   * 更新消息状态
   */
  public static void updateState(String groupId, String msgId, int state) {
    // groupId only picks the database, and the row is matched by msgId.
    DbManager.getDatabase(groupId, true).execSQL("UPDATE MsgCacheItem SET status=? WHERE msgId=?",
        new Object[] { state, msgId });
  }
  
  /**
   * 更新gif状态
   */
  public static void updateGifAndGif(String msgId, int state,int isgif) {
    // Writes status and isGif together in the shared database, with no group involved.
    StoreManager.getWritableDatabase().execSQL("UPDATE MsgCacheItem SET status=?,isGif=? WHERE msgId=?",
        new Object[] { state, isgif, msgId });
  }
  
  public static void updateNotifyStatusInThread(String msgId, int notifyStatus) {
    // Passes the work to UpdateNotifyStatusTask through TaskRunner instead of writing from the
    // calling thread.
    TaskRunner.sendForResult(null, new UpdateNotifyStatusTask(msgId, notifyStatus));
  }

  public static void updateNotifyStaus(String msgId, int notifyStatus) {
    StoreManager.getWritableDatabase().execSQL("UPDATE MsgCacheItem SET notifyStatus=? WHERE msgId=?",
        new Object[] { notifyStatus, msgId });
  }

  /**
   * 更新会话的所有消息 的状态,将未读消息设置为 已读状态
   * @param groupId
   */
  public static void markAllAsRead(String groupId) {
    // Only status 0 rows move to 1 and all other statuses are left alone, which resets what
    // getUnreadCount counts for the group.
    DbManager.getDatabase(groupId, true).execSQL(
        "UPDATE MsgCacheItem SET status=1 WHERE groupId=? and status = 0", new Object[] { groupId });
  }
  
  public static MessageItem queryLastestMsgItemByGroupId(String groupId) {
    MessageItem msgItem = null;
    // Takes the first row of the newest-first ordering, so this is the latest message by sendTime.
    // Type 9 rows are not excluded here. It returns null when the group has no rows.
    Cursor cursor = DbManager.getDatabase(groupId, true).rawQuery(
        "SELECT * FROM MsgCacheItem where groupId=? order by sendTime desc,direction asc", 
        new String[] { groupId });
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        msgItem = cursor2Msg(cursor);
      }
      cursor.close();
    }
    return msgItem; 
  }

  public static MessageItem queryLastestMentionMsgItem(String groupId, int notifyType) {
    MessageItem msgItem = null;
    // Returns the newest row of the given notifyType that still has notifyStatus 0, or null if
    // there is none.
    Cursor cursor = DbManager.getDatabase(groupId, false).rawQuery(
        "SELECT * FROM MsgCacheItem where groupId=? and notifyStatus=0 and notifyType=? order by sendTime desc,direction asc", 
        new String[] { groupId, String.valueOf(notifyType) });
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        msgItem = cursor2Msg(cursor);
      }
      cursor.close();
    }
    return msgItem; 
  }

  public static int queryMentionUnreadCount(String groupId, int notifyType) {
    int unreadCount = 0; 
    // Uses the same filter as queryLastestMentionMsgItem and reads the count from column 0.
    Cursor cursor = DbManager.getDatabase(groupId, false).rawQuery(
        "SELECT COUNT(*) FROM MsgCacheItem WHERE groupId=? and notifyStatus=0 and notifyType=?",
        new String[] { groupId, String.valueOf(notifyType) });
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        unreadCount = cursor.getInt(0);
      }
      cursor.close();
    }
    return unreadCount; 
  }
  
  public static List<MessageItem> queryAllMsgAndMsgIndex(String groupId,String msgid){
	    List<MessageItem> result = null;
	    // An empty groupId or msgid returns null without a query.
	    if(TextUtils.isEmpty(groupId)||TextUtils.isEmpty(msgid)){
	      return result;
	    }
      // Returns the group's rows whose sendTime is at or after the given message's sendTime,
      // oldest first, so the list starts with that message and any rows sharing its time. sendTime
      // is VARCHAR, so the comparison and the sort are on text. An unknown msgid makes the
      // subquery NULL, which matches no rows and gives an empty list.
      Cursor cursor = DbManager
          .getDatabase(groupId, false)
          .rawQuery(
              "SELECT * FROM MsgCacheItem where groupId=? and sendTime>="+"(select sendTime from MsgCacheItem where msgid=?) order by sendTime asc,direction asc",
              new String[] { groupId, msgid });
      if (cursor != null) {
        result = new LinkedList<MessageItem>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
          MessageItem msg = cursor2Msg(cursor);
          if (msg.msgType != 9) {
            if (!TextUtils.isEmpty(msg.paramJson)) {
              msg.param = MsgAttach.parseMessageAttach(msg.paramJson, msg);
            }
            result.add(msg);
          }
          cursor.moveToNext();
        }
        cursor.close();
      }
      return result;
  }
  
  public static List<MessageItem> queryAllMsg(String groupId) {
    List<MessageItem> result = null;
    // Loads the whole group oldest first with no limit, skipping type 9 rows, and returns null
    // only if no cursor comes back.
    Cursor cursor = DbManager
        .getDatabase(groupId, false)
        .rawQuery(
            "SELECT * FROM MsgCacheItem where groupId=? order by sendTime asc,direction asc", 
            new String[] { groupId });
    if (cursor != null) {
      result = new LinkedList<MessageItem>();
      cursor.moveToFirst();
      while (!cursor.isAfterLast()) {
        MessageItem msg = cursor2Msg(cursor);
        if (msg.msgType != 9) {
          if (!TextUtils.isEmpty(msg.paramJson)) {
            msg.param = MsgAttach.parseMessageAttach(msg.paramJson, msg);
          }
          result.add(msg);
        }
        cursor.moveToNext();
      }
      cursor.close();
    }
    return result;
  }
}
