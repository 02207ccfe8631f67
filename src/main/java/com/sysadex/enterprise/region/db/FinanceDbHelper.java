/*
 * Opens the local finance database through ORMLite as one shared helper per process and creates
 * the FinanceRecord table the first time the file is made. getInstance builds the helper on first
 * use. onCreate runs only when the database file does not yet exist at the given version; a failed
 * table creation is printed and shown as a short toast rather than rethrown. onUpgrade does
 * nothing at the current version.
 */
package com.sysadex.enterprise.region.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.sysadex.enterprise.common.util.ToastUtils;
import com.sysadex.enterprise.model.FinanceRecord;

import java.sql.SQLException;

/**
 * 财务数据库操作
 */
public class FinanceDbHelper extends OrmLiteSqliteOpenHelper {
	
	private static FinanceDbHelper instance = null;

	private final static String DB_NAME = "finance.db";
	private final static int DB_VERSION = 1;

	public FinanceDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}
	
	/**
	 * 获取单例
	 */
	public static synchronized FinanceDbHelper getInstance(Context context){
		if(instance == null){
			synchronized(FinanceDbHelper.class){
				if(instance == null){
					instance = new FinanceDbHelper(context);
				}
			}
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, FinanceRecord.class);
		} catch (SQLException e) {
			e.printStackTrace();
			ToastUtils.showShortToastAppContext("数据表创建失败");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
		
	}

}
