/*
 * Base class for cached SQLite rows, mapped by reflection over the subclass's public instance
 * fields. Each public non-static Integer, Long, Float, Double or String field becomes a column in
 * a table named after the class's simple name, with rid as the autoincrement key. getValues turns
 * fields into ContentValues for writes, and setValues fills fields back from a Cursor. store,
 * update and remove hand the entity to StoreManager, which finds rows by rid, so rid must hold the
 * row id before update or remove.
 */
package com.dornemex.eas.eclite.store;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

public abstract  class CacheEntity implements Serializable {

	/**
	 * Passing an empty typed array makes toArray allocate a String[] of the list's size.
	 */
	private final static String [] EMPTY_STRING_ARRAY = {};

	/**
	 * Type codes for getColFromCursor; STRING and any unknown code fall through to getString.
	 */
	public final static int INT = 0;
	public final static int DOUBLE = 1;
	public final static int FLOAT = 2;
	public final static int STRING = 3;
	public final static int SHORT = 4;
	
	
	/**
	 * -1 means there is no row yet. StoreManager.insert overwrites it with the id that
	 * SQLiteDatabase.insert returns, which is -1 again if the insert fails.
	 */
	public Long rid = Long.valueOf(-1) ;
	
	
	public static Object getColFromCursor(Cursor cursor, int index, int type){
		switch(type){
		case INT:
			return cursor.getInt(index);
		case DOUBLE:
			return cursor.getDouble(index);
		case FLOAT:
			return cursor.getFloat(index);
		case SHORT:
			return cursor.getShort(index);
		default :
			return cursor.getString(index);
		}
	}
	
	/**
	 * Collects every public non-static field name, rid included and of any type;
	 * StoreManager.registerTable caches the result for each table name.
	 */
	public String [] genCOLS(){
		ArrayList <String> list = new ArrayList<String>();
		Field fs[] = this.getClass().getFields();
		for (Field field : fs) {
			String name = field.getName();
			if(!Modifier.isStatic(field.getModifiers())){
				list.add(name);
			}
		}
		return  list.toArray(EMPTY_STRING_ARRAY);
	}
	
	/**
	 * Reads that cache, so the result is null for a table that was never registered.
	 */
	public String [] getCOLS(){
		return StoreManager.getColumns(getStoreName());
	}

	
	/**
	 * Example: public fields Integer a and String b on class X give "CREATE TABLE X( rid INTEGER
	 * PRIMARY KEY AUTOINCREMENT ,a INTEGER,b TEXT)", with columns in getFields order. Fields of
	 * other types get no column. onUpgrade compares this text with sqlite_master, so any change to
	 * it rebuilds the table.
	 */
	public String getCreateSQL(){
		StringBuffer sql = new StringBuffer();
		sql.append("CREATE TABLE " + getStoreName() + "( rid INTEGER PRIMARY KEY AUTOINCREMENT ");
		Field fs[] = this.getClass().getFields();
		for (Field field : fs) {
			String name = field.getName();
			if (name.equals("rid")) {
				continue;
			}
			if(Modifier.isStatic(field.getModifiers())){
				continue;
			}
			Class<?> type = field.getType();
			if (type.equals(Integer.class)){
				sql.append("," + name + " INTEGER");
			}else if(type.equals(Long.class)){
				sql.append("," + name + " LONG");
			} else if(type.equals(Float.class)){
				sql.append("," + name + " FLOAT");
			} else if(type.equals(Double.class)){
				sql.append("," + name + " DOUBLE");
			} else if(type.equals(String.class)){
				sql.append("," + name + " TEXT");
			}
			
		}
		sql.append(")");
		return sql.toString();
	}
	
	public String getPostCreatSQL(){
		return null;
	}
	
	
	public Long getRid() {
		return rid;
	}
	
	public String getStoreName(){
		return this.getClass().getSimpleName();
	}
	
	/**
	 * rid is left out, so SQLite assigns it on insert and update never rewrites it. A null field
	 * is put as null and is stored as SQL NULL.
	 */
	public ContentValues getValues() throws Exception{
		ContentValues values = new ContentValues();
		Field fs[] = this.getClass().getFields();
		for (Field field : fs) {
			String name = field.getName();
			if (name.equals("rid")) {
				continue;
			}
			if(Modifier.isStatic(field.getModifiers())){
				continue;
			}
			Class<?> type = field.getType();
			Object obj = field.get(this);
			
			if (type.equals(Integer.class)){
				values.put(name,obj ==null ? null: (Integer)obj);
			}else if(type.equals(Long.class)){
				values.put(name,obj ==null ? null:(Long)obj);
			} else if(type.equals(Float.class)){
				values.put(name,obj ==null ? null: (Float)obj);
			} else if(type.equals(Double.class)){
				values.put(name,obj ==null ? null: (Double)obj); 
			} else if(type.equals(String.class)){
				values.put(name,obj ==null ? null: (String )obj);
			}
		}
		return values;
	}
	

	public boolean isPersisted(){
		return rid.longValue() != -1;
	}
	
	public void remove() throws Exception{
		StoreManager.delete(this);
	}
	
	public void removeByCondition(String condition) throws Exception{
		StoreManager.deleteByCondition(this, condition);
	}
	
	public void setRid(Long rid) {
		this.rid = rid;
	}
	
	/**
	 * Unlike getValues, this also loads rid. Columns missing from the cursor leave their fields
	 * unchanged, and SQL NULL becomes a null field.
	 */
	public void setValues(Cursor cursor) throws Exception {
		Field fs[] = this.getClass().getFields();
		for (Field field : fs) {
			String name = field.getName();
			int columnIndex = cursor.getColumnIndex(name);
			if(columnIndex==-1){
				continue;
			}
			if(Modifier.isStatic(field.getModifiers())){
				continue;
			}
			Class<?> type = field.getType();
			if (type.equals(Integer.class)){
				field.set(this,cursor.isNull(columnIndex) ? null : (Integer) cursor.getInt(columnIndex));
			}else if(type.equals(Long.class)){
				field.set(this,cursor.isNull(columnIndex) ? null : (Long) cursor.getLong(columnIndex));
			} else if(type.equals(Float.class)){
				field.set(this,cursor.isNull(columnIndex) ? null : (Float) cursor.getFloat(columnIndex));
			} else if(type.equals(Double.class)){
				field.set(this,cursor.isNull(columnIndex) ? null : (Double) cursor.getDouble(columnIndex));
			} else if(type.equals(String.class)){
				field.set(this,cursor.getString(columnIndex));
			}
			
		}
	}
	
	public void store() throws Exception {
		StoreManager.insert(this);
	}
	
	public void update() throws Exception {
		StoreManager.update(this);
	}

}
