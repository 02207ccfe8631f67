/*
 * Creates the SQLite tables for chat messages and chat events inside the file mechat.db. Each
 * table name is built from a fixed prefix, the digest of the stored cookie and the stored unit id,
 * so every cookie and unit-id pair gets its own MCMessage and MCEvent tables in the same file. The
 * no-argument creators open and close their own writable connection. The overloads that take a
 * database reuse the caller's connection, which is what onUpgrade needs. Every statement uses IF
 * NOT EXISTS, so running a creator again for a table that already exists does nothing.
 */
package com.belralio.mechatlibrary.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belralio.mechatlibrary.util.CommonUtils;
import com.belralio.mechatlibrary.util.ConsoleLog;
import com.belralio.mechatlibrary.util.Logger;
import com.belralio.mechatlibrary.util.PreferenceStore;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "mechat.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the new value on the next
     * open; onUpgrade acts only on 2, 3 and 4.
     */
    private static final int DB_VERSION = 4;
    private static final String TAG = "DBHelper";
    private Context context;
    /**
     * Read again each time a table name is built, so a changed cookie or unit id makes later calls
     * target different tables.
     */
    private PreferenceStore config;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
        config = new PreferenceStore(this.context);
    }

    /**
     * Opening a writable connection can itself trigger onCreate or onUpgrade before this statement
     * runs. The connection is closed afterwards. Errors are only logged, and the debug line is
     * written even after a failure.
     */
    public void createMessageTable() {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // With unit id 7, for example, the name is MCMessage followed by the cookie digest and
            // then 7.
            db.execSQL("CREATE TABLE IF NOT EXISTS MCMessage" + CommonUtils.md5(config.getCookie()) +
                    config.getUnitId() + "(" +
                    "Id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "_id TEXT," +
                    "_type INTEGER," +
                    "_content TEXT," +
                    "_duration INTEGER," +
                    "_createTime TEXT," +
                    "_fromName TEXT," +
                    "_status TEXT," +
                    "_direction INTEGER," +
                    "_netUrl TEXT," +
                    "_localUrl TEXT" +
                    ")");
        } catch (Exception exception) {
            ConsoleLog.error(TAG, "createMCMessageTable() error = " + exception.toString());
        } finally {
            if (db != null) {
                db.close();
            }
        }
        Logger.debug(TAG, "createMCMessageTable()");
    }

    /**
     * Same open, create and close sequence as createMessageTable, here for the event table, whose
     * _type column is TEXT rather than INTEGER.
     */
    public void createEventTable() {
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.execSQL("CREATE TABLE IF NOT EXISTS MCEvent" + CommonUtils.md5(config.getCookie()) +
                    config.getUnitId() + "(" +
                    "Id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "_id TEXT," +
                    "_type TEXT," +
                    "_createdTime TEXT," +
                    "usname TEXT," +
                    "usid TEXT," +
                    "redirect_usid TEXT," +
                    "redirect_avatar_url TEXT," +
                    "redirect_usname TEXT," +
                    "avatarUrl TEXT" +
                    ")");
        } catch (Exception exception) {
            ConsoleLog.error(TAG, "createMCEventTable() error = " + exception.toString());
        } finally {
            if (db != null) {
                db.close();
            }
        }
        Logger.debug(TAG, "createMCEventTable()");
    }

    /**
     * Uses the connection it is given and does not close it, so it can run inside onUpgrade while
     * the helper owns the database; exceptions are logged and swallowed.
     */
    public void createMessageTable(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS MCMessage" + CommonUtils.md5(config.getCookie()) +
                    config.getUnitId() + "(" +
                    "Id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "_id TEXT," +
                    "_type INTEGER," +
                    "_content TEXT," +
                    "_duration INTEGER," +
                    "_createTime TEXT," +
                    "_fromName TEXT," +
                    "_status TEXT," +
                    "_direction INTEGER," +
                    "_netUrl TEXT," +
                    "_localUrl TEXT" +
                    ")");
        } catch (Exception exception) {
            ConsoleLog.error(TAG, "createMCMessageTable() error = " + exception.toString());
        }
        Logger.debug(TAG, "createMCMessageTable()");
    }

    /**
     * Event-table counterpart of createMessageTable(SQLiteDatabase), with the same connection and
     * error rules.
     */
    public void createEventTable(SQLiteDatabase db) {
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS MCEvent" + CommonUtils.md5(config.getCookie()) +
                    config.getUnitId() + "(" +
                    "Id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "_id TEXT," +
                    "_type TEXT," +
                    "_createdTime TEXT," +
                    "usname TEXT," +
                    "usid TEXT," +
                    "redirect_usid TEXT," +
                    "redirect_avatar_url TEXT," +
                    "redirect_usname TEXT," +
                    "avatarUrl TEXT" +
                    ")");
        } catch (Exception exception) {
            ConsoleLog.error(TAG, "createMCEventTable() error = " + exception.toString());
        }
        Logger.debug(TAG, "createMCEventTable()");
    }

    /**
     * Runs when the database file is first created. Unlike the creators above, it catches nothing,
     * so a failing statement propagates out of the helper's open call.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS MCMessage" + CommonUtils.md5(config.getCookie()) +
                config.getUnitId() + "(" +
                "Id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "_id TEXT," +
                "_type INTEGER," +
                "_content TEXT," +
                "_duration INTEGER," +
                "_createTime TEXT," +
                "_fromName TEXT," +
                "_status TEXT," +
                "_direction INTEGER," +
                "_netUrl TEXT," +
                "_localUrl TEXT" +
                ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS MCEvent" + CommonUtils.md5(config.getCookie()) +
                config.getUnitId() + "(" +
                "Id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "_id TEXT," +
                "_type TEXT," +
                "_createdTime TEXT," +
                "usname TEXT," +
                "usid TEXT," +
                "redirect_usid TEXT," +
                "redirect_avatar_url TEXT," +
                "redirect_usname TEXT," +
                "avatarUrl TEXT" +
                ")");
    }

    /**
     * Each supported target version re-runs onCreate. IF NOT EXISTS leaves existing tables and
     * their rows untouched and adds tables for the current cookie and unit id if they are missing.
     * For version 4 the extra create calls repeat the same statements and change nothing more, and
     * any other version does nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.debug(TAG, "oldVersion = " + oldVersion);
        Logger.debug(TAG, "newVersion = " + newVersion);
        Logger.debug(TAG, "cookie = " + CommonUtils.md5(config.getCookie()));
        if (newVersion == 4) {
            onCreate(db);
            createMessageTable(db);
            createEventTable(db);
        }
        if (newVersion == 3) {
            onCreate(db);
        }
        if (newVersion == 2) {
            onCreate(db);
        }
    }

}
