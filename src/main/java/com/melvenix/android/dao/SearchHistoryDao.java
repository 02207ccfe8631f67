/*
 * Keeps a list of search keywords in the SearchHistory table, each with the time it was last
 * saved, and returns the most recent ones. saveKeyWord updates the row for a keyword, or inserts
 * one when none exists, so repeated saves of one keyword refresh its time instead of adding rows.
 * getRecentKeyWords reads them back newest first through the RECENT_ORDER clause. Unlike the other
 * DAOs, no category or network filter is applied, and the constructor passes an empty category.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.melvenix.android.database.Column.ColumnType;
import com.melvenix.android.database.FeedCacheTable;
import com.melvenix.android.database.SqlTable;
import com.melvenix.android.database.TableColumns;
import com.melvenix.android.domain.SearchHistory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchHistoryDao extends BaseDao {

    public SearchHistoryDao() {
        super("");
    }

    @Override
    public void replaceAll(List lst) {

    }

    /**
     * A null feed gives an empty ContentValues.
     */
    private ContentValues toContentValues(SearchHistory feed) {
        ContentValues cv = new ContentValues();
        if (feed != null) {
            cv.put(SearchHistoryTable.KEY_WORD, feed.keyWord);
            cv.put(SearchHistoryTable.UPDATE_TIME, feed.updateTime);
        }
        return cv;
    }

    /**
     * Orders by three slices of the Date.toString text, each descending. The first is the last
     * four characters, the year. The second is the three-letter month at position 5, mapped
     * through CASE to 1–12 so months sort by calendar rather than alphabetically. The third is the
     * eleven characters from position 9, the day of month and clock time. The time zone text
     * between them is ignored.
     */
    private static final String RECENT_ORDER = "substr(" + SearchHistoryTable.UPDATE_TIME + ", -4) DESC, CASE substr(" + SearchHistoryTable.UPDATE_TIME + ", 5, 3)"
            + " WHEN 'Jan' THEN 1 WHEN 'Feb' THEN 2 WHEN 'Mar' THEN 3 WHEN 'Apr' THEN 4 WHEN 'May' THEN 5 WHEN 'Jun' THEN 6"
            + " WHEN 'Jul' THEN 7 WHEN 'Aug' THEN 8 WHEN 'Sep' THEN 9 WHEN 'Oct' THEN 10 WHEN 'Nov' THEN 11 WHEN 'Dec' THEN 12 END DESC, substr("
            + SearchHistoryTable.UPDATE_TIME + ", 9, 11) DESC";

    @Override
    public int deleteAll() {
        // With no where clause, this removes every keyword row.
        synchronized (DbManager.LOCK) {
            SQLiteDatabase db = DbManager.getInstance().getWritableDatabase();
            return db.delete(SearchHistoryTable.TABLE_NAME, null, null);
        }
    }

    /**
     * Returns null, not an empty list, when maxCount is zero or less or when no rows exist.
     * Otherwise it returns at most maxCount entries, ordered by RECENT_ORDER.
     */
    public List<SearchHistory> getRecentKeyWords(int maxCount) {
        List<SearchHistory> lst = null;
        if (maxCount > 0) {
            Cursor cursor = queryWithLimit(SearchHistoryTable.TABLE_NAME, null, null, null, RECENT_ORDER, String.valueOf(maxCount));
            if (cursor.moveToFirst()) {
                lst = new ArrayList<SearchHistory>();
                while (!cursor.isAfterLast()) {
                    SearchHistory feed = new SearchHistory();
                    feed.keyWord = cursor.getString(cursor.getColumnIndex(SearchHistoryTable.KEY_WORD));
                    feed.updateTime = cursor.getString(cursor.getColumnIndex(SearchHistoryTable.UPDATE_TIME));
                    lst.add(feed);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        return lst;
    }

    /**
     * 使用keyWord作为id
     */
    @Override
    public Object findById(String keyWord) {
        return findByKeyWord(keyWord);
    }

    public SearchHistory findByKeyWord(String keyWord) {
        return null;
    }

    public void saveKeyWord(String keyWord) {
        // Null or empty keywords are ignored.
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        ContentValues cvs = new ContentValues();
        cvs.put(SearchHistoryTable.KEY_WORD, keyWord);
        // Stored as the text of Date.toString. getRecentKeyWords sorts on the year, month, day and time read from this text.
        cvs.put(SearchHistoryTable.UPDATE_TIME, new Date().toString());
        // Updates the existing row for this keyword, and a new row is inserted only when no row
        // changed.
        int effected = update(SearchHistoryTable.TABLE_NAME, cvs, SearchHistoryTable.KEY_WORD + " =?", new String[]{keyWord});

        if (effected <= 0) {
            insertOne(SearchHistoryTable.TABLE_NAME, cvs);
        }
    }

    public static final class SearchHistoryTable implements TableColumns {
        private SearchHistoryTable() {
        }

        public final static String TABLE_NAME = "SearchHistory";
        public static final String KEY_WORD = "key_word";
        public static final String UPDATE_TIME = "update_time";
        public static final SqlTable SCHEMA;

        static {
            SCHEMA = new FeedCacheTable(TABLE_NAME).addColumn(KEY_WORD, ColumnType.TEXT).addColumn(UPDATE_TIME, ColumnType.TEXT);

        }

    }
}
