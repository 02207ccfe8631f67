package com.dornemex.eas.eclite.cache;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.util.LruCache;

import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.StringUtils;
import com.melvenix.android.util.StringUtils2;
import com.dornemex.config.prefs.AppConfig;
import com.dornemex.config.prefs.ShellPreferences;
import com.dornemex.config.prefs.UserPrefs;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.MenuItem;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.PushConstants;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cache {
	public static final boolean ENABLED = true;

	public static final String GROUP_LAST_FETCH_TIME = "group_last_fetch_time";
	public static final String CACHE_DB_VERSION = "cache_db_version";//缓存版本号
	public static final String CACHE_T9_DATA_VERSION = "cache_t9_data_version";
	public static final String CACHE_PUBLIC_ACCOUNT_UNREADCOUNT = "cache_public_account_unreadcount";//服务号未读数



	public static final String ENABLE_PHONE_RECEIVER = "enable_phone_receiver";
	public static final String ENABLE_SHOW_PUSHDIALOG = "enable_show_pushdialog";
	public static final String ENABLE_SHOWICON_STATUS = "enable_showicon_status";
	public static final String ENABLE_JOIN_DEPT = "enable_join_dept";
	public static final String ENABLE_ALLOW_NOT_ADMIN_INVITED = "enable_allow_not_admin_invited";

	public static final String QUICK_SEND_IMG = "quick_send_img";
	public static final String LAST_CAMERA_IMGFILENAME = "last_camera_imgfilename";
	public static final String LAST_UPDATE_PERSON_INFO_TIME = "last_update_person_info_time";
	public static final String LAST_UPDATE_PERSON_INFO_UPDATETIME = "last_update_person_info_updatetime";
	public static final String LAST_LOGIN_USER_NAME = "last_login_user_name";
	public static final String LAST_3G_NO = "last_3g_no";
	public static final String USE_HEADPHONE = "use_headphone";
	public static final String HAS_ORG_TREE = "has_org_tree";
	
	/**
	 * Holds at most 2000 entries, since LruCache counts each entry as one unless sizeOf is
	 * overridden; getPersonById fills it and updatePersonCache evicts from it.
	 */
	private static LruCache<String, Person> personCache = new LruCache<String, Person>(2000);
	/**
	 * Captured once when the class loads; every per-account preference here is keyed by its
	 * getCust3gNo2() value, so the settings of different accounts stay apart.
	 */
	private static AppConfig currentAccount = AppConfig.getInstance();
	
	
	// 获取个人信息更新时间
	public static long getLastUpdatePersonInfoTime() {
		// Falls back to 0 when the stored value is blank or not a number, e.g. a stored "abc"
		// makes parseLong throw and the empty catch leaves 0.
		long time = 0;
		String value = UserPrefs.getInstance().getString4(
				currentAccount.getCust3gNo2(),
				LAST_UPDATE_PERSON_INFO_TIME);
		if (!StrUtils.isBlankString(value)) {
			try {
				time = Long.parseLong(value);
			} catch (Exception ex) {
			}
		}
		return time;
	}

	// 设置个人信息更新时间
	public static void setLastUpdatePersonInfoTime(long time) {
	
		// Stored as a decimal string, which getLastUpdatePersonInfoTime parses back to a long.
		UserPrefs.getInstance().saveString(
				currentAccount.getCust3gNo2(),
				LAST_UPDATE_PERSON_INFO_TIME, time + "");
	}
	
	public static void saveMessagesAndUpdateTime(String groupType,String groupId,String lastUpdateTime,List<MessageItem> allAdded){
		// All messages of one call are written in a single transaction, so they are committed
		// together or not at all.
		StoreManager.getInstance().getWritable().beginTransaction();
		try {
		for(MessageItem item:allAdded){			
			// When the flag is false the method returns before setTransactionSuccessful, so
			// endTransaction in the finally block rolls back every message written so far in this
			// call and the last update time is left unchanged.
			if(!PushConstants.enabledFlag){
				// 标志被清空后不再继续写入，直接退出
				return;
			}
			saveMessage(groupId, item);
		}
		StoreManager.getInstance().getWritable().setTransactionSuccessful();
		} finally {
			StoreManager.getInstance().getWritable().endTransaction();
		}
		// The time is stored only after the messages are committed; a blank groupType selects the
		// ordinary group table and any other value the public-account group table, e.g.
		// saveMessages passes "" and so always updates GroupCacheItem.
		if (!StrUtils.isBlankString(lastUpdateTime)) {
			if(StrUtils.isBlankString(groupType)){
				GroupCacheItem.updateLastUpdateTime(groupId,lastUpdateTime);
			}else {
				PublicGroupCacheItem.updateLastUpdateTime(groupId,lastUpdateTime);
			}
			
		}
	}
	
	/**
	 * 清除会话分组最后一次更新时间。
	 */
	public static void clearGroupLastFetchTime() {
		// Writes an empty value for the current account instead of removing the key.
		UserPrefs.getInstance().saveString(AppConfig.getInstance().getCust3gNo2(), GROUP_LAST_FETCH_TIME, "");
	}

	/**
	 * 取通讯录版本。
	 */
	public static int getT9DataVersion() {
		return UserPrefs.getInstance().getInt3(currentAccount.getCust3gNo2(),
				CACHE_T9_DATA_VERSION);
	}

	public static int getPersonCount() {
		int count = 0;
		Cursor c = null;
		// In SQL LIKE the underscore matches any single character, so 'XT_%' also excludes ids
		// such as 'XT-10000'; only rows with hasOpened of 0 or more are counted.
		String sql = "SELECT count(1) c FROM PersonCacheItem p where p.personId not like 'EXT_%' and p.personId not like 'XT_%' and p.hasOpened>=0";
		try {
			c = StoreManager.getWritableDatabase().rawQuery(sql, null);
			// An empty result leaves count at 0, and a failed query is printed and also returns 0.
			c.moveToFirst();
			if (c.getCount() > 0) {
				count = c.getInt(c.getColumnIndex("c"));
				c.moveToNext();
			}
			DebugLog.logInfoTagged("person count", "" + count);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return count;
	}

	@SuppressWarnings("unused")
	private static final String SQL_PERSONS_BY_PINYIN = "SELECT p.* FROM PersonCacheItem p where p.personId not like 'EXT_%' and p.personId not like 'XT_%' and p.status>0 and p.sychFlag=1 or p.personId = 'XT-10000' ORDER BY p.pinyin";

	// 大家都能看到的部分联系人，不包括对方隐藏的。
	private static final String SQL_SUBSCRIBED_PERSONS_BY_NAME = "SELECT p.* FROM PersonCacheItem p where p.personId not like 'EXT_%' and p.personId not like 'XT_%' and ((p.status)&1)==1 and p.status>0 and ((p.status>>2)&1)==1 and p.sychFlag=1 ORDER BY p.name";

	/**
	 * Needs bits 0 and 2 of status set and sychFlag 1, e.g. status 5 (binary 101) passes while
	 * status 1 fails the bit-2 test; rows for XT-10000, the current user and repeated row ids are
	 * skipped, and each kept person is marked identity_postion "2" and stort "*". Returns the
	 * people sorted by name, or those read before an exception.
	 */
	public static List<Person> getSelectablePersons() {
		Cursor c = null;
		List<Person> list = new LinkedList<Person>();
		Set<Integer> ids = new HashSet<Integer>();
		try {
			c = StoreManager.getWritableDatabase().rawQuery(
					SQL_SUBSCRIBED_PERSONS_BY_NAME, null);
			// Iterates by the count taken up front, moving the cursor once per row whether or not
			// the row is kept.
			int size = c.getCount();
			c.moveToFirst();
			for (int i = 0; i < size; i++) {
				int id = c.getInt(c.getColumnIndex("id"));
				String pId = c.getString(c.getColumnIndex("personId"));
				if ("XT-10000".equals(pId)
						|| pId.equals(CurrentUser.get().id)
						|| ids.contains(id)) {

				} else {
					Person p = PersonCacheItem.getPersonDetail(c);
					p.identity_postion = "2"; // 全公司的人
					p.stort = "*";
					ids.add(id);
					list.add(p);

				}
				c.moveToNext();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return list;
	}

	public static String getLastCameraImgFileName() {
		return UserPrefs.getInstance().getString4(currentAccount.getCust3gNo2(),
				LAST_CAMERA_IMGFILENAME);
	}

	public static String getLastLoginUserName() {
		// Read from ShellPreferences with no account key, so the value is shared across accounts.
		return ShellPreferences.getInstance().getString3(LAST_LOGIN_USER_NAME);
	}

	public static String getLast3gNo() {
		return ShellPreferences.getInstance().getString3(LAST_3G_NO);
	}

	public static String getLastUpdatePersonInfoUpdateTime() {
		return UserPrefs.getInstance().getString4(currentAccount.getCust3gNo2(),
				LAST_UPDATE_PERSON_INFO_UPDATETIME);
	}

	public static String getQuickSendImg() {
		return UserPrefs.getInstance().getString4(currentAccount.getCust3gNo2(),
				QUICK_SEND_IMG);
	}

	/**
	 * 是否启动拨打电话时，显示便捷拨号框。
	 */
	public static boolean isEnablePhoneReceiver() {
		// Defaults to true when the current account has no stored value, as isEnableJoinDept does;
		// the other switches default to false.
		return UserPrefs.getInstance().getBooleanOrDefault(
				currentAccount.getCust3gNo2(),
				ENABLE_PHONE_RECEIVER, true);
	}

	public static boolean isEnableShowIconStatus() {
		return UserPrefs.getInstance().getBooleanOrDefault(
				currentAccount.getCust3gNo2(),
				ENABLE_SHOWICON_STATUS, false);
	}

	public static boolean isUseHeadphone() {
		return UserPrefs.getInstance().getBooleanOrDefault(
				currentAccount.getCust3gNo2(),
				USE_HEADPHONE, false);
	}

	public static boolean isEnableShowPushDialog() {
		return UserPrefs.getInstance().getBooleanOrDefault(
				currentAccount.getCust3gNo2(),
				ENABLE_SHOW_PUSHDIALOG, false);
	}

	public static boolean isEnableJoinDept() {
		return UserPrefs.getInstance().getBooleanOrDefault(
				currentAccount.getCust3gNo2(),
				ENABLE_JOIN_DEPT, true);
	}

	public static boolean isEnableAllowNotAdminInvited() {
		return UserPrefs.getInstance().getBooleanOrDefault(
				currentAccount.getCust3gNo2(),
				ENABLE_ALLOW_NOT_ADMIN_INVITED, false);
	}
	
	
	public static void saveMessages(final String sessionId, String personLastUpdateTime,
			final List<MessageItem> requestAllAdded) {
		// Passes a blank group type, so the last update time always goes to GroupCacheItem.
		saveMessagesAndUpdateTime("",sessionId,personLastUpdateTime,requestAllAdded);		
	}
	
	public static List<MessageItem> loadTodoMessages(String sessionId, String GroupMode) {
		return TodoMsgStatusCacheItem.loadMsgFromCache(sessionId, GroupMode,"desc");
	}
	
	public static void setGroupLastFetchTime(String personId,String time){
		// Keyed by the given personId rather than the current account;
		// setGroupLastFetchTimeForCurrent supplies the current account's key.
		UserPrefs.getInstance().saveString(personId, GROUP_LAST_FETCH_TIME, time);
	}
	
	public static void saveMessage(String sessionId, MessageItem item){
		MsgCacheItem.insertOrUpdate(sessionId, item);
		if ("XT-10001".equals(item.fromUserId)) {
			TodoMsgStatusCacheItem.insertOrUpdate(sessionId, item, true);
		}
	}


	public static boolean isTooFewPersons(Context context){
		// Reads the threshold from online config with "3" as the default; a non-numeric value also
		// falls back to 3 before it is passed to PersonCacheItem.isTooLowPerson.
		String value = CommonUtils.getOnlineConfigValue(context, "low_contacts",new String[]{"3"});
		return PersonCacheItem.isTooLowPerson(StringUtils2.isNumeric(value) ? Integer.parseInt(value) : 3);
		
	}
	
	public static boolean isContactCountLimited(Context context){
		// Same check as isTooFewPersons, with the "limit_contact_count" key and 20 as the
		// fallback.
		String value = CommonUtils.getOnlineConfigValue(context, "limit_contact_count",new String[]{"20"});
		return PersonCacheItem.isTooLowPerson(StringUtils2.isNumeric(value) ? Integer.parseInt(value) : 20);
	}
	
	public static void deleteMessage(String sessionId, MessageItem item){
		MsgCacheItem.delete(sessionId, item);
	}
	
	public static List<Person> getRecentPersons(boolean outside) {
		Cursor c = null;
		List<Person> list = new LinkedList<Person>();
		Set<Integer> ids = new HashSet<Integer>();
		// When outside is true the XT-10000 row is placed first, and its row id enters ids so the
		// second query cannot add it again.
		if (outside) {

			try {
				c = StoreManager
						.getWritableDatabase()
						.rawQuery(
								"SELECT p.* FROM PersonCacheItem p where p.personId='XT-10000'",
								null);
				if (c.moveToFirst()) {
					int id = c.getInt(c.getColumnIndex("id"));
					String pId = c.getString(c.getColumnIndex("personId"));
					if (pId.equals(CurrentUser.get().id) || ids.contains(id)) {

					} else {
						Person p = PersonCacheItem.getPersonDetail(c);
						p.identity_postion = "3";
						p.stort = "a";
						ids.add(id);
						list.add(p);

					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (c != null && !c.isClosed()) {
					c.close();
				}
			}

		}

		try {
			// Takes at most 30 synchronized people that have a lastUseTime, most recent first;
			// XT-10000 is also filtered in code, and every kept row is marked identity_postion "3"
			// and stort "a" like the first one.
			c = StoreManager
					.getWritableDatabase()
					.rawQuery(
							"SELECT p.* FROM PersonCacheItem p where p.personId not like 'EXT_%' and p.personId not like 'XT_%' and p.status>0 and p.sychFlag=1 and p.lastUseTime is not null ORDER BY p.lastUseTime DESC limit 30",
							null);

			int size = c.getCount();
			c.moveToFirst();
			for (int i = 0; i < size; i++) {
				int id = c.getInt(c.getColumnIndex("id"));
				String pId = c.getString(c.getColumnIndex("personId"));
				if ("XT-10000".equals(pId) || pId.equals(CurrentUser.get().id)	|| ids.contains(id)) {

				} else {
					Person p = PersonCacheItem.getPersonDetail(c);
					p.identity_postion = "3";
					p.stort = "a";
					ids.add(id);
					list.add(p);
				}
				c.moveToNext();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return list;
	}
	
	public static List<ChatGroup> getGroups(boolean onlyContacts){
		return GroupCacheItem.loadGroups(onlyContacts);
	}
	
	public static void setEnablePhoneReceiver(boolean enable) {
	UserPrefs.getInstance().saveBoolean(currentAccount.getCust3gNo2(),
				ENABLE_PHONE_RECEIVER, enable);
	}

	public static void setEnableShowIconStatus(boolean enable) {
	UserPrefs.getInstance().saveBoolean(currentAccount.getCust3gNo2(),
				ENABLE_SHOWICON_STATUS, enable);
	}

	public static void setEnableShowPushDialog(boolean enable) {
	UserPrefs.getInstance().saveBoolean(currentAccount.getCust3gNo2(),
				ENABLE_SHOW_PUSHDIALOG, enable);
	}

	public static void setEnableAllowNotAdminInvited(boolean enable) {
	UserPrefs.getInstance().saveBoolean(currentAccount.getCust3gNo2(),
				ENABLE_ALLOW_NOT_ADMIN_INVITED, enable);
	}

	public static void setEnableJoinDept(boolean enable) {
	UserPrefs.getInstance().saveBoolean(currentAccount.getCust3gNo2(),
				ENABLE_JOIN_DEPT, enable);
	}

	/**
	 * Switches shown by the settings screens: app icon status, push dialog, caller card on
	 * incoming calls.
	 */
	public static void setShowIcon(boolean enable) {
		setEnableShowIconStatus(enable);
	}

	public static void setShowPushDialog(boolean enable) {
		setEnableShowPushDialog(enable);
	}

	public static void setCallRemind(boolean enable) {
		setEnablePhoneReceiver(enable);
	}

	/**
	 * Voice messages play through the loudspeaker unless the user chose the earpiece.
	 */
	public static boolean isLoudspeakerMode() {
		return !isUseHeadphone();
	}

	/**
	 * Stores the changed message of a group.
	 */
	public static void updateMessage(String groupId, MessageItem item) {
		saveMessage(groupId, item);
	}

	/**
	 * Reloads the group from the database into the in-memory group cache, so that its last
	 * message and counts match what was just stored.
	 */
	public static void notifyGroupUpdated(String groupId) {
		if (StrUtils.isBlankString(groupId)) {
			return;
		}
		ChatGroup group = GroupCacheItem.loadGroup(groupId, null);
		if (group != null) {
			ChatGroup.addGroupToCache(group);
		}
	}

	public static void setHasOrgTree(boolean hasOrgTree) {
		ShellPreferences.getInstance().putBoolean2(HAS_ORG_TREE, hasOrgTree);
	}
	
	public static Person getPersonByWbUserId(String wbUserId){
		return PersonCacheItem.getPersonByWbUserId(wbUserId);
	}
	
	public static Person getPersonDetail(String userId){
		return PersonCacheItem.getPersonDetail(userId);
	}
	
	public static String getUpdateLastUpdateTime(String groupId){
		return GroupCacheItem.getUpdateLastUpdateTime(groupId);
	}
	
	public static List<Person> getSubscribedAccounts(int subscribe) {
		List<Person> mAccountInfos = new LinkedList<Person>();
		Cursor c = null;
		Set<Integer> ids = new HashSet<Integer>();
		// Here the hyphen in 'XT-%' is literal, so only ids starting with "XT-" match; subscribe 1
		// also requires canUnsubscribe=1, while subscribe 0 yields just "... subscribe=? ORDER BY
		// name".
		String sql = "SELECT * FROM PersonCacheItem where  personId like 'XT-%' and subscribe=? "
				+ (subscribe == 1 ? "and canUnsubscribe=1 " : "")
				+ "ORDER BY name";
		try {
			c = StoreManager.getWritableDatabase().rawQuery(sql,
					new String[] { subscribe + "" });
			int size = c.getCount();
			c.moveToFirst();
			for (int i = 0; i < size; i++) {
				int id = c.getInt(c.getColumnIndex("id"));
				if (c.getString(c.getColumnIndex("personId")).equals(
						CurrentUser.get().id)
						|| ids.contains(id)) {

				} else {
					// Builds the person from the listed columns only, rather than through
					// PersonCacheItem.getPersonDetail.
					Person p = new Person();
					p.id = c.getString(c.getColumnIndex("personId"));
					p.name = c.getString(c.getColumnIndex("name"));
					p.photoUrl = c.getString(c.getColumnIndex("photoUrl"));
					p.photoId = c.getString(c.getColumnIndex("photoId"));
					p.hasOpened = c.getInt(c.getColumnIndex("hasOpened"));
					p.status = c.getInt(c.getColumnIndex("status"));
					p.subscribe = c.getInt(c.getColumnIndex("subscribe"));
					p.reply = c.getInt(c.getColumnIndex("reply"));
					p.manager = c.getInt(c.getColumnIndex("manager"));
					p.canUnsubscribe = c.getInt(c
							.getColumnIndex("canUnsubscribe"));
					p.note = c.getString(c.getColumnIndex("note"));

					p.menuStr = c.getString(c.getColumnIndex("menu"));
					// A malformed menu string is ignored: items parsed before the failing one stay
					// in p.menu and the account is still added.
					try {
						if (p.menuStr != null && !"".equals(p.menuStr)) {
							JSONArray menu = new JSONArray(p.menuStr);
							for (int j = 0; j < menu.length(); j++) {
								JSONObject o = menu.getJSONObject(j);
								MenuItem item = MenuItem.parse(o);
								p.menu.add(item);
							}
						}
					} catch (Exception ex) {

					}

					ids.add(id);
					mAccountInfos.add(p);
				}
				c.moveToNext();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return mAccountInfos;
	}
	
	public static Person getPersonById(int id) {
		if (personCache == null) {
			personCache = new LruCache<String, Person>(20);
		}
		// Looks up by the numeric row id as a string; on a miss the person is read from the
		// database and stored under person.id.
		Person person = personCache.get(id + "");
		if (person == null) {
			person = PersonCacheItem.getPersonDetail(id);
			if (person != null) {
				personCache.put(person.id, person);
			}
		}
		// Applies to cached and freshly loaded persons alike: a null pinyin becomes an empty
		// string and pinyins is split on spaces, e.g. "zhang san" gives ["zhang", "san"] and an
		// empty pinyin gives one empty element.
		if (person != null) {
			if (person.pinyin == null)
				person.pinyin = "";
			if (person.pinyins == null)
				person.pinyins = person.pinyin.split(" ");
		}
		return person;
	}
	
	public static void setT9DataVersion(int version) {
		UserPrefs.getInstance().saveInt(currentAccount.getCust3gNo2(),
				CACHE_T9_DATA_VERSION, version);
	}
	
	public static ChatGroup loadGroup(String groupId){
		return GroupCacheItem.loadGroup(groupId, "");
	}
	
	public static List<MessageItem> loadMsgFromCache(String sessionId, String extraCondition){
		return MsgCacheItem.loadMsgFromCache(sessionId, extraCondition);
	}
	
	public static List<MessageItem> loadMsgFromCacheByMsgType(String[] condition, String sessionId){
		return MsgCacheItem.loadMsgFromCacheByMsgType(condition, sessionId);
	}
	
	public static void updatePersonCache(Person person) {
		if (person != null) {
			if (personCache == null) {
				personCache = new LruCache<String, Person>(20);
			}
			// Drops the in-memory entry keyed by person.id before the database update, so a later
			// lookup under that key reads the stored data again.
			personCache.remove(person.id);
			PersonCacheItem.update(person);
		}
	}

	public static void setLastLoginUserName(String name) {
		ShellPreferences.getInstance().putString2(LAST_LOGIN_USER_NAME, name);
	}

	public static void setLast3gNo(String no) {
		ShellPreferences.getInstance().putString2(LAST_3G_NO, no);
	}

	public static void setLastUpdatePersonInfoUpdateTime(String time) {
		UserPrefs.getInstance().saveString(currentAccount.getCust3gNo2(),
				LAST_UPDATE_PERSON_INFO_UPDATETIME, time);
	}
	
	
	@SuppressWarnings("unused")
	private static final String SQL_RECENT_PERSONS_BY_STORT = "SELECT p.* FROM PersonCacheItem p where p.personId not like 'EXT_%' and p.personId not like 'XT_%' and p.status>0 and p.sychFlag=1 and p.lastUseTime is not null ORDER BY p.lastUseTime DESC limit 30";
	
	public static List<Person> getContactsByType(String contactType) {

		Cursor c = null;
		List<Person> list = new LinkedList<Person>();
		Set<Integer> ids = new HashSet<Integer>();
		try {
			// AND binds tighter than OR, so the XT-10000 row is selected whatever its status or
			// sychFlag; results are ordered by pinyin.
			c = StoreManager
					.getWritableDatabase()
					.rawQuery(
							"SELECT p.* FROM PersonCacheItem p where p.personId not like 'EXT_%' and p.personId not like 'XT_%' and p.status>0 and p.sychFlag=1 or p.personId = 'XT-10000' ORDER BY p.pinyin",
							null);
			int size = c.getCount();
			c.moveToFirst();
			for (int i = 0; i < size; i++) {
				int id = c.getInt(c.getColumnIndex("id"));
				String pId = c.getString(c.getColumnIndex("personId"));
				// A row is skipped when its id was seen, or when contactType is neither
				// "contact_main" nor "contact_select"; "contact_select" also skips XT-10000 and
				// the current user while "contact_main" keeps them, so any other type returns an
				// empty list.
				if (ids.contains(id)
						|| (!"contact_main".equals(contactType) && (!"contact_select"
								.equals(contactType)
								|| "XT-10000".equals(pId) || CurrentUser
									.get().id.equals(pId)))) {

				} else {
					Person p = PersonCacheItem.getPersonDetail(c);
					ids.add(id);
					list.add(p);
				}
				c.moveToNext();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return list;
	}
	public static String getGroupLastFetchTime(String personId) {
		return UserPrefs.getInstance().getString4(personId,GROUP_LAST_FETCH_TIME);
	}
	
	public static String getSingleGroupId(String remoteUserId){
		return GroupCacheItem.getSingleGroupId(remoteUserId);
	}
	
	public static ChatGroup loadGroupById(String id){
		// Passes the id as the second argument with an empty first, whereas loadGroup passes the
		// group id first.
		return GroupCacheItem.loadGroup("", id);
	}
	
	public static void setGroupLastFetchTimeForCurrent(String time){
		// Uses AppConfig.getInstance() at call time rather than the captured currentAccount field.
		setGroupLastFetchTime(AppConfig.getInstance().getCust3gNo2(), time);
	}
	
	public static void setLastCameraImgFileName(String name) {
		UserPrefs.getInstance().saveString(currentAccount.getCust3gNo2(),
				LAST_CAMERA_IMGFILENAME, name);
	}
	
	public static void updateGroupVdCount(String groupId){
		// Counts the unread items in the message table and writes that number to the group row.
		GroupCacheItem.updateVdCount(groupId, MsgCacheItem.getUnreadVdCount(groupId));
	}
	
	public static List<Person> getGroupParticipants(String groupId) {
		List<Person> list = null;
		// Returns null for a blank groupId and an empty list when the group is not found.
		if (!StringUtils.isBlank(groupId)) {
			ChatGroup currentGroup = loadGroup(groupId);
			list = new ArrayList<Person>();
			for (int i = 0; currentGroup != null && i < currentGroup.paticipant.size(); i++) {
				// Clears the flag on the loaded participant objects themselves, which are the ones
				// added to the list.
				currentGroup.paticipant.get(i).isShowInSelectViewBottm = false;
				list.add(currentGroup.paticipant.get(i));
			}
		}
		return list;
	}
	
	public static List<MessageItem> queryAllMsg(String sessionId){
		return MsgCacheItem.queryAllMsg(sessionId);
	}
	
	public static List<MessageItem> queryMsgByContentKey(String keyName, String keyValue) {
		return MsgCacheItem.queryMsgByContentKey(keyName, keyValue);
	}
	
}
