package com.sysadex.enterprise.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地财务记录表的一行，主键由数据库生成
 */
@DatabaseTable(tableName = "finance_record")
public class FinanceRecord {

	@DatabaseField(generatedId = true)
	private int id;

	public int getId() {
		return id;
	}
}
