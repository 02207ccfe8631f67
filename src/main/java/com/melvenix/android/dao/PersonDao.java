/*
 * Reads and writes the PersonCacheItem person cache in one of two stores, chosen by the extMode
 * flag: false selects XT_PERSON_URI and StoreManager, true selects OUT_PERSON_URI and DbManager.
 * toContentValues flattens a Person into columns for the inherited updateRows and bulkInsertRows
 * helpers, while bulkWrite runs its own update-then-insert loop inside one transaction on the
 * database it is given. getPersonByPhone, isExtFriendByPhone and getExtFriends set extMode and
 * leave it set, so later calls on the same instance use that store until setExtMode changes it
 * again. The static helpers pick their database through DbManager.getDatabaseForGroup, and
 * getWbUserToPersonIdMap queries participants in quoted batches built by buildWbUserIdBatches.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.database.Column.ColumnType;
import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.DeviceUtils;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用户数据 操作类
 */
public class PersonDao extends CategoryDao {
    /**
     * Starts false for every new instance; it is the only field this class declares, so callers
     * sharing an instance also share its mode.
     */
    private boolean extMode = false;

    public PersonDao(Context context) {
        super(context);
    }

    @Override
    protected Uri getContentUri() {
        return extMode ? ZWYMelvenixProvider.OUT_PERSON_URI
                : ZWYXTMelvenixProvider.XT_PERSON_URI;
    }

    public int insertObject(Object object) {
        return insertPerson((Person) object);
    }

    public int insertPerson(Person person) {

        return 0;
    }

    @Override
    public int update(Object object) {
        // A non-Person argument throws ClassCastException; the update matches on personId only.
        return updateByPerson((Person) object);
    }

    @Override
    public CursorLoader createLoader() {

        return null;
    }

    public static final class PersonTable implements TableColumns {

        public static final String TABLE_NAME = "PersonCacheItem";

        public static final String personId = "personId";

        public static final String activeTime = "activeTime";

        public static final String name = "name";

        public static final String defaultPhone = "defaultPhone";

        public static final String department = "department";

        public static final String jobTitle = "jobTitle";

        public static final String photoId = "photoId";

        public static final String photoUrl = "photoUrl";

        public static final String oid = "oid";

        public static final String eid = "eid";

        public static final String wbUserId = "wbUserId";

        public static final String pinyin = "pinyin";

        public static final String lastUseTime = "lastUseTime";

        public static final String COLUMN_HAS_OPENED = "hasOpened";

        public static final String COLUMN_SUBSCRIBE = "subscribe";

        public static final String COLUMN_MANAGER = "manager";

        public static final String COLUMN_SHARE = "share";

        public static final String COLUMN_CAN_UNSUBSCRIBE = "canUnsubscribe";

        public static final String COLUMN_GENDER = "gender";

        public static final String COLUMN_SYCH_FLAG = "sychFlag";

        public static final String COLUMN_EXT_STATUS = "extstatus";

        public static final String COLUMN_REPLY = "reply";

        public static final String COLUMN_FOLD = "fold";

        public static final String COLUMN_GREETED = "greeted";

        public static final String COLUMN_MENU = "menu";

        public static final String COLUMN_CONTACT2 = "contact2";

        public static final String COLUMN_PART_TIME_JOB = "parttimejob";

        public static final String note = "note";

        public static final String clientId = "clientId";

        public static final String status = "status";

        /**
         * personId is the only NOT NULL column without a default. Defaults apply only when an
         * insert omits a column: toContentValues always sets share, subscribe, fold, reply,
         * canUnsubscribe and manager, but a row first created by updateLastUseTimes gets 1 for
         * share and subscribe and 0 for the other four.
         */
        public static final SqlTable SCHEMA = new FeedCacheTable(TABLE_NAME)
                .addColumn(personId, ColumnType.TEXT, "NOT NULL")
                .addColumn(wbUserId, ColumnType.TEXT)
                .addColumn(name, ColumnType.TEXT)
                .addColumn(pinyin, ColumnType.TEXT)
                .addColumn(COLUMN_SHARE, ColumnType.INTEGER, "NOT NULL DEFAULT 1")
                .addColumn(defaultPhone, ColumnType.TEXT)
                .addColumn(department, ColumnType.TEXT)
                .addColumn(jobTitle, ColumnType.TEXT)
                .addColumn(photoId, ColumnType.TEXT)
                .addColumn(photoUrl, ColumnType.TEXT)
                .addColumn(lastUseTime, ColumnType.TEXT)
                .addColumn(COLUMN_HAS_OPENED, ColumnType.INTEGER)
                .addColumn(COLUMN_SUBSCRIBE, ColumnType.INTEGER, "NOT NULL DEFAULT 1")
                .addColumn(COLUMN_FOLD, ColumnType.INTEGER, "NOT NULL DEFAULT 0")
                .addColumn(COLUMN_REPLY, ColumnType.INTEGER, "NOT NULL DEFAULT 0")
                .addColumn(COLUMN_CAN_UNSUBSCRIBE, ColumnType.INTEGER, "NOT NULL DEFAULT 0")
                .addColumn(COLUMN_MENU, ColumnType.TEXT)
                .addColumn(COLUMN_MANAGER, ColumnType.INTEGER, "NOT NULL DEFAULT 0")
                .addColumn(note, ColumnType.TEXT)
                .addColumn(status, ColumnType.INTEGER)
                .addColumn(activeTime, ColumnType.TEXT)
                .addColumn(COLUMN_GREETED, ColumnType.INTEGER)
                .addColumn(oid, ColumnType.TEXT)
                .addColumn(eid, ColumnType.TEXT)
                .addColumn(COLUMN_CONTACT2, ColumnType.TEXT)
                .addColumn(COLUMN_PART_TIME_JOB, ColumnType.TEXT)
                .addColumn(COLUMN_SYCH_FLAG, ColumnType.INTEGER)
                .addColumn(clientId, ColumnType.TEXT)
                .addColumn(COLUMN_EXT_STATUS, ColumnType.INTEGER)
                .addColumn(COLUMN_GENDER, ColumnType.INTEGER);

    }

    /**
     * Picks the handle for the current mode, writable when update is true and readable otherwise;
     * updateLastUseTimes uses it so its bulkWrite goes to the same store.
     */
    private SQLiteDatabase getDatabase(boolean update) {
        if (extMode) {
            return update ? DbManager.getInstance().getWritableDatabase()
                    : DbManager.getInstance().getReadableDatabase();
        } else {
            return update ? StoreManager.getWritableDatabase()
                    : StoreManager.getInstance().getReadable();
        }
    }

    /**
     * Null strings are stored as empty strings, and name and pinyin are trimmed. pinyin, jobTitle
     * and lastUseTime are put only when not blank, so an update through these values leaves those
     * stored columns unchanged instead of clearing them; oid, eid, clientId, contact2 and
     * parttimejob are never put here.
     */
    private ContentValues toContentValues(Person person) {
        ContentValues values = new ContentValues();
        values.put(PersonTable.personId, StrUtils.nullToEmpty(person.id));
        values.put(PersonTable.wbUserId, StrUtils.nullToEmpty(person.wbUserId));
        values.put(PersonTable.name, StrUtils.nullToEmpty(person.name).trim());
        if (!StrUtils.isBlankString(person.pinyin)) {
            values.put(PersonTable.pinyin,
                    StrUtils.nullToEmpty(person.pinyin).trim());
        }
        values.put(PersonTable.defaultPhone,
                StrUtils.nullToEmpty(person.defaultPhone));
        values.put(PersonTable.department,
                StrUtils.nullToEmpty(person.department));
        if (!StrUtils.isBlankString(person.jobTitle)) {
            values.put(PersonTable.jobTitle,
                    StrUtils.nullToEmpty(person.jobTitle));
        }
        values.put(PersonTable.photoId, StrUtils.nullToEmpty(person.photoId));
        values.put(PersonTable.photoUrl, StrUtils.nullToEmpty(person.photoUrl));
        values.put(PersonTable.COLUMN_HAS_OPENED, person.hasOpened);
        values.put(PersonTable.COLUMN_SUBSCRIBE, person.subscribe);
        values.put(PersonTable.COLUMN_MANAGER, person.manager);

        values.put(PersonTable.COLUMN_SHARE, person.share);
        values.put(PersonTable.COLUMN_CAN_UNSUBSCRIBE, person.canUnsubscribe);

        values.put(PersonTable.COLUMN_EXT_STATUS, person.extstatus);
        values.put(PersonTable.COLUMN_MENU,
                StrUtils.nullToEmpty(person.menuStr));
        values.put(PersonTable.COLUMN_REPLY, person.reply);
        values.put(PersonTable.status, person.status);
        values.put(PersonTable.activeTime, person.activeTime);
        values.put(PersonTable.COLUMN_GREETED, person.greeted);
        values.put(PersonTable.COLUMN_FOLD, person.fold);
        values.put(PersonTable.note, StrUtils.nullToEmpty(person.note));
        values.put(PersonTable.COLUMN_GENDER, person.gender);
        if (!StrUtils.isBlankString(person.lastUseTime)) {
            values.put(PersonTable.lastUseTime, person.lastUseTime);
        }
        return values;
    }

    @Override
    public int deleteAll() {
        return 0;
    }

    @Override
    public int deleteById(int id) {
        return 0;
    }

    @Override
    public Object findById(String id) {
        return getPersonById(id);
    }

    @Override
    public void saveAll(List items) {
    }

    /**
     * Runs the full-column path: each person is updated by personId through toContentValues, and
     * only the unmatched ones are inserted.
     */
    public void insertAll(List<Person> persons) {
        upsertList(persons, false);
    }

    /**
     * 逐条更新，数据库中不存在的再批量插入
     *
     * @param idOnly 为 true 时只按 personId 检查存在，并为新记录生成头像地址
     */
    public void upsertList(List<Person> persons, boolean idOnly) {
        if (persons != null && !persons.isEmpty()) {
            ArrayList<ContentValues> values = new ArrayList<ContentValues>();
            for (Person person : persons) {
                // updateById writes only personId onto itself, so an existing row keeps all its
                // other columns; a result of 0 sends the person to the insert batch. Two entries
                // with the same new id are both queued, because nothing is inserted until after
                // the loop.
                if ((idOnly ? updateById(person) : updateByPerson(person)) == 0) {
                    if (idOnly) {
                        // This changes the caller's Person object, so the new photoUrl is visible
                        // to the caller as well as stored.
                        person.photoUrl = ImageLoaderUtils.getPersonPhotoUrl(person.wbUserId);
                    }
                    values.add(toContentValues(person));
                }
            }
            // Called even when every person was updated, and then with an empty array.
            bulkInsertRows(values.toArray(new ContentValues[values.size()]));
        }
    }

    public int updateByPerson(Person person) {
        // Serves both update and, with idOnly false, the existence test in upsertList.
        return updateRows(toContentValues(person), PersonTable.personId + "=?",
                new String[] { person.id });
    }

    public int updateById(Person person) {
        ContentValues values = new ContentValues();
        values.put(PersonTable.personId, StrUtils.nullToEmpty(person.id));
        return updateRows(values, PersonTable.personId + "=?",
                new String[] { person.id });
    }

    /**
     * Always targets DbManager's writable database, whatever extMode is, and logs any failure
     * instead of rethrowing it.
     */
    public void bulkUpdate(List<ContentValues> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        long startTime = System.currentTimeMillis();
        try {
            bulkWrite(DbManager.getInstance().getWritableDatabase(), items);
        } catch (Exception e) {
            DebugLog.logErrorTagged("bulkUpdateALL-->PersonDetail",
                    e.getMessage() + "");
        }
    }

    /**
     * 批量写(新增或刷新) DB，提高写效率
     * 
     * @param db
     * @param items
     */
    public void bulkWrite(SQLiteDatabase db, List<ContentValues> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        long startTime = System.currentTimeMillis();
        try {
            // All rows share one transaction: if any row throws, setTransactionSuccessful is
            // skipped, endTransaction rolls back the whole batch, and the outer catch only logs
            // the error.
            db.beginTransaction();
            try {
                for (ContentValues values : items) {
                    // 设置同步标志，表明数据来自同步
                    values.put(PersonTable.COLUMN_SYCH_FLAG, 1);
                    // The caller's ContentValues are changed in place by the flag put above. A map
                    // without personId makes id null, so startsWith throws and the entire batch is
                    // rolled back.
                    String id = values.getAsString(PersonTable.personId);
                    // Ids starting with XT- or EXT_ take the second branch, which passes null
                    // instead of an empty string as the null-column hack to insert; both branches
                    // update by personId first and insert only when no row changed.
                    if (!id.startsWith("XT-") && !id.startsWith("EXT_")) {
                        if (db.update(PersonTable.TABLE_NAME,
                                values, PersonTable.personId + "=?",
                                new String[] { values
                                        .getAsString(PersonTable.personId) }) == 0) {
                            db.insert(PersonTable.TABLE_NAME, "",
                                    values);
                        }
                    } else {
                        int flag = db.update(PersonTable.TABLE_NAME,
                                values, PersonTable.personId + "=?", new String[] { id });
                        if (flag <= 0) {
                            db.insert(PersonTable.TABLE_NAME, null,
                                    values);
                        }
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            DebugLog.logVerboseTagged("XTPersonDataHelper", "bulkUpdateALL == "
                    + (System.currentTimeMillis() - startTime) + " ms");
        } catch (Exception e) {
            DebugLog.logErrorTagged("bulkUpdateALL-->PersonDetail",
                    e.getMessage() + "");
        }
    }

    /**
     * Static, so extMode plays no part: the database comes from DbManager.getDatabaseForGroup,
     * keyed by person.id. It writes the same columns as toContentValues plus oid, eid and
     * clientId, clientId only when not blank. Any exception, including one from a null person, is
     * logged and swallowed.
     */
    public static void insertOrUpdate(Person person) {
        try {
            ContentValues values = new ContentValues();
            values.put(PersonTable.personId, StrUtils.nullToEmpty(person.id));
            values.put(PersonTable.wbUserId,
                    StrUtils.nullToEmpty(person.wbUserId));
            values.put(PersonTable.name,
                    StrUtils.nullToEmpty(person.name).trim());
            if (!StrUtils.isBlankString(person.pinyin)) {
                values.put(PersonTable.pinyin,
                        StrUtils.nullToEmpty(person.pinyin).trim());
            }
            values.put(PersonTable.defaultPhone,
                    StrUtils.nullToEmpty(person.defaultPhone));
            values.put(PersonTable.department,
                    StrUtils.nullToEmpty(person.department));
            if (!StrUtils.isBlankString(person.jobTitle)) {
                values.put(PersonTable.jobTitle,
                        StrUtils.nullToEmpty(person.jobTitle));
            }
            values.put(PersonTable.photoId,
                    StrUtils.nullToEmpty(person.photoId));
            values.put(PersonTable.photoUrl,
                    StrUtils.nullToEmpty(person.photoUrl));
            values.put(PersonTable.COLUMN_HAS_OPENED, person.hasOpened);
            values.put(PersonTable.status, person.status);
            if (!StrUtils.isBlankString(person.clientId)) {
                values.put(PersonTable.clientId, person.clientId);
            }
            values.put(PersonTable.COLUMN_MENU,
                    StrUtils.nullToEmpty(person.menuStr));
            values.put(PersonTable.note, StrUtils.nullToEmpty(person.note));
            values.put(PersonTable.COLUMN_SUBSCRIBE, person.subscribe);
            values.put(PersonTable.COLUMN_SHARE, person.share);
            values.put(PersonTable.COLUMN_EXT_STATUS, person.extstatus);

            values.put(PersonTable.COLUMN_FOLD, person.fold);
            values.put(PersonTable.COLUMN_MANAGER, person.manager);
            values.put(PersonTable.COLUMN_REPLY, person.reply);
            values.put(PersonTable.COLUMN_CAN_UNSUBSCRIBE, person.canUnsubscribe);
            values.put(PersonTable.activeTime, person.activeTime);
            values.put(PersonTable.COLUMN_GREETED, person.greeted);
            values.put(PersonTable.oid, person.oid);
            values.put(PersonTable.eid, person.eid);
            values.put(PersonTable.COLUMN_GENDER, person.gender);
            if (!StrUtils.isBlankString(person.lastUseTime)) {
                values.put(PersonTable.lastUseTime, person.lastUseTime);
            }
            if (DbManager.getDatabaseForGroup(person.id, true)
                    .update(PersonTable.TABLE_NAME, values,
                            PersonTable.personId + "=?",
                            new String[] { person.id }) == 0) {
                // 数据库中不存在
                values.put(PersonTable.personId, person.id);
                // Before this insert personId is reset from its empty-string form to the raw
                // person.id.
                DbManager.getDatabaseForGroup(person.id, true).insert(
                        PersonTable.TABLE_NAME, "", values);
            } else if (person.id != null
                    && !person.id.endsWith(EnvironmentConfig.suffix)) {
                // 数据库已经存在的 更数据
                person.id = CurrentUser.getExtId(person.wbUserId);
                // Reached only when an existing row was updated and person.id does not end with
                // EnvironmentConfig.suffix. person.id in the caller's object has just been
                // replaced by CurrentUser.getExtId(wbUserId); when that is non-empty, a fresh
                // ext-mode PersonDao rewrites the matching row through toContentValues, so oid,
                // eid and clientId are not copied there.
                if (!TextUtils.isEmpty(person.id)) {
                    PersonDao extfdao = new PersonDao(DeviceUtils
                            .getContext());
                    extfdao.setExtMode(true);
                    extfdao.updateByPerson(person); // 把外部联系人的记录也更新
                }
            }
        } catch (Exception e) {
            DebugLog.logErrorTagged("insertOrUpdate-->PersonDetail",
                    e.getMessage() + "");
        }
    }

    /**
     * Uses the store of the current extMode and returns the first row with this personId, or null.
     */
    public Person getPersonById(String id) {
        Person person = null;

        Cursor cursor = queryRows(null, PersonTable.personId + "=?",
                new String[] { id }, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                person = PersonCacheItem.getPersonDetail(cursor);
            }
            cursor.close();
        }

        return person;
    }

    public Person getPersonByWbUserId(String wbUserId) {
        Person person = null;

        Cursor cursor = queryRows(null, PersonTable.wbUserId + "=?",
                new String[] { wbUserId }, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                person = PersonCacheItem.getPersonDetail(cursor);
            }
            cursor.close();
        }

        return person;
    }

    /**
     * Leaves extMode set to ext after returning, which changes the store used by every later call
     * on this instance.
     */
    public Person getPersonByPhone(boolean ext, String defaultPhone) {
        Person person = null;
        setExtMode(ext);
        Cursor cursor = queryRows(null, PersonTable.defaultPhone + "=?",
                new String[] { defaultPhone }, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                person = PersonCacheItem.getPersonDetail(cursor);
            }
            cursor.close();
        }

        return person;
    }

    /**
     * Returns true only when a row with this phone exists and its extstatus is 1; the setExtMode
     * call repeats what getPersonByPhone already does.
     */
    public boolean isExtFriendByPhone(boolean ext, String phonenum) {
        boolean isExtFriend = true;
        setExtMode(ext);
        Person person = getPersonByPhone(ext, phonenum);
        if (person != null) {
            isExtFriend = person.extstatus == 1;
        } else {
            isExtFriend = false;
        }
        return isExtFriend;
    }
    
    public void setExtMode(boolean extMode) {
        this.extMode = extMode;
    }

    /**
     * Switches this instance to ext mode for good and scans the whole table, keeping rows whose
     * isExtFriend is true. Returns null when there are no rows or the query fails before the list
     * is made; an exception later in the loop is swallowed and the persons collected so far are
     * returned.
     */
    public List<Person> getExtFriends() {
        List<Person> persons = null;
        extMode = true;
        Cursor cursor = null;
        try {
            cursor = queryRows(null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int size = cursor.getCount();
                persons = new ArrayList<Person>(size);
                for (int i = 0; i < size; i++) {
                    Person item = PersonCacheItem.getPersonDetail(cursor);
                    if (item.isExtFriend()) {
                        persons.add(item);
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return persons;
    }

    /**
     * Only groups with groupType 1 and at least one participant contribute, using the first
     * participant id as personId and lastMsgSendTime as lastUseTime. For an id with no row,
     * bulkWrite inserts a row holding just personId, lastUseTime and sychFlag, and the schema
     * defaults fill the rest. Example: groups of types 1, 2 and 1, where the second type-1 group
     * has no participants, give one write.
     */
    public void updateLastUseTimes(List<ChatGroup> groups) {
        // 更新单聊的最后联系时间
        if (groups != null && !groups.isEmpty()) {
            List<ContentValues> values = new ArrayList<ContentValues>();
            for (ChatGroup item : groups) {
                if (item.groupType == 1) {
                    ContentValues item_values = new ContentValues();
                    if (item.paticipantIds != null
                            && !item.paticipantIds.isEmpty()) {
                        item_values.put(PersonTable.personId,
                                item.paticipantIds.get(0)); // 单聊时id
                        item_values.put(PersonTable.lastUseTime,
                                item.lastMsgSendTime);
                        values.add(item_values);
                    }
                }
            }
            try {
                bulkWrite(getDatabase(true), values);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Updates an existing row only; an unknown id changes nothing and inserts nothing. Both values
     * are bound as arguments, so quotes in them need no escaping.
     */
    public static void updateLastUseTimeById(String id, String lastUseTime) {
        DbManager
                .getDatabaseForGroup(id, true)
                .execSQL(
                        "update PersonCacheItem set lastUseTime=? where personId=?",
                        new Object[] { lastUseTime, id });
    }


    /**
     * Returns null when group is null, when it has no participants, or when any batch query fails,
     * and in that last case the pairs already read are discarded. Otherwise it maps each found
     * wbUserId to its personId, skipping rows where either value is null; when several rows share
     * a wbUserId, the last one read wins.
     */
    public static HashMap<String,String> getWbUserToPersonIdMap(ChatGroup group){
        HashMap<String,String> result=null;

        if(group==null){
            return result;
        }
        HashMap<String,String> cachedMap=new HashMap<String,String>();

        List<String> buildWbUserIdBatches =buildWbUserIdBatches(group.paticipant);

        if(buildWbUserIdBatches!=null){
            Cursor cursor=null;
            SQLiteDatabase db;
            for(String wbUserIdsStr:buildWbUserIdBatches){
                try{
                    db=DbManager.getDatabaseForGroup("", false);
                    // The batch string is concatenated into the SQL, so it must arrive already
                    // quoted and escaped as buildWbUserIdBatches produces it.
                    cursor = db.rawQuery(
                            "select wbUserId, personId from  PersonCacheItem where wbUserId in (" +
                                    wbUserIdsStr + ")", null);
                    // Reads exactly getCount rows, so an empty result skips the loop after
                    // moveToFirst finds nothing.
                    int size = cursor.getCount();
                    cursor.moveToFirst();
                    for (int i = 0; i < size; i++) {

                        if(cursor.getString(0)!=null&&cursor.getString(1)!=null){
                            cachedMap.put(cursor.getString(0),cursor.getString(1));
                        }

                        cursor.moveToNext();
                    }
                }catch(Exception e){
                    return result;
                }finally{
                    if(cursor!=null&&!cursor.isClosed()){
                        cursor.close();
                    }
                }
            }
            result=cachedMap;
        }

        return result;
    }

    /**
     * @param members
     *            单次最多查询50个
     * @return 备注：List内item: a，b，c，d需要对应写作 ‘a’，‘b’，‘c’，‘d’，
     */

    public static List<String> buildWbUserIdBatches(List<Person> members){
        if(members==null||members.isEmpty()){
            return null;
        }
        List<String> result=new ArrayList<String>();
        StringBuffer sb=new StringBuffer();

        // Each wbUserId goes through String.valueOf, so a null one becomes the text null, and
        // single quotes are doubled to form SQL string literals. Example: 120 members give batches
        // of 50, 50 and 20; exactly 50 take the first branch as one batch; 100 give two batches,
        // because the 100th member reaches a count of 50 and flushes before any empty trailing
        // batch could be added.
        boolean largerThanFifty= 50 < members.size() ;
        if(!largerThanFifty){
            for (int i = 0; i < members.size(); i++) {
                sb.append("'" + String.valueOf(members.get(i).wbUserId).replace("'", "''") + "'");
                sb.append(",");
            }
            // Drops the trailing comma; sb is never empty here because members is non-empty, so
            // this branch never adds null.
            String finalGroup=sb.length() > 0 ? sb.substring(0, sb.length()-1) : null;
            result.add(finalGroup);
        }else{
            int count=0;
            for (int i = 0; i < members.size(); i++) {
                count++;
                sb.append("'" + String.valueOf(members.get(i).wbUserId).replace("'", "''") + "'");
                sb.append(",");
                if(count<50){
                    if(i==members.size()-1){
                        String finalGroup=sb.length() > 0 ? sb.substring(0, sb.length()-1) : null;
                        result.add(finalGroup);
                    }
                }else{
                    String finalGroup=sb.length() > 0 ? sb.substring(0, sb.length()-1) : null;
                    result.add(finalGroup);
                    sb=new StringBuffer();
                    count=0;
                }
            }
        }

        return result;
    }

    @Override
    public int deleteEntity(Object object) {
        // Deletes by personId through the inherited deleteRows; a non-Person argument throws
        // ClassCastException.
        return deleteRows(PersonTable.personId + "=?", new String[] { ((Person) object).id });
    }
}
