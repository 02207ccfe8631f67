/*
 * Gives the app one shared SQLiteOpenHelper over a single database file and decides, per chat
 * group, whether reads and writes go to that file or to the StoreManager database. The DbHelper is
 * built lazily on the first getInstance call; it creates every table schema when the file is new
 * and runs createOrUpdate on each schema when DB_VERSION rises. LOCK is the monitor that
 * DocumentDao, GroupDao, GroupStatusDao and InboxDao hold around their direct deletes and updates.
 * createAllTables and createCoreTables empty the rows of fixed sets of tables through a writable
 * handle. getDatabase and getDatabaseForGroup route by whether a group counts as external.
 */
package com.melvenix.android.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvenix.android.config.EnvironmentConfig;
import com.melvenix.android.config.MelvenixApplication;
import com.dornemex.config.prefs.UserPrefs;
import com.dornemex.eas.eclite.model.ChatGroup;
import com.dornemex.eas.eclite.store.StoreManager;

public class DbManager {

	private static final String TAG = "MelvenixDbBuilder";

	/**
	 * Package-visible so the DAOs in this package can synchronize on the same object before they
	 * touch the writable database directly.
	 */
	static final Object LOCK = new Object();
	/**
	 * Holds the single helper; it stays null until the first getInstance call.
	 */
	private static DbHelper instance;

	private DbManager() {

	}

	/**
	 * Builds the helper on first use from the application context, so it never holds an activity.
	 * Building it does not open the file; that happens on the first getWritableDatabase or
	 * getReadableDatabase call.
	 */
	public static DbHelper getInstance() {
		if (null == instance) {
			instance = new DbHelper(MelvenixApplication.getContext());
		}

		return instance;
	}

	public static class DbHelper extends SQLiteOpenHelper {
		private static final String DB_NAME = "melvenix.db";
		/**
		 * Raising this makes SQLiteOpenHelper call onUpgrade once with the file's stored version.
		 * For example, a file at 78 opened with 81 gets onUpgrade(db, 78, 81): upgradeTables runs,
		 * and the update time is reset because 78 < 79.
		 */
		private static final int DB_VERSION = 81;

		private DbHelper(Context c) {
			super(c, DB_NAME, null, DB_VERSION);
		}

		/**
		 * Drops the tables createTables makes, except the LoginDao and DocumentDao tables, which
		 * this list leaves in place.
		 */
		private void dropTables(final SQLiteDatabase database) {
			StatusTimelineDao.StatusTimelineTable.SCHEMA.dropTable(database);
			StatusDraftDao.StatusDraftTable.SCHEMA.dropTable(database);
			NetworkDao.NetworksTable.SCHEMA.dropTable(database);
			SignRecordDao.SignRecordTable.SCHEMA.dropTable(database);
			OfflineSignDao.OfflineSignTable.SCHEMA.dropTable(database);
			TodoDao.TodoColumns.SCHEMA.dropTable(database);
			AttachmentDao.AttachmentTable.SCHEMA.dropTable(database);
			AppContentDao.AppContentTable.SCHEMA.dropTable(database);
			PortalAppDao.PortalAppColumns.SCHEMA.dropTable(database);
			PortalRecommendDao.PortalModelTable.SCHEMA.dropTable(database);
			DepartmentModelDao.DepartmentModelTable.SCHEMA.dropTable(database);
			RecentFileDao.RecentFileTable.SCHEMA.dropTable(database);
            SearchHistoryDao.SearchHistoryTable.SCHEMA.dropTable(database);
            MyCompanyDao.MyCompanyTable.SCHEMA.dropTable(database);
            PhonePeopleDao.PhonePeopleTable.SCHEMA.dropTable(database);
            AppCenterDao.AppCenterTable.SCHEMA.dropTable(database);
            AppCategoryDao.AppCategoryTable.SCHEMA.dropTable(database);
			GroupCacheDao.GroupColumns.SCHEMA.dropTable(database);
			PersonDao.PersonTable.SCHEMA.dropTable(database);
			ParticipantCacheDao.ParticipantTable.SCHEMA.dropTable(database);
			MsgCacheDao.MsgCacheTable.SCHEMA.dropTable(database);
			MsgCacheDao.MsgUnreadTable.SCHEMA.dropTable(database);
			SignReminderDao.SignReminderTable.SCHEMA.dropTable(database);
            SignAdDao.SignAdTable.SCHEMA.dropTable(database);
            UserDao.UserColumns.SCHEMA.dropTable(database);

		}

		/**
		 * Runs only for a brand-new file, so each schema here must be listed for new installs to
		 * get that table. Any table added here also needs an entry in upgradeTables, or existing
		 * installs will not get it.
		 */
		private void createTables(SQLiteDatabase database) {
			StatusTimelineDao.StatusTimelineTable.SCHEMA.createTable(database);
			StatusDraftDao.StatusDraftTable.SCHEMA.createTable(database);
			NetworkDao.NetworksTable.SCHEMA.createTable(database);
			SignRecordDao.SignRecordTable.SCHEMA.createTable(database);
			OfflineSignDao.OfflineSignTable.SCHEMA.createTable(database);
			LoginDao.LoginTable.SCHEMA.createTable(database);
			TodoDao.TodoColumns.SCHEMA.createTable(database);
			DocumentDao.DocumentTable.SCHEMA.createTable(database);
			AttachmentDao.AttachmentTable.SCHEMA.createTable(database);
			AppContentDao.AppContentTable.SCHEMA.createTable(database);
			PortalAppDao.PortalAppColumns.SCHEMA.createTable(database);
			PortalRecommendDao.PortalModelTable.SCHEMA.createTable(database);
			DepartmentModelDao.DepartmentModelTable.SCHEMA
					.createTable(database);
			RecentFileDao.RecentFileTable.SCHEMA.createTable(database);
            SearchHistoryDao.SearchHistoryTable.SCHEMA.createTable(database);
		    MyCompanyDao.MyCompanyTable.SCHEMA.createTable(database);
		    PhonePeopleDao.PhonePeopleTable.SCHEMA.createTable(database);
            AppCenterDao.AppCenterTable.SCHEMA.createTable(database);
            AppCategoryDao.AppCategoryTable.SCHEMA.createTable(database);
		    GroupCacheDao.GroupColumns.SCHEMA.createTable(database);
		    PersonDao.PersonTable.SCHEMA.createTable(database);
		    ParticipantCacheDao.ParticipantTable.SCHEMA.createTable(database);
		    MsgCacheDao.MsgCacheTable.SCHEMA.createTable(database);
		    MsgCacheDao.MsgUnreadTable.SCHEMA.createTable(database);
		    SignReminderDao.SignReminderTable.SCHEMA.createTable(database);
            SignAdDao.SignAdTable.SCHEMA.createTable(database);
            UserDao.UserColumns.SCHEMA.createTable(database);

		}

		/**
		 * Calls createOrUpdate on the same schemas createTables creates instead of dropping them,
		 * so whether rows survive an upgrade depends on SqlTable.createOrUpdate.
		 */
		private void upgradeTables(SQLiteDatabase database) {
			StatusTimelineDao.StatusTimelineTable.SCHEMA
					.createOrUpdate(database);
			StatusDraftDao.StatusDraftTable.SCHEMA.createOrUpdate(database);
			NetworkDao.NetworksTable.SCHEMA.createOrUpdate(database);
			SignRecordDao.SignRecordTable.SCHEMA.createOrUpdate(database);
			OfflineSignDao.OfflineSignTable.SCHEMA.createOrUpdate(database);
			LoginDao.LoginTable.SCHEMA.createOrUpdate(database);
			TodoDao.TodoColumns.SCHEMA.createOrUpdate(database);
			DocumentDao.DocumentTable.SCHEMA.createOrUpdate(database);
			AttachmentDao.AttachmentTable.SCHEMA.createOrUpdate(database);
			AppContentDao.AppContentTable.SCHEMA.createOrUpdate(database);
			PortalAppDao.PortalAppColumns.SCHEMA.createOrUpdate(database);
			PortalRecommendDao.PortalModelTable.SCHEMA.createOrUpdate(database);
			DepartmentModelDao.DepartmentModelTable.SCHEMA.createOrUpdate(database);
			RecentFileDao.RecentFileTable.SCHEMA.createOrUpdate(database);
			SearchHistoryDao.SearchHistoryTable.SCHEMA.createOrUpdate(database);
		    MyCompanyDao.MyCompanyTable.SCHEMA.createOrUpdate(database);
		    PhonePeopleDao.PhonePeopleTable.SCHEMA.createOrUpdate(database);
            AppCenterDao.AppCenterTable.SCHEMA.createOrUpdate(database);
            AppCategoryDao.AppCategoryTable.SCHEMA.createOrUpdate(database);
		    GroupCacheDao.GroupColumns.SCHEMA.createOrUpdate(database);
		    PersonDao.PersonTable.SCHEMA.createOrUpdate(database);
		    ParticipantCacheDao.ParticipantTable.SCHEMA.createOrUpdate(database);
		    MsgCacheDao.MsgCacheTable.SCHEMA.createOrUpdate(database);
		    MsgCacheDao.MsgUnreadTable.SCHEMA.createOrUpdate(database);
			SignReminderDao.SignReminderTable.SCHEMA.createOrUpdate(database);
            SignAdDao.SignAdTable.SCHEMA.createOrUpdate(database);
            UserDao.UserColumns.SCHEMA.createOrUpdate(database);
		}

		@Override
		public void onCreate(SQLiteDatabase database) {
			// SQLiteOpenHelper calls this only when the database file does not exist yet.
			createTables(database);
		}

		@Override
		public void onUpgrade(SQLiteDatabase database, int oldVersion,
				int newVersion) {
			// Runs once for any version jump, however many versions are skipped, so each
			// createOrUpdate has to bring a table from any older layout to the current one.
			upgradeTables(database);
			// databases older than version 79 reset the stored app update time
			if (oldVersion < 79) {
				UserPrefs.getInstance().setAppLastUpdateTime("");
			}
		}
	}

	/**
	 * Despite its name, this deletes the rows of the listed tables through clearTable and creates
	 * nothing. The login, portal app, portal recommend and user tables are left as they are. It
	 * does not take LOCK.
	 */
	public static void createAllTables() {
		// Getting the writable handle first lets the helper create or upgrade the file, so every
		// table exists before it is cleared.
		SQLiteDatabase sdb = DbManager.getInstance().getWritableDatabase();

		StatusTimelineDao.StatusTimelineTable.SCHEMA.clearTable(sdb);
		StatusDraftDao.StatusDraftTable.SCHEMA.clearTable(sdb);
		NetworkDao.NetworksTable.SCHEMA.clearTable(sdb);
		SignRecordDao.SignRecordTable.SCHEMA.clearTable(sdb);
		OfflineSignDao.OfflineSignTable.SCHEMA.clearTable(sdb);
		TodoDao.TodoColumns.SCHEMA.clearTable(sdb);
		DocumentDao.DocumentTable.SCHEMA.clearTable(sdb);
		AttachmentDao.AttachmentTable.SCHEMA.clearTable(sdb);
		AppContentDao.AppContentTable.SCHEMA.clearTable(sdb);
		DepartmentModelDao.DepartmentModelTable.SCHEMA.clearTable(sdb);
		RecentFileDao.RecentFileTable.SCHEMA.clearTable(sdb);
        SearchHistoryDao.SearchHistoryTable.SCHEMA.clearTable(sdb);
        MyCompanyDao.MyCompanyTable.SCHEMA.clearTable(sdb);
        PhonePeopleDao.PhonePeopleTable.SCHEMA.clearTable(sdb);
        AppCenterDao.AppCenterTable.SCHEMA.clearTable(sdb);
        AppCategoryDao.AppCategoryTable.SCHEMA.clearTable(sdb);
	    GroupCacheDao.GroupColumns.SCHEMA.clearTable(sdb);
	    PersonDao.PersonTable.SCHEMA.clearTable(sdb);
	    ParticipantCacheDao.ParticipantTable.SCHEMA.clearTable(sdb);
	    MsgCacheDao.MsgCacheTable.SCHEMA.clearTable(sdb);
	    MsgCacheDao.MsgUnreadTable.SCHEMA.clearTable(sdb);
	    SignReminderDao.SignReminderTable.SCHEMA.clearTable(sdb);
        SignAdDao.SignAdTable.SCHEMA.clearTable(sdb);
	}

    /**
     * Clears only the company, phone people, group, person, participant, message cache and unread
     * tables, a subset of the ones createAllTables clears.
     */
    public static void createCoreTables() {
        SQLiteDatabase sdb = DbManager.getInstance().getWritableDatabase();

        MyCompanyDao.MyCompanyTable.SCHEMA.clearTable(sdb);
        PhonePeopleDao.PhonePeopleTable.SCHEMA.clearTable(sdb);
        GroupCacheDao.GroupColumns.SCHEMA.clearTable(sdb);
        PersonDao.PersonTable.SCHEMA.clearTable(sdb);
        ParticipantCacheDao.ParticipantTable.SCHEMA.clearTable(sdb);
        MsgCacheDao.MsgCacheTable.SCHEMA.clearTable(sdb);
        MsgCacheDao.MsgUnreadTable.SCHEMA.clearTable(sdb);
    }

	/**
	 * External groups, as judged by ChatGroup.isExtGroupByGroupId, use this helper's database;
	 * every other group uses StoreManager's. The write flag picks a writable or readable handle on
	 * either side. The two StoreManager calls differ in shape: the writable one is static, and the
	 * readable one goes through its instance.
	 */
	public static SQLiteDatabase getDatabase(String groupId, boolean write) {
		boolean isExtGroup = ChatGroup.isExtGroupByGroupId(groupId);
		SQLiteDatabase database = null;
		if (isExtGroup) {
			if (write) {
				database = DbManager.getInstance().getWritableDatabase();
			} else {
				database = DbManager.getInstance().getReadableDatabase();
			}
		} else {
			if (write) {
				database = StoreManager.getWritableDatabase();
			} else {
				database = StoreManager.getInstance().getReadable();
			}
		}
		return database;
	}

    /**
     * Same routing as getDatabase, but a group counts as external only when extId ends with
     * EnvironmentConfig.suffix. A null extId therefore goes to StoreManager. For example, an id
     * ending in that suffix with write=true gets this helper's writable database.
     */
    public static SQLiteDatabase getDatabaseForGroup(String extId, boolean write) {
        boolean isExtGroup = extId != null && extId.endsWith(EnvironmentConfig.suffix);
        SQLiteDatabase database = null;
        if (isExtGroup) {
            if (write) {
                database = DbManager.getInstance().getWritableDatabase();
            } else {
                database = DbManager.getInstance().getReadableDatabase();
            }
        } else {
            if (write) {
                database = StoreManager.getWritableDatabase();
            } else {
                database = StoreManager.getInstance().getReadable();
            }
        }
        return database;
    }
}
