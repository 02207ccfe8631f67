/*
 * Caches message attachments in table MsgAttachCacheItem, where one message id may own many rows.
 * updateMsgAttach replaces a message's rows, writing each attachment's columns plus its full JSON
 * in param; the three loadMsgAttach overloads turn rows back into MsgAttach objects, take only the
 * buttons from the param JSON, and derive image fields through makeAsynImageSupport. The delete
 * methods remove rows by message id, singly or in one batched statement, and the post-create index
 * on msgId serves these lookups.
 */
package com.dornemex.eas.eclite.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.dornemex.eas.eclite.model.MsgAttach;
import com.dornemex.eas.eclite.model.MsgButton;
import com.dornemex.eas.eclite.store.CacheEntity;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.dornemex.eas.eclite.ui.utils.HashUtil;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MsgAttachCacheItem extends CacheEntity
{
    private static final long serialVersionUID = 1L;

    public static final MsgAttachCacheItem DUMY = new MsgAttachCacheItem();

    /**
     * Removes every attachment row of one message; an id with no rows changes nothing.
     */
    public static void delete(String id)
    {
        StoreManager.getInstance().getWritable().delete("MsgAttachCacheItem", "msgId=?", new String[] {id });
    }

    /**
     * Batch delete of all rows whose msgId is in ids; an empty list returns without touching the
     * database.
     */
    public static void delete(List<String> ids)
    {
        Cursor cursor = null;

        int size = ids.size();
        if(size != 0)
        {
            StringBuilder identifier = new StringBuilder();
            identifier.append("(");
            // Writes one placeholder per id: for three ids the clause is (?,?,?), bound to the ids
            // in list order.
            for (int i = 0; i < size; i++)
                if(i > 0) identifier.append(",?");
                else identifier.append("?");
            identifier.append(")");

            String sql = "DELETE FROM MsgAttachCacheItem Where msgId in " + identifier.toString();
            String[] array = ids.toArray(new String[size]);
            // rawQuery returns a cursor whose statement runs only when the cursor is first moved
            // or counted, so moveToFirst is what carries out the delete before the cursor is
            // closed.
            cursor = StoreManager.getWritableDatabase().rawQuery(sql, array);

            if(cursor != null)
            {
                cursor.moveToFirst();
                cursor.close();
            }
        }
    }

    /**
     * Returns the attachments of one message in cursor order: an empty list when none exist, and
     * null if anything throws, including a param value that Gson cannot parse.
     */
    public static List<MsgAttach> loadMsgAttach(String id)
    {
        List<MsgAttach> rt = new LinkedList<MsgAttach>();
        Cursor cursor = null;

        try
        {
            String sql = "SELECT * FROM MsgAttachCacheItem Where msgId=?";
            cursor = StoreManager.getWritableDatabase().rawQuery(sql, new String[] { id });
            // The row count is read up front so the loop steps exactly that many times with
            // moveToNext; with zero rows the loop never runs.
            int countRow = cursor.getCount();
            cursor.moveToFirst();

            for (int i = 0; i < countRow; i++)
            {
                String paramJson;
                MsgAttach attach = new MsgAttach();

                attach.type = cursor.getString(cursor.getColumnIndex("type"));
                attach.name = cursor.getString(cursor.getColumnIndex("name"));
                attach.value = cursor.getString(cursor.getColumnIndex("value"));
                attach.dateTime = cursor.getString(cursor.getColumnIndex("dateTime"));
                attach.title = cursor.getString(cursor.getColumnIndex("title"));
                attach.picUrl = cursor.getString(cursor.getColumnIndex("picUrl"));
                attach.webpageUrl = cursor.getString(cursor.getColumnIndex("webpageUrl"));
                attach.appid = cursor.getString(cursor.getColumnIndex("appid"));
                attach.todoNotify = cursor.getInt(cursor.getColumnIndex("todoNotify")) == 1;
                paramJson = cursor.getString(cursor.getColumnIndex("param"));
                attach.emojiType = MsgAttach.parseEmojiType(paramJson);

                MsgAttach parse_attach;
                // Only the buttons are taken from the parsed param; every other field keeps the
                // value from its own column. The buttons go into a new ArrayList so attach holds
                // its own list.
                if(!StrUtils.isBlankString(paramJson))
                {
                    Gson gson = new Gson();
                    parse_attach = gson.fromJson(paramJson, MsgAttach.class);
                    if(parse_attach.buttons != null && !parse_attach.buttons.isEmpty())
                    {
                        List<MsgButton> buttons = new ArrayList<MsgButton>(parse_attach.buttons.size());
                        buttons.addAll(parse_attach.buttons);
                        attach.buttons = buttons;
                    }
                }

                // Must follow the column reads, since the image fields are derived from picUrl.
                makeAsynImageSupport(attach);
                rt.add(attach);

                cursor.moveToNext();
            }
        }
        catch (Exception e)
        {
            return null;
        }
        finally
        {
            if(cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
        }

        return rt;
    }

    /**
     * Same as the single-id load, limited to rows whose name contains me; for me = "li" a row
     * named "Alice" matches. SQLite LIKE ignores ASCII case by default, and any % or _ inside me
     * acts as a wildcard.
     */
    public static List<MsgAttach> loadMsgAttach(String id, String me)
    {
        List<MsgAttach> rt = new LinkedList<MsgAttach>();
        Cursor cursor = null;

        try
        {
            // the LIKE pattern is bound as a parameter; a '?' inside quotes would not be one
            String sql = "SELECT * FROM MsgAttachCacheItem Where msgId=? and name like ?";
            cursor = StoreManager.getWritableDatabase().rawQuery(sql, new String[] { id, "%" + me + "%" });
            int countRow = cursor.getCount();
            cursor.moveToFirst();

            for (int i = 0; i < countRow; i++)
            {
                String paramJson;
                MsgAttach attach = new MsgAttach();

                attach.type = cursor.getString(cursor.getColumnIndex("type"));
                attach.name = cursor.getString(cursor.getColumnIndex("name"));
                attach.value = cursor.getString(cursor.getColumnIndex("value"));
                attach.dateTime = cursor.getString(cursor.getColumnIndex("dateTime"));
                attach.title = cursor.getString(cursor.getColumnIndex("title"));
                attach.picUrl = cursor.getString(cursor.getColumnIndex("picUrl"));
                attach.webpageUrl = cursor.getString(cursor.getColumnIndex("webpageUrl"));
                attach.appid = cursor.getString(cursor.getColumnIndex("appid"));
                attach.todoNotify = cursor.getInt(cursor.getColumnIndex("todoNotify")) == 1;
                paramJson = cursor.getString(cursor.getColumnIndex("param"));
                attach.emojiType = MsgAttach.parseEmojiType(paramJson);

                if(!StrUtils.isBlankString(paramJson))
                {
                    MsgAttach parse_attach;
                    Gson gson = new Gson();
                    parse_attach = gson.fromJson(paramJson, MsgAttach.class);
                    if(parse_attach.buttons != null && !parse_attach.buttons.isEmpty())
                    {
                        List<MsgButton> buttons = new ArrayList<MsgButton>(parse_attach.buttons.size());
                        buttons.addAll(parse_attach.buttons);
                        attach.buttons = buttons;
                    }
                }

                makeAsynImageSupport(attach);
                rt.add(attach);

                cursor.moveToNext();
            }
        }
        catch (Exception e)
        {
            // As in the single-id load, any failure drops all rows gathered so far and yields
            // null.
            return null;
        }
        finally
        {
            if(cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
        }

        return rt;
    }

    /**
     * Groups attachments by message id with one query per id. Ids without rows get no key, and an
     * empty input gives an empty map.
     */
    public static Map<String, List<MsgAttach>> loadMsgAttach(List<String> msgIds)
    {
        Map<String, List<MsgAttach>> rt = new HashMap<String, List<MsgAttach>>();
        Cursor cursor = null;

        if(msgIds.size() == 0)
        {
            return rt;
        }

        for (String id : msgIds)
        {
            try
            {
                String sql = "SELECT * FROM MsgAttachCacheItem Where msgId=?";
                // The cursor variable is reused for each id; the finally block closes each one
                // before the next query.
                cursor = StoreManager.getWritableDatabase().rawQuery(sql, new String[] { id });
                int countRow = cursor.getCount();
                cursor.moveToFirst();

                // Every row of each message is read here. An id repeated in msgIds appends its
                // rows again under the same key.
                for (int i = 0; i < countRow; i++)
                {
                    String paramJson;
                    MsgAttach attach = new MsgAttach();

                    // The key comes from the row's msgId, which equals the bound id since the
                    // query filters on it.
                    String msgId = cursor.getString(cursor.getColumnIndex("msgId"));
                    attach.type = cursor.getString(cursor.getColumnIndex("type"));
                    attach.name = cursor.getString(cursor.getColumnIndex("name"));
                    attach.value = cursor.getString(cursor.getColumnIndex("value"));
                    attach.dateTime = cursor.getString(cursor.getColumnIndex("dateTime"));
                    attach.title = cursor.getString(cursor.getColumnIndex("title"));
                    attach.picUrl = cursor.getString(cursor.getColumnIndex("picUrl"));
                    attach.webpageUrl = cursor.getString(cursor.getColumnIndex("webpageUrl"));
                    attach.appid = cursor.getString(cursor.getColumnIndex("appid"));
                    attach.todoNotify = cursor.getInt(cursor.getColumnIndex("todoNotify")) == 1;
                    paramJson = cursor.getString(cursor.getColumnIndex("param"));
                    attach.emojiType = MsgAttach.parseEmojiType(paramJson);
                    if(!StrUtils.isBlankString(paramJson))
                    {
                        MsgAttach parse_attach;
                        Gson gson = new Gson();
                        parse_attach = gson.fromJson(paramJson, MsgAttach.class);
                        if(parse_attach.buttons != null && !parse_attach.buttons.isEmpty())
                        {
                            List<MsgButton> buttons = new ArrayList<MsgButton>(parse_attach.buttons.size());
                            buttons.addAll(parse_attach.buttons);
                            attach.buttons = buttons;
                        }
                    }

                    makeAsynImageSupport(attach);
                    // The first row of a message creates its list; later rows append to it in
                    // cursor order.
                    List<MsgAttach> attachs = rt.get(msgId);
                    if(attachs == null)
                    {
                        attachs = new LinkedList<MsgAttach>();
                        rt.put(msgId, attachs);
                    }
                    attachs.add(attach);

                    cursor.moveToNext();
                }
            }
            catch (Exception e)
            {
                // A failure on one id keeps the attachments already added for it and moves on to
                // the next id, unlike the single-id loads, which return null.
                e.printStackTrace();
                continue;
            }
            finally
            {
                if(cursor != null && !cursor.isClosed())
                {
                    cursor.close();
                }
            }
        }

        return rt;
    }

    /**
     * Fills imageID and imageUrl from picUrl. For a URL that ImageUtils.isHttpUrl accepts, the id
     * is HashUtil.md of the URL and the URL itself becomes imageUrl; any other non-blank picUrl is
     * used directly as the id and imageUrl is left unchanged; a blank picUrl changes nothing.
     */
    private static void makeAsynImageSupport(MsgAttach attach)
    {
        if(!StrUtils.isBlankString(attach.picUrl))
        {
            if(ImageUtils.isHttpUrl(attach.picUrl))
            {
                attach.imageID = HashUtil.md(attach.picUrl);
                attach.imageUrl = attach.picUrl;
            }
            else
            {
                attach.imageID = attach.picUrl;
            }
        }
    }

    /**
     * Replaces all attachments of a message: existing rows go first, then each element is inserted
     * in list order. A null or empty list therefore just clears the message's attachments.
     */
    public static void updateMsgAttach(String msgId, List<MsgAttach> attachList)
    {
        StoreManager.getInstance().getWritable().delete("MsgAttachCacheItem", "msgId=?", new String[] { msgId });

        if(attachList != null)
        {
            for (MsgAttach attach : attachList)
            {
                ContentValues db = new ContentValues();
                db.put("msgId", msgId);
                db.put("type", attach.type);
                db.put("name", attach.name);
                db.put("value", attach.value);
                db.put("dateTime", attach.dateTime);
                db.put("title", attach.title);
                db.put("picUrl", attach.picUrl);
                db.put("webpageUrl", attach.webpageUrl);
                db.put("appid", attach.appid);
                // param holds the attachment's own JSON, the text the loaders later parse for
                // emojiType and buttons.
                db.put("param", attach.toJson());
                db.put("todoNotify", attach.todoNotify);
                StoreManager.getInstance().getWritable().insert("MsgAttachCacheItem", "", db);
            }
        }
    }

    @Override
    public String getCreateSQL()
    {
        // No primary key or unique constraint: a message's rows are told apart only by position,
        // and updateMsgAttach relies on deleting by msgId first to avoid duplicates.
        return "CREATE TABLE MsgAttachCacheItem " + "(msgId VARCHAR, " // 消息id
                + "type VARCHAR, " // 附件类型
                + "name VARCHAR, " // 附件名称
                + "value VARCHAR, " // 附件内容
                + "dateTime VARCHAR, " // 添加时间
                + "title VARCHAR, " // 标题
                + "picUrl VARCHAR, " // 图片所在url
                + "webpageUrl VARCHAR, " // 网页url
                + "appid VARCHAR, " // 原应用ID
                + "param VARCHAR, "
                + "todoNotify INTEGER DEFAULT 0)";
    }

    /**
     * The msgId index serves the msgId filters used by the loads and deletes in this class.
     */
    @Override
    public String getPostCreatSQL()
    {
        // 创建索引
        return "CREATE INDEX MsgAttachCacheItemMsgId ON MsgAttachCacheItem(msgId);";
    }
}
