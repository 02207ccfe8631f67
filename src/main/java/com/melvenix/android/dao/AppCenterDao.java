/*
 * Caches app-center entries as rows of the AppCenter table, reached through a content provider
 * URI, with each row tagged by the current network and the category given at construction.
 * upsertAll is the main write path. For each AppInfo it sets reqStatus to 2 when the app id is in
 * PortalAppDao's id list, then either updates the row that findByAppId finds in this scope or
 * queues the values for one bulk insert at the end. buildValues builds the same columns for both
 * paths, and createLoader serves one row per appId.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.melvenix.android.database.Column;
import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;
import com.dornemex.eas.eclite.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用中心dao
 */
public class AppCenterDao extends CategoryDao<AppInfo> {

	public AppCenterDao(Context context, String category) {
		super(context, category);
	}

	/**
	 * The app id is written to both the shared id column and the appId column that the filters
	 * here match on; because it goes through String.valueOf, a null app id becomes the text "null"
	 * in the id column.
	 */
	private ContentValues buildValues(AppInfo appInfo) {
		ContentValues values = new ContentValues();
		values.put("network", network);
		values.put("category", mCategory);
		values.put("json", appInfo.toJson());
		values.put("id", String.valueOf(appInfo.getAppId()));
		values.put(AppCenterTable.APPID, appInfo.getAppId());
		values.put(AppCenterTable.APP_NAME, appInfo.getAppName());
		values.put(AppCenterTable.APP_LOGO, appInfo.getAppLogo());
		values.put(AppCenterTable.PACKAGE_NAME, appInfo.getPackageName());
		values.put(AppCenterTable.APP_DLD_URL, appInfo.getAppDldURL());
		values.put(AppCenterTable.WEB_URL, appInfo.getWebURL());
		values.put(AppCenterTable.APP_NOTE, appInfo.getAppNote());
		values.put(AppCenterTable.APP_CLIENT_VERSION,
				appInfo.getAppClientVersion());
		values.put(AppCenterTable.APP_TYPE, appInfo.getAppType());
		values.put(AppCenterTable.VERSION_UPDATE_TIME,
				appInfo.getVersionUpdateTime());
		values.put(AppCenterTable.DELETED, appInfo.isDeleted());
		values.put(AppCenterTable.APP_ACTION_MODE,
				appInfo.getAppActionMode());
		values.put(AppCenterTable.PORTAL_TYPE,
				appInfo.getPortalType());
		values.put(AppCenterTable.PID,
				appInfo.getPid());
		// reqStatus is read from the entity's public field, so a 2 set by upsertAll is stored on
		// both the update and the insert path.
		values.put(AppCenterTable.REQ_STATUS, appInfo.reqStatus);

		return values;
	}

	/**
	 * Saves go through upsertAll, so an app already stored for this network and category is
	 * updated in place instead of being inserted again.
	 */
	@Override
	public void saveAll(List<AppInfo> entities) {
		upsertAll(entities);
	}

	public void upsertAll(List<AppInfo> entities) {
		// A null or empty list returns before PortalAppDao or the provider is touched.
		if (entities == null || entities.isEmpty()) return;

		ArrayList<ContentValues> list = new ArrayList<ContentValues>();
		List<String> uns = getExistingAppIds();
		for (AppInfo info : entities) {
			AppInfo inServer = findByAppId(info.getAppId());
			// For example, if getExistingAppIds returns ["a1"] and an incoming app has id "a1",
			// its reqStatus becomes 2 before its values are built; other apps keep the reqStatus
			// they arrived with.
			if (uns != null && uns.contains(info.getAppId())) {
				info.reqStatus = 2;
			}
			// Existing rows are updated at once, one provider call each, while new ones are
			// gathered so they go in with a single bulk insert.
			if (inServer != null) {
				updateRow(info);
			} else {
				list.add(buildValues(info));
			}
		}

		bulkInsertRows(list.toArray(new ContentValues[list.size()]));
	}

	private List<String> getExistingAppIds() {
		PortalAppDao dao = new PortalAppDao("");
		return dao.getIds();
	}

	@Override
	public int deleteAll() {
		// Deletes through the database under DbManager.LOCK, not through the provider URI the
		// other methods use.
		synchronized (DbManager.LOCK) {
			SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
			int result = db.delete(AppCenterTable.TABLE_NAME,
					"network=? AND category=?", new String[] { network,
							mCategory });

			return result;
		}
	}

	@Override
	public CursorLoader createLoader() {
		// The subquery keeps the smallest _id per appId in this scope, so duplicates show once:
		// rows with _id 3 and 7 for the same appId show only row 3. The four arguments fill the
		// outer placeholders first, then the inner ones.
		return new CursorLoader(getContext(), getContentUri(),
				null,
				"network=? AND category=? and _id in (select min(_id) from AppCenter where network=? AND category=? group by appId)",
				new String[] { network, mCategory,network, mCategory },
				null);
	}

	@Override
	protected Uri getContentUri() {
		return ZWYMelvenixProvider.APPCENTER_URI;
	}

	public int count() {
		return deleteRows("network=? AND category=?", new String[] { network,
				mCategory });
	}

	/**
	 * 表
	 */
	public static final class AppCenterTable implements TableColumns {
		public static final String TABLE_NAME = "AppCenter";

		public static final String APPID = "appId";
		public static final String APP_NAME = "appName";
		public static final String APP_LOGO = "appLogo";
		/** 包名 */
		public static final String PACKAGE_NAME = "packageName";
		/** App下载地址 */
		public static final String APP_DLD_URL = "appDldURL";
		/** web地址 */
		public static final String WEB_URL = "webURL";
		/** App介绍 */
		public static final String APP_NOTE = "appNote";
		/** App最新版本 */
		public static final String APP_CLIENT_VERSION = "appClientVersion";
		public static final String APP_TYPE = "appType";
		public static final String VERSION_UPDATE_TIME = "versionUpdateTime";
		/** 是否删除 */
		public static final String DELETED = "deleted";
		public static final String APP_ACTION_MODE = "appActionMode";

		public static final String PORTAL_TYPE = "portalType";

		public static final String PID = "pid";

		/** 增加本地状态 */
		public static final String REQ_STATUS = "reqStatus";
		

		/** 表结构 */
		public static final SqlTable SCHEMA = new FeedCacheTable(TABLE_NAME).addColumn(APPID, Column.ColumnType.TEXT)
				.addColumn(APP_NAME, Column.ColumnType.TEXT)
				.addColumn(APP_LOGO, Column.ColumnType.TEXT)
				.addColumn(PACKAGE_NAME, Column.ColumnType.TEXT)
				.addColumn(APP_DLD_URL, Column.ColumnType.TEXT)
				.addColumn(WEB_URL, Column.ColumnType.TEXT)
				.addColumn(APP_NOTE, Column.ColumnType.TEXT)
				.addColumn(APP_CLIENT_VERSION, Column.ColumnType.TEXT)
				.addColumn(APP_TYPE, Column.ColumnType.INTEGER)
				.addColumn(VERSION_UPDATE_TIME, Column.ColumnType.TEXT)
				.addColumn(DELETED, Column.ColumnType.INTEGER)
				.addColumn(APP_ACTION_MODE, Column.ColumnType.INTEGER)
				.addColumn(PORTAL_TYPE, Column.ColumnType.INTEGER)
				.addColumn(PID, Column.ColumnType.TEXT)
				.addColumn(REQ_STATUS, Column.ColumnType.INTEGER);
	}

	/**
	 * Every row in scope with this appId is overwritten with all the columns from buildValues; the
	 * provider's count of updated rows is returned.
	 */
	public int updateRow(AppInfo info) {
		return updateRows(buildValues(info), "network=? AND category=? AND appId= ?",
				new String[] { network, mCategory, info.getAppId() });
	}

	public int save(AppInfo entity) {
		return insertApp(entity);
	}

	@Override
	public int update(AppInfo entity) {
		return updateRow(entity);
	}

	public int insertApp(AppInfo info) {
		return 0;
	}

	@Override
	public int deleteById(int id) {
		return 0;
	}

	@Override
	public AppInfo findById(String id) {
		return findByAppId(id);
	}

	/**
	 * Returns the first matching row, or null when the cursor is null or empty; the cursor is
	 * closed on both paths.
	 */
	public AppInfo findByAppId(String id) {
		AppInfo result = null;
		Cursor cursor = queryRows(null, "network=? AND category=? AND appId= ?",
				new String[] { network, mCategory, id }, null);
		if (cursor != null && cursor.moveToFirst()) {
			result = AppInfo.fromCursorIndex(cursor);
		}

		if (cursor != null) {
			cursor.close();
		}
		return result;
	}

	@Override
	public int deleteEntity(AppInfo info) {
		return deleteRows("network=? AND category=? AND appId= ?",
				new String[] { network, mCategory, String.valueOf(info.getAppId()) });
	}
}
