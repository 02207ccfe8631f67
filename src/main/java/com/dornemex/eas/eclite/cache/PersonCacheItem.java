/*
 * Maps Person objects to and from rows of the PersonCacheItem SQLite table, and defines that
 * table's schema and unique personId index. Almost every reader runs a query through the
 * StoreManager database, walks the cursor and turns each row into a Person with
 * getPersonDetail(Cursor). Readers close the cursor in a finally block and return an empty list,
 * null or 0 when the query throws. Writers either update single columns keyed by personId, rebuild
 * a whole row in update, or hand the work to PersonDao. getPersonsCount caches the contact count
 * in AccountSession.sessionCounter, which isTooLowPerson also writes.
 */
package com.dornemex.eas.eclite.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvenix.android.config.AccountSession;
import com.melvenix.android.dao.DbManager;
import com.melvenix.android.dao.PersonDao;
import com.dornemex.eas.eclite.model.MenuItem;
import com.dornemex.eas.eclite.model.Person;
import com.dornemex.eas.eclite.store.CacheEntity;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.ui.utils.DebugLog;
import com.dornemex.eas.eclite.ui.utils.PushConstants;
import com.dornemex.eas.eclite.ui.utils.StrUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

public class PersonCacheItem extends CacheEntity {
	private static final long serialVersionUID = 1L;

	/**
	 * Shared instance of the entity: the class has no instance fields, so this only gives access
	 * to the schema methods getCreateSQL and getPostCreatSQL.
	 */
	public static final PersonCacheItem DUMY = new PersonCacheItem();

	/**
	 * Writes only p.status into the row whose personId equals p.id; if no row matches, nothing
	 * changes.
	 */
	public static void changeFavorite(Person p) {
		StoreManager.getInstance().getWritable()
				.execSQL("update PersonCacheItem set status=? where personId=?", new Object[] { p.status, p.id });
	}

	/**
	 * Writes only p.subscribe into the row whose personId equals p.id; if no row matches, nothing
	 * changes.
	 */
	public static void changeSubscribe(Person p) {
		StoreManager.getInstance().getWritable()
				.execSQL("update PersonCacheItem set subscribe=? where personId=?", new Object[] { p.subscribe, p.id });
	}

	/**
	 * 删除所有订阅号
	 */
	public static void deleteAllPublicAccount() {
		// Matches personIds starting with "XT-"; any database error is swallowed, so the caller
		// cannot tell whether rows were removed.
		try {
			StoreManager.getInstance().getWritable().execSQL("delete from PersonCacheItem where personId like 'XT-%'");
		} catch (Exception e) {
		}
	}
	
	/**
	 * Counts rows matching a caller-supplied WHERE clause, which must contain exactly one '?'
	 * because name is its only bind argument; returns 0 when the query fails.
	 */
	public static int getByNameSize(String selection, String name) {
		Cursor cur = null;
		int ret = 0;
		try {
			cur = StoreManager.getInstance().getWritable()
					.query("PersonCacheItem", new String[] { "personId" }, selection,
							new String[] { name }, null, null, null);

			cur.moveToFirst();
			ret = cur.getCount();
		} catch (Exception e) {
			DebugLog.logLevelNWithThrowable("PersonCacheItem", e.getMessage(), e);
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return ret;
	}

	/**
	 * Runs the caller's single-placeholder selection and converts every matching row; a failure
	 * partway through returns the persons read so far.
	 */
	public static List<Person> getByPerson(String selection, String name) {
		List<Person> ret = new LinkedList<Person>();
		Cursor cur = null;
		try {
			cur = StoreManager.getInstance().getWritable()
					.query("PersonCacheItem", selectors, selection, new String[] { name }, null, null, null);

			cur.moveToFirst();
			int cnt = cur.getCount();
			for (int i = 0; i < cnt; ++i) {
				ret.add(getPersonDetail(cur));
				cur.moveToNext();
			}
		} catch (Exception e) {
			DebugLog.logLevelNWithThrowable("PersonCacheItem", "getByPerson:" + e.getMessage(), e);
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return ret;
	}

	/**
	 * Substring match on name, e.g. "li" becomes "%li%"; % or _ inside name also act as LIKE
	 * wildcards. Returns the autoincrement row ids, not personIds, for synced rows with status
	 * above 0, excluding personIds that start with "XT-" or "EXT" followed by any one character,
	 * sorted by name.
	 */
	public static List<Integer> getIdByName(String name) {
		Cursor cur = null;
		List<Integer> ret = new LinkedList<Integer>();

		try {
			cur = StoreManager
					.getInstance()
					.getWritable()
					.query("PersonCacheItem",
							new String[] { "id" },
							"sychFlag=1 and status>0 and personId not like 'XT-%' and personId not like 'EXT_%' and name like ?",
							new String[] { "%" + name + "%" }, null, null, "name asc");

			cur.moveToFirst();
			int cnt = cur.getCount();
			for (int i = 0; i < cnt; ++i) {
				ret.add(cur.getInt(cur.getColumnIndex("id")));
				cur.moveToNext();
			}
		} catch (Exception e) {
			DebugLog.logLevelNWithThrowable("PersonCacheItem", e.getMessage(), e);
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return ret;
	}

	/**
	 * Same synced, status>0 filter as getIdByName, but it matches a substring of defaultPhone,
	 * keeps every personId prefix and returns ids in no defined order.
	 */
	public static List<Integer> getIdByPhonenumber(String name) {
		Cursor cur = null;
		List<Integer> ret = new LinkedList<Integer>();

		try {
			cur = StoreManager
					.getInstance()
					.getWritable()
					.query("PersonCacheItem", new String[] { "id" },
							"sychFlag=1 and status>0 and defaultPhone like ?", new String[] { "%" + name + "%" },
							null, null, null);

			cur.moveToFirst();
			int cnt = cur.getCount();
			for (int i = 0; i < cnt; ++i) {
				ret.add(cur.getInt(cur.getColumnIndex("id")));
				cur.moveToNext();
			}
		} catch (Exception e) {
			DebugLog.logLevelNWithThrowable("PersonCacheItem", e.getMessage(), e);
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return ret;
	}

	/**
	 * Returns only the first matching row, or null when none matches or the query fails.
	 */
	public static Person getPersonByWbUserId(String wbUserId) {
		Cursor cur = null;
		Person ret = null;
		try {
			cur = StoreManager.getInstance().getWritable()
					.query("PersonCacheItem", selectors, "wbUserId=?", new String[] { wbUserId },
							null, null, null);

			cur.moveToFirst();

			if (cur.getCount() > 0) {
				ret = getPersonDetail(cur);
				cur.moveToNext();
			}
		} catch (Exception e) {
			DebugLog.logLevelNWithThrowable("PersonCacheItem", e.getMessage(), e);
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return ret;
	}

	/**
	 * Looks up by the integer row id, which is bound as its decimal string, e.g. 42 becomes "42".
	 */
	public static Person getPersonDetail(int pid) {
		Cursor cur = null;
		Person ret = null;
		try {
			cur = StoreManager
					.getInstance()
					.getWritable()
					.query("PersonCacheItem", selectors, "id=?",
							new String[] { "" + pid }, null, null, null);

			cur.moveToFirst();

			if (cur.getCount() > 0) {
				ret = getPersonDetail(cur);
				cur.moveToNext();
			}
		} catch (Exception e) {
			DebugLog.logLevelNWithThrowable("PersonCacheItem", e.getMessage(), e);
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return ret;
	}

	/**
	 * Reads the cursor's current row by column name, so callers must position the cursor first and
	 * select every column read here. The id comes from personId, else pid, else participantId, the
	 * last two only when the cursor has those columns. lastUseTime is selected but not copied into
	 * the Person.
	 */
	public static Person getPersonDetail(Cursor cur) {
		Person p = new Person();
		p.id = cur.getString(cur.getColumnIndex("personId"));
		if (p.id == null && cur.getColumnIndex("pid") >= 0) {
			p.id = cur.getString(cur.getColumnIndex("pid"));
		}

		if (p.id == null && cur.getColumnIndex("participantId") >= 0) {
			p.id = cur.getString(cur.getColumnIndex("participantId"));
		}
		p.wbUserId = cur.getString(cur.getColumnIndex("wbUserId"));
		p.name = StrUtils.nullToEmpty(cur.getString(cur.getColumnIndex("name"))).trim();
		p.pinyin = cur.getString(cur.getColumnIndex("pinyin"));
		p.defaultPhone = cur.getString(cur.getColumnIndex("defaultPhone"));
		p.department = cur.getString(cur.getColumnIndex("department"));
		p.jobTitle = cur.getString(cur.getColumnIndex("jobTitle"));
		p.photoUrl = cur.getString(cur.getColumnIndex("photoUrl"));
		p.photoId = cur.getString(cur.getColumnIndex("photoId"));
		p.hasOpened = cur.getInt(cur.getColumnIndex("hasOpened"));
		p.status = cur.getInt(cur.getColumnIndex("status"));
		p.clientId = cur.getString(cur.getColumnIndex("clientId"));
		p.sychFlag = cur.getInt(cur.getColumnIndex("sychFlag"));
		p.subscribe = cur.getInt(cur.getColumnIndex("subscribe"));
		p.share = cur.getInt(cur.getColumnIndex("share"));
		p.extstatus = cur.getInt(cur.getColumnIndex("extstatus"));
		p.fold = cur.getInt(cur.getColumnIndex("fold"));
		p.manager = cur.getInt(cur.getColumnIndex("manager"));
		p.reply = cur.getInt(cur.getColumnIndex("reply"));
		p.canUnsubscribe = cur.getInt(cur.getColumnIndex("canUnsubscribe"));
		p.note = cur.getString(cur.getColumnIndex("note"));
		p.menuStr = cur.getString(cur.getColumnIndex("menu"));
		p.activeTime = cur.getString(cur.getColumnIndex("activeTime"));
		p.greeted = cur.getInt(cur.getColumnIndex("greeted"));
		p.oid = cur.getString(cur.getColumnIndex("oid"));
		p.eid = cur.getString(cur.getColumnIndex("eid"));
		p.gender = cur.getInt(cur.getColumnIndex("gender"));

		try {
			// Menu JSON is parsed only when it is non-empty; a malformed array is ignored, and
			// items parsed before the failing element stay in p.menu.
			if (p.menuStr != null && !"".equals(p.menuStr)) {
				JSONArray array = new JSONArray(p.menuStr);
				for (int i = 0; i < array.length(); i++) {
					MenuItem item = MenuItem.parse(array.getJSONObject(i));
					p.menu.add(item);
				}
			}
		} catch (Exception e) {
		}

		return p;
	}

	/**
	 * Unlike the other lookups, the database comes from DbManager.getDatabaseForGroup chosen by
	 * the personId itself rather than from StoreManager.
	 */
	public static Person getPersonDetail(String personId) {
		Cursor cur = null;
		Person ret = null;
		try {
			cur = DbManager.getDatabaseForGroup(personId, false).query(
					"PersonCacheItem", selectors,
					"personId=?", new String[] { personId }, null, null, null);

			cur.moveToFirst();

			if (cur.getCount() > 0) {
				ret = getPersonDetail(cur);
				cur.moveToNext();
			}
		} catch (Exception e) {
			DebugLog.logLevelNWithThrowable("PersonCacheItem", e.getMessage(), e);
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return ret;
	}

	/**
	 * Generic single-result lookup: the selection must hold one '?' for parameter, and only the
	 * first matching row is returned.
	 */
	public static Person getPersonDetail(String selection, String parameter) {
		Cursor cur = null;
		Person ret = null;
		try {
			cur = StoreManager
					.getInstance()
					.getWritable()
					.query("PersonCacheItem", selectors, selection,
							new String[] { parameter }, null, null, null);

			cur.moveToFirst();

			if (cur.getCount() > 0) {
				ret = getPersonDetail(cur);
				cur.moveToNext();
			}
		} catch (Exception e) {
			DebugLog.logLevelNWithThrowable("PersonCacheItem", e.getMessage(), e);
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return ret;
	}

	/**
	 * Returns null, not an empty list, for null or empty input; pids that Cache.getPersonById
	 * cannot resolve are skipped, so the result may be shorter than the input.
	 */
	public static List<String> getPersonIdByPids(List<Integer> pids) {
		List<String> perIds = null;
		if (pids != null && !pids.isEmpty()) {
			perIds = new ArrayList<String>();
			for (Integer p : pids) {
				Person person = Cache.getPersonById(p);
				if (person != null) {
					perIds.add(person.id);
				}
			}

		}

		return perIds;
	}

	/**
	 * Keeps input order and length: an id with no matching row adds a null entry. ids must not be
	 * null.
	 */
	public static LinkedList<Person> getPersonsByIds(List<String> ids) {
		LinkedList<Person> ret = new LinkedList<Person>();
		for (String id : ids) {
			Person person = PersonCacheItem.getPersonDetail(id);
			ret.add(person);
		}
		return ret;
	}

	/**
	 * 通过手机号获取人员
	 */
	public static List<Person> getPersonsByMobiles(String mobiles) {
		// Example: "'13800', \"139\"" gives the phones [13800, 139] and the selection
		// "defaultPhone in (?,?)", with one placeholder per phone. Errors are swallowed silently,
		// returning whatever rows were read.
		Cursor cur = null;
		List<Person> list = new ArrayList<Person>();
		List<String> phones = splitMobiles(mobiles);
		// Returning before the query avoids building "in ()", which SQLite rejects as a syntax
		// error.
		if (phones.isEmpty()) {
			return list;
		}
		StringBuilder placeholders = new StringBuilder();
		for (int i = 0; i < phones.size(); i++) {
			placeholders.append(i == 0 ? "?" : ",?");
		}
		String selection = "defaultPhone in (" + placeholders + ")";

		try {
			cur = StoreManager.getInstance().getWritable()
					.query("PersonCacheItem", selectors, selection,
							phones.toArray(new String[0]), null, null, null);
			cur.moveToFirst();
			int count = cur.getCount();
			for (int i = 0; i < count; i++) {
				list.add(getPersonDetail(cur));
				cur.moveToNext();
			}
		} catch (Exception e) {
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}

		return list;
	}

	/**
	 * Splits on commas, trims each token, strips one pair of matching single or double quotes and
	 * drops empty tokens. Example: " '13800', ,\"139\" " yields [13800, 139]; a lone "'" is kept
	 * because it is shorter than two characters.
	 */
	private static List<String> splitMobiles(String mobiles) {
		List<String> phones = new ArrayList<String>();
		if (mobiles == null) {
			return phones;
		}
		for (String token : mobiles.split(",")) {
			String phone = token.trim();
			if (phone.length() >= 2 && ((phone.startsWith("'") && phone.endsWith("'"))
					|| (phone.startsWith("\"") && phone.endsWith("\"")))) {
				phone = phone.substring(1, phone.length() - 1);
			}
			if (phone.length() > 0) {
				phones.add(phone);
			}
		}
		return phones;
	}

	/**
	 * All oids are passed as bind arguments for the single oid=? placeholder; a null list throws
	 * inside the try and yields an empty list.
	 */
	public static LinkedList<Person> getPersonsByOids(List<String> oids) {
		LinkedList<Person> ret = new LinkedList<Person>();
		Cursor cur = null;
		try {
			cur = StoreManager
					.getInstance()
					.getWritable()
					.query("PersonCacheItem", selectors, "oid=?",
							oids.toArray(new String[0]), null, null, null);

			cur.moveToFirst();
			int cnt = cur.getCount();
			for (int i = 0; i < cnt; ++i) {
				ret.add(getPersonDetail(cur));
				cur.moveToNext();
			}
		} catch (Exception e) {
			DebugLog.logLevelNWithThrowable("PersonCacheItem", "getByPerson:" + e.getMessage(), e);
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return ret;
	}

	/**
	 * A positive cached count is returned without touching the database; a count of 0 is never
	 * cached, so an empty table is queried on every call. In LIKE, '_' matches any single
	 * character, so 'XT_%' also excludes the "XT-" prefix.
	 */
	public static int getPersonsCount() {
		Cursor cursor = null;
		if (AccountSession.sessionCounter > 0) {
			return AccountSession.sessionCounter;
		}
		try {
			cursor = StoreManager
					.getInstance()
					.getWritable()
					.rawQuery(
							"select count(*) from PersonCacheItem p where p.personId not like 'EXT_%' and p.personId not like 'XT_%' and p.status>=0 and p.sychFlag=1",
							null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					AccountSession.sessionCounter = cursor.getInt(0);
					return AccountSession.sessionCounter;
				}
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return 0;
	}
	/**
	 * count is concatenated directly into the LIMIT clause. If the query itself throws, list is
	 * still unassigned and null is returned instead of an empty list.
	 */
	public static List<Person> getPersonsNewToGreet(int count) {
		List<Person> list = null;
		
		Cursor cursor = null;
		try {
			cursor = StoreManager.getInstance().getWritable().rawQuery("select * from PersonCacheItem order by activeTime desc limit "+count, null);
			cursor.moveToFirst();
			list = new LinkedList<Person>();
			int cnt = cursor.getCount();
			for (int i = 0; i < cnt; ++i) {
				Person p = getPersonDetail(cursor); 
				list.add(p);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			DebugLog.logLevelNWithThrowable("PersonCacheItem", "getByPerson:" + e.getMessage(), e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return list;
	}

	public static void insertOrUpdate(Person person) {
		PersonDao.insertOrUpdate(person);
	}

	
	/**
	 * Stops at once when PushConstants.enabledFlag is false before a person, leaving the rest
	 * unwritten and skipping the timing log. The logged count is the list size, not the number
	 * actually written.
	 */
	public static void insertOrUpdate(List<Person> plist) {
		if (plist == null) {
			return;
		}
		long startTime = System.currentTimeMillis();
		int cnt = plist.size();
		for (Person p : plist) {
			if (!PushConstants.enabledFlag) {
				return;
			}
			insertOrUpdate(p);
		}
		if (cnt > 0)
			DebugLog.logInfoTagged("CACHE", "cache person(" + cnt + ") use:" + (System.currentTimeMillis() - startTime));
	}

	/**
	 * Refreshes the shared counter, which getPersonsCount returns from cache when it is already
	 * positive, and compares it with the threshold.
	 */
	public static boolean isTooLowPerson(int count) {
		AccountSession.sessionCounter = getPersonsCount();
		return AccountSession.sessionCounter < count;
	}

	/**
	 * Only updates an existing row matched by personId; it never inserts. Blank pinyin, jobTitle,
	 * clientId and lastUseTime are left out so their stored values survive. The other strings go
	 * through StrUtils.nullToEmpty, except activeTime, oid and eid, which are written as given.
	 * sychFlag is never written here.
	 */
	public static void update(Person p) {
		ContentValues values = new ContentValues();
		values.put("personId", StrUtils.nullToEmpty(p.id));
		values.put("wbUserId", StrUtils.nullToEmpty(p.wbUserId));
		values.put("name", StrUtils.nullToEmpty(p.name).trim());
		if (!StrUtils.isBlankString(p.pinyin))
			values.put("pinyin", StrUtils.nullToEmpty(p.pinyin).trim());
		values.put("defaultPhone", StrUtils.nullToEmpty(p.defaultPhone));
		values.put("department", StrUtils.nullToEmpty(p.department));
		if (!StrUtils.isBlankString(p.jobTitle))
			values.put("jobTitle", StrUtils.nullToEmpty(p.jobTitle));

		values.put("photoId", StrUtils.nullToEmpty(p.photoId));
		values.put("photoUrl", StrUtils.nullToEmpty(p.photoUrl));
		values.put("hasOpened", p.hasOpened);
		values.put("status", p.status);
		if (!StrUtils.isBlankString(p.clientId))
			values.put("clientId", p.clientId);
		values.put("menu", StrUtils.nullToEmpty(p.menuStr));
		values.put("note", StrUtils.nullToEmpty(p.note));
		values.put("subscribe", p.subscribe);
		values.put("share", p.share);
		values.put("extstatus", p.extstatus);
		values.put("fold", p.fold);
		values.put("manager", p.manager);
		values.put("reply", p.reply);
		values.put("canUnsubscribe", p.canUnsubscribe);

		values.put("activeTime", p.activeTime);
		values.put("greeted", p.greeted);
		values.put("oid", p.oid);
		values.put("eid", p.eid);
		values.put("gender", p.gender);
		
		if (!StrUtils.isBlankString(p.lastUseTime))
			values.put("lastUseTime", p.lastUseTime);

		StoreManager.getInstance().getWritable()
				.update("PersonCacheItem", values, "personId=?", new String[] { p.id });
	}

	public static void updateLastUseTimeById(String id) {
		updateLastUseTimeById(id, null);
	}

	public static void updateLastUseTimeById(String id, String userTime) {
		PersonDao.updateLastUseTimeById(id,userTime);
	}

	@Override
	public String getCreateSQL() {  
		// Column names must stay in step with selectors and getPersonDetail. share and subscribe
		// default to 1, and the other NOT NULL flags default to 0. contact2 and parttimejob are
		// not read or written by this class.
		return "CREATE TABLE PersonCacheItem (" + "id INTEGER PRIMARY KEY AUTOINCREMENT , "
				+  "personId VARCHAR NOT NULL , " 
				+ "wbUserId VARCHAR , "
				+ "name VARCHAR ,"
				+ "pinyin VARCHAR ,"
				+ "share INTEGER NOT NULL DEFAULT 1 ," 
				+ "defaultPhone VARCHAR ,"
				+ "department VARCHAR ," 
				+ "jobTitle VARCHAR ," 
				+ "photoId VARCHAR ,"
				+ "photoUrl VARCHAR ,"
				+ "lastUseTime VARCHAR, "
				+ "hasOpened INTEGER ,"
				+ "subscribe INTEGER NOT NULL DEFAULT 1 ,"
				+ "fold INTEGER NOT NULL DEFAULT 0 ,"
				+ "reply INTEGER NOT NULL DEFAULT 0 ,"
				+ "canUnsubscribe INTEGER NOT NULL DEFAULT 0 ,"
				+ "menu VARCHAR ," 
				+ "manager INTEGER NOT NULL DEFAULT 0 ," 
				+ "note VARCHAR ,"
				+ "status INTEGER ,"
				+ "activeTime VARCHAR,"
				+ "greeted INTEGER,"
				+ "oid VARCHAR,"
				+ "eid VARCHAR,"
				+ "contact2 TEXT,"
				+ "parttimejob TEXT,"
				+ "sychFlag INTEGER ," + "clientId VARCHAR, " + "extstatus INTEGER ,"
				+ "gender INTEGER)";
	}
	@Override
	public String getPostCreatSQL() {
		// SQLite column names are case-insensitive, so this makes personId unique; the updates
		// keyed on personId therefore touch at most one row.
		return "CREATE UNIQUE INDEX PersonCacheItemPID on PersonCacheItem (personid)";
	}

	/**
	 * The columns every selectors-based query fetches; order does not matter, because
	 * getPersonDetail looks each column up by name.
	 */
	private static String[] selectors = { "id", "personId", "wbUserId", "name", "pinyin", "defaultPhone", "department", "jobTitle", "photoId",
			"photoUrl", "hasOpened", "lastUseTime", "subscribe", "fold", "reply", "canUnsubscribe", "menu", "note", "manager", "share",
			"status", "sychFlag", "clientId", "activeTime","greeted","oid","eid","extstatus","gender"};


}
