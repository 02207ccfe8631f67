/*
 * Keeps phone contacts in the PhonePeople table with an upload flag, so contacts still to be sent
 * can be found and then marked as sent. upsertAll writes contacts and gives new rows flag 0.
 * getUnuploaded returns rows whose flag is not 1, and markUploaded sets the flag to 1 for the
 * contacts passed in. These three methods use DbManager's database directly rather than the
 * content URI or DbManager.LOCK. upsertAll and markUploaded each run in one transaction.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;

import com.melvenix.android.database.Column;
import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;
import com.melvenix.android.domain.Contact;
import com.melvenix.android.domain.InvitableContact;

import java.util.ArrayList;
import java.util.List;

public class PhonePeopleDao extends CategoryDao{
	public static final class PhonePeopleTable implements TableColumns {
		public static final String TABLE_NAME = "PhonePeople";

		public static final String ID = "p_id";
		public static final String PERSON_NAME = "p_name";
		public static final String NUMBER = "p_number";
		public static final String SORT_KEY = "p_sort_key";
		public static final String NUMBER_FIXED = "p_numberFixed";
		public static final String INVITE_STATUS = "p_inviteStauts";
		public static final String UPLOAD_FLAG = "p_uploadFlag"; //通讯录好友是否已上传

		public static final SqlTable SCHEMA = new FeedCacheTable(TABLE_NAME)
				.addColumn(ID, Column.ColumnType.TEXT)
				.addColumn(PERSON_NAME, Column.ColumnType.TEXT)
				.addColumn(NUMBER, Column.ColumnType.TEXT)
				.addColumn(SORT_KEY, Column.ColumnType.TEXT)
				.addColumn(NUMBER_FIXED, Column.ColumnType.TEXT)
				.addColumn(INVITE_STATUS, Column.ColumnType.TEXT)
				.addColumn(UPLOAD_FLAG, Column.ColumnType.INTEGER);
		private PhonePeopleTable() {
		}
	}
	
	public PhonePeopleDao(Context context) {
		super(context);
	}

	/**
	 * Leaves UPLOAD_FLAG out, so an update made with these values never changes a row's flag.
	 */
	private ContentValues toContentValues(InvitableContact object) {
		ContentValues values = new ContentValues();
		values.put(PhonePeopleTable.ID, object.getId());
		values.put(PhonePeopleTable.PERSON_NAME, object.getName());
		values.put(PhonePeopleTable.NUMBER, object.getNumber());
		values.put(PhonePeopleTable.SORT_KEY, object.getSort_key());
		values.put(PhonePeopleTable.NUMBER_FIXED, object.getNumberFixed());
		values.put(PhonePeopleTable.INVITE_STATUS, object.inviteStauts);
		return values;
	}

	@Override
	public void saveAll(List list) {}

	/**
	 * For each contact it updates the row matching both p_id and p_number. If no row matched, it
	 * adds flag 0 and inserts a new row. For example, with A stored and B new, A is updated and
	 * keeps its flag, and B is inserted with flag 0. If anything throws before
	 * setTransactionSuccessful, endTransaction rolls back the whole list, and the exception is
	 * caught and dropped.
	 */
	public void upsertAll(List<InvitableContact> list) {
		try {
			final SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
			db.beginTransaction();
			try {
				ContentValues tab = null;
				for (InvitableContact object : list) {
					tab = new ContentValues();
					tab = toContentValues(object);
					if (db.update(PhonePeopleTable.TABLE_NAME, tab,
							PhonePeopleTable.ID + "=? and " + PhonePeopleTable.NUMBER + "=?",
							new String[] { object.getId(), object.getNumber() }) == 0) {
						tab.put(PhonePeopleTable.UPLOAD_FLAG, 0);
						db.insert(PhonePeopleTable.TABLE_NAME, null, tab);
					}
				}

				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * A null or empty list does nothing. Rows are matched on p_name and p_numberFixed against the
	 * contact's name and first phone, which is the same pair getUnuploaded fills in. A contact
	 * with a null or empty phones array throws, and that rolls back the whole batch.
	 */
	public void markUploaded(List<Contact> contacts) {
		if (contacts != null && !contacts.isEmpty()) {
			try {
				final SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
				db.beginTransaction();
				try {
					for (Contact contact : contacts) {
						ContentValues tab = new ContentValues();
						tab.put(PhonePeopleTable.UPLOAD_FLAG, 1);
						db.update(PhonePeopleTable.TABLE_NAME, tab,
								PhonePeopleTable.PERSON_NAME + "=? and "
										+ PhonePeopleTable.NUMBER_FIXED + "=?", new String[] {
										contact.name, contact.phones[0] });
					}

					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * SQL's <> gives NULL for a NULL flag, so rows with no flag are skipped. upsertAll inserts
	 * rows with 0, so those rows are included. The result is null only when the query returns a
	 * null cursor; otherwise it is a list, possibly empty.
	 */
	public List<Contact> getUnuploaded() {
		List<Contact> result = null;

		SQLiteDatabase db = DbManager.getInstance().getReadableDatabase();
		Cursor query = db.query(PhonePeopleTable.TABLE_NAME, null, PhonePeopleTable.UPLOAD_FLAG
												+ " <> 1", null, null, null, null);
		if(query != null) {
			result = new ArrayList<Contact>();
			
			// On an empty cursor isAfterLast is true at once, so the loop body never runs.
			query.moveToFirst();
			while(!query.isAfterLast()) {
				Contact contact = new Contact();
				contact.name = query.getString(query.getColumnIndex(PhonePeopleTable.PERSON_NAME));
				final String fixedNumber = query.getString(query.getColumnIndex(PhonePeopleTable.NUMBER_FIXED));
				List<String> numbers = new ArrayList<String>();
				// Each contact carries only its fixed number as its single phone. A row with an
				// empty fixed number is skipped and is not returned.
				if (!TextUtils.isEmpty(fixedNumber)) {
					numbers.add(fixedNumber);
				}
				if (numbers != null && !numbers.isEmpty()) {
					String[] phones = numbers.toArray(new String[numbers.size()]);
					contact.phones = phones;
					result.add(contact);
				}
				query.moveToNext();
			}
			query.close();
		}
		return result;
	}
	
	@Override
	public int deleteAll() {
		return 0;
	}
	
	@Override
	public CursorLoader createLoader() {
		return null;
	}

	@Override
	protected Uri getContentUri() {
		return ZWYMelvenixProvider.PHONEPEOPLE_URI;
	}
	
	public int updateItem(InvitableContact obj){
		return 0;
	}
	
	@Override
	public int deleteEntity(Object o) {
		return deleteItem((InvitableContact) o);
	}

	public int deleteItem(InvitableContact w) {
		return 0;
	}
	
	@Override
	public int deleteById(int id){
		return 0;
	}

	@Override
	public Object findById(String number) {
		return findById3(number);
	}

	public InvitableContact findById3(String number) {
		return null;
	}

	@Override
	public int update(Object obj) {
		return updateItem((InvitableContact)obj);
	}
	
}
