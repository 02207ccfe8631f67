/*
 * Wraps the ORMLite DAO for FinanceRecord over the shared helper and inserts records. Database
 * errors are printed rather than passed to the caller.
 */
package com.sysadex.enterprise.region.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.sysadex.enterprise.model.FinanceRecord;

import java.sql.SQLException;

public class FinanceRecordDao {
	private FinanceDbHelper dbHelper;
	private Dao<FinanceRecord, Integer> dao;
	private Context context;

	/**
	 * If getDao throws, the exception is printed and dao keeps its default null.
	 */
	public FinanceRecordDao(Context context) {
		this.context = context;
		try {
			dbHelper = FinanceDbHelper.getInstance(this.context);
			dao = dbHelper.getDao(FinanceRecord.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// 保存
	public void save(FinanceRecord financeRecord) {
		try {
			dao.create(financeRecord);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
