package com.dornemex.eas.eclite.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.File;

/**
 * Opens a database kept in a directory of its own: the file is directory + name. With an empty
 * directory the database lives in the app's default database folder.
 */
public abstract class BaseDbOpenHelper extends SQLiteOpenHelper {

    public BaseDbOpenHelper(Context context, String directory, String name,
            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, fullPath(directory, name), factory, version);
    }

    private static String fullPath(String directory, String name) {
        if (TextUtils.isEmpty(directory)) {
            return name;
        }
        File dir = new File(directory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name).getAbsolutePath();
    }
}
