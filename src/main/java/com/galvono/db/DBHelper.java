package com.galvono.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galvono.bean.User;

/**
 * The local database: table localuser holds the user of the last login.
 */
public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context, String name) {
        // This is version 1, and onUpgrade does nothing. Raising the version therefore leaves the
        // existing table unchanged.
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE localuser (userid TEXT, username TEXT, key TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** keeps user as the only stored user */
    public void saveUser(User user) {
        SQLiteDatabase db = getWritableDatabase();
        // Deleting first keeps at most one row, so the first row getUser reads is always the user
        // saved last.
        db.delete("localuser", null, null);
        ContentValues values = new ContentValues();
        values.put("userid", user.getUserid());
        values.put("username", user.getUsername());
        values.put("key", user.getKey());
        db.insert("localuser", null, values);
    }

    /** the stored user, or null when nobody is logged in */
    public User getUser() {
        try (Cursor c = getReadableDatabase().query("localuser", new String[]{"userid", "username", "key"},
                null, null, null, null, null)) {
            // A null column gives a null string. The cursor is closed by try-with-resources even
            // when construction fails.
            return c.moveToFirst() ? new User(c.getString(0), c.getString(1), c.getString(2)) : null;
        }
    }
}
