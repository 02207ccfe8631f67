/*
 * Keeps a per-network cache of organization nodes in a SQLite table, one row per node holding its
 * JSON plus its parent id, own id and weight. replaceAll clears the current network's rows and
 * bulk-inserts the new list. The lookups read rows back by parent id, by id, or by a keyword match
 * on the JSON, and turn each row into an OrgNode. Every write and query is filtered by the network
 * value taken from CurrentUser in the constructor, so rows stored under other networks are never
 * read or removed.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.Column.ColumnType;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.OrgNode;

import java.util.ArrayList;
import java.util.List;

public class DepartmentModelDao extends BaseDao{
	/**
	 * Table description whose column-name constants are used both to build SCHEMA and to write the
	 * selection strings in the queries below, so renaming one changes both.
	 */
	public static final class DepartmentModelTable implements
            TableColumns {
    	
    	private DepartmentModelTable() {
    	}
    	
    	public static final String tableName = "department_model";
    	
    	public static final String parentIdColumn = "parentId";
    	public static final String currentIdColumn = "currentId";
    	public static final String sortFieldColumn = "sortField";

        public static final SqlTable SCHEMA = new FeedCacheTable(tableName)
    	.addColumn(parentIdColumn, ColumnType.TEXT)
    	.addColumn(currentIdColumn, ColumnType.TEXT)
    	.addColumn(sortFieldColumn, ColumnType.TEXT);
    	 
    }
	
	/**
	 * The network is read from CurrentUser once, here, so this instance keeps querying and
	 * deleting under that value even if the current user later changes.
	 */
	public DepartmentModelDao(String category) {
		super(category);
        network = CurrentUser.get().open_eid;
	}
    
	/**
	 * Builds one insert row from a node: the network and category scope it, json holds the whole
	 * node, and the parent id, own id and weight are copied out so SQL can filter and sort on
	 * them.
	 */
	private ContentValues toContentValues(OrgNode orgNode){
        ContentValues values = new ContentValues();
        values.put("network", network);
        values.put("category", mCategory);
        values.put("json", orgNode.toJson());
        values.put(DepartmentModelTable.parentIdColumn, orgNode.getParentId());
        values.put(DepartmentModelTable.currentIdColumn, orgNode.getId());
        // sortField is a TEXT column, so the queries below cast it to INTEGER to order weights as
        // numbers ("9" before "10").
        values.put(DepartmentModelTable.sortFieldColumn, orgNode.getWeight());
		return values;
	}

	@Override
	public void replaceAll(List listData) {
        // The delete runs before the empty check, so passing null or an empty list still wipes
        // this network's cached departments.
        this.deleteAll();
        if (listData == null || listData.size() == 0) {
            return;
        }
        // The cast itself is unchecked; an element that is not an OrgNode fails with
        // ClassCastException in the loop, after the old rows are already deleted.
        List<OrgNode> list = (List<OrgNode>) listData;
        ArrayList<ContentValues> array = new ArrayList<ContentValues>();
        for (OrgNode org : list) {
            array.add(toContentValues(org));
        }
        ContentValues[] values = new ContentValues[array.size()];
        bulkInsert(DepartmentModelTable.tableName, array.toArray(values));
	}

	@Override
	public int deleteAll() {
        // The whole delete runs under DbManager.LOCK, and SCHEMA.createTable is run on the
        // database before the delete is issued.
        synchronized (DbManager.LOCK) {
            SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
            DepartmentModelTable.SCHEMA.createTable(db);
            return db.delete(DepartmentModelTable.tableName, "network=?", new String[] { network });
        }
	}

	/**
	 * Returns the child with the smallest weight, or null. For example, children with sortField
	 * "10", "9" and "2" return the "2" node.
	 */
	public OrgNode findByParentId(String parentId) {
		return first(query(DepartmentModelTable.tableName, null, "network=? AND " + DepartmentModelTable.parentIdColumn + "=?", new String[] { network, parentId }, "CAST(" + DepartmentModelTable.sortFieldColumn + " AS INTEGER) asc"));
	}

	/**
	 * The cursor's first row as a node, or null when it has none; the cursor is closed.
	 */
	private static OrgNode first(Cursor cursor) {
        OrgNode org = null;
        if (cursor != null && cursor.moveToFirst()) {
            org = OrgNode.fromCursor(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        return org;
	}

	/**
	 * Returns every child of parentId in ascending weight order, or an empty list, never null,
	 * when there are none.
	 */
	public ArrayList<OrgNode> listByParentId(String parentId) {
        ArrayList<OrgNode> list = new ArrayList<OrgNode>();
        Cursor cursor = query(DepartmentModelTable.tableName, null, "network=? AND " + DepartmentModelTable.parentIdColumn + "=?", new String[] { network, parentId }, "CAST(" + DepartmentModelTable.sortFieldColumn + " AS INTEGER) asc");
        if (cursor != null && cursor.getCount() > 0) {
            // A new cursor starts before its first row, so moveToNext visits every row from the
            // first one.
            while (cursor.moveToNext()) {
                list.add(OrgNode.fromCursor(cursor));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
	}

	/**
	 * Departments of the current network whose stored json contains keyword, in ascending
	 * sortField order; an empty keyword lists them all.
	 */
	public ArrayList<OrgNode> query(String keyword) {
        ArrayList<OrgNode> list = new ArrayList<OrgNode>();
        // A null keyword is treated like an empty one, giving "%%". The keyword is not escaped, so
        // a "%" or "_" inside it acts as a LIKE wildcard. For example, "sales" becomes "%sales%"
        // and matches that text anywhere in the JSON.
        String like = "%" + (keyword == null ? "" : keyword) + "%";
        Cursor cursor = query(DepartmentModelTable.tableName, null, "network=? AND json LIKE ?", new String[] { network, like }, "CAST(" + DepartmentModelTable.sortFieldColumn + " AS INTEGER) asc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(OrgNode.fromCursor(cursor));
            }
            cursor.close();
        }
        return list;
	}

	@Override
	public Object findById(String id) {
		// No order is given, so if several rows share an id, which one comes back is up to SQLite.
		return first(query(DepartmentModelTable.tableName, null, "network=? AND " + DepartmentModelTable.currentIdColumn + "=?", new String[] { network, id }, null));
	}

}
