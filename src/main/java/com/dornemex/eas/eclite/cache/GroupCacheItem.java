/*
 * Defines the SQLite table for cached chat groups and offers static group helpers that hand
 * straight off to GroupCacheDao. Only the table statements are built here: getCreateSQL joins the
 * table name to GROUP_TABLE_COLUMNS, and getPostCreatSQL adds a descending index on
 * lastMsgSendTime. The static helpers keep no state of their own, so their results depend entirely
 * on the DAO and the rows it reads.
 */
package com.dornemex.eas.eclite.cache;

import com.melvenix.android.dao.GroupCacheDao;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.store.CacheEntity;

import java.util.List;

public class GroupCacheItem extends CacheEntity
{
    private static final long serialVersionUID = 1L;

    /**
     * Column list for the group table. The key is the autoincrement _id, and groupId is only NOT
     * NULL, so the schema itself does not stop two rows from sharing one groupId. Time columns
     * such as lastMsgSendTime are VARCHAR, so any ordering on them is by text.
     */
    public static final String GROUP_TABLE_COLUMNS = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "groupId VARCHAR NOT NULL ,"
            + "publicId VARCHAR,"
            + "groupType INTEGER NOT NULL  DEFAULT 1, "
            + "groupName VARCHAR, "
            + "unreadCount INTEGER NOT NULL  DEFAULT 0, "
            + "unreadVdCount INTEGER NOT NULL  DEFAULT 0, "
            + "status INTEGER NOT NULL  DEFAULT 0, "
            + "lastMsgId VARCHAR,"
            + "lastMsgContent VARCHAR,"
            + "lastMsgSendTime VARCHAR,"
            + "lastUpdateTime VARCHAR,"
            + "tag VARCHAR,"
            + "manager INTEGER NOT NULL  DEFAULT 0,"
            + "subTag VARCHAR,"
            + "fold INTEGER NOT NULL  DEFAULT 0, "
            + "menu VARCHAR,"
            + "delFlag VARCHAR DEFAULT 0, "
            + "paticipantCache VARCHAR,"
            + "lastChangedTime VARCHAR, "
            + "draftContent VARCHAR, "
            + "notifyDesc VARCHAR, "
            + "notifyType INTEGER, "
            + "mentionUnreadCount INTEGER, "
            + "stickFlag INTEGER DEFAULT 0, "
            + "headerUrl VARCHAR, "
            + "inputType INTEGER DEFAULT 0,"
            + "mCallStatus INTEGER DEFAULT 0, "
            + "mCallStartTime INTEGER DEFAULT 0, "
            + "mCallPreStartTime INTEGER DEFAULT 0, "
            + "mCallOrganizer VARCHAR, "
            + "channelId VARCHAR, "
            + "outFlag INTEGER NOT NULL  DEFAULT 0 , "
            + "micDisable INTEGER NOT NULL  DEFAULT 0 )";

    /**
     * Instance built once at class load, through which getCreateSQL and getPostCreatSQL can be
     * called without creating another object.
     */
    public static final GroupCacheItem DUMY = new GroupCacheItem();

    /**
     * Each static method from here through updateVdCount passes its arguments unchanged to the
     * GroupCacheDao method of the same name and returns that result as is.
     */
    public static void deleteGroup(String gid)
    {
        GroupCacheDao.deleteGroup(gid);
    }

    public static String getSingleGroupId(String eid)
    {
        return GroupCacheDao.getSingleGroupId(eid);
    }

    public static int getUnreadGroupCount(String gid, String eid)
    {
        return GroupCacheDao.getUnreadGroupCount(gid, eid);
    }

    public static String getUpdateLastUpdateTime(String gid)
    {
        return GroupCacheDao.getUpdateLastUpdateTime(gid);
    }

    public static ChatGroup loadGroup(String gid, String eid)
    {
        return GroupCacheDao.loadGroup(gid, eid);
    }

    public static List<ChatGroup> loadGroups(boolean group)
    {
        return GroupCacheDao.loadGroups(group);
    }

    public static List<Person> loadPaticipant(String gid)
    {
        return GroupCacheDao.loadPaticipant(gid);
    }

    /**
     * 加载群成员并放到群中
     * 
     * @param group
     */
    public static void loadPaticipant(ChatGroup group)
    {
        GroupCacheDao.loadPaticipant(group);
    }

    public static void updateLastUpdateTime(String gid, String time)
    {
        GroupCacheDao.updateLastUpdateTime(gid, time);
    }

    public static void updateVdCount(String gid, int unReadNum)
    {
        GroupCacheDao.updateVdCount(gid, unReadNum);
    }

    /*
     * 
     * (non-Javadoc)
     * 
     * @see com.dornemex.eas.eclite.store.CacheEntity#getCreateSQL()
     */
    @Override
    public String getCreateSQL()
    {
        // The table name here must match the one in the index statement returned by
        // getPostCreatSQL, which also creates the GroupCacheItemST index on this table; renaming
        // the table in only one of the two breaks index creation.
        return "CREATE TABLE GroupCacheItem " + GROUP_TABLE_COLUMNS;
    }

    /*
     * 
     * (non-Javadoc)
     * 
     * @see com.dornemex.eas.eclite.store.CacheEntity#getPostCreatSQL()
     */
    @Override
    public String getPostCreatSQL()
    {
        // 创建索引
        return "CREATE INDEX GroupCacheItemST ON GroupCacheItem(lastMsgSendTime desc);";
    }
}
