/*
 * Keeps the signed-up user and the subscription status in two SQLite tables, each row holding a
 * few plain columns plus the whole object as Gson JSON in its data column. Writes append rows, the
 * getters read back only the newest row's JSON and rebuild the object from it, and the counts
 * report every row. Every public method opens the database and closes it before returning, so no
 * connection is held between calls.
 */
package com.lorlarex.moviejavan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.lorlarex.moviejavan.api.model.PaymentResponse;
import com.lorlarex.moviejavan.api.model.User;

/**
 * Local store of the signed-up user row and the active-status (subscription) row. Each row keeps
 * a few columns and the whole object as JSON, which is what is read back. Each call opens the
 * database and closes it again.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "moviejavan_user.db";
    /**
     * Raising this makes onUpgrade drop both tables, discarding the saved user and status rows.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_USER = "user_data";
    private static final String TABLE_ACTIVE_STATUS = "active_status";

    private final Gson gson = new Gson();

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The data column is the only one read back; user_id, name and email are written alongside
        // it but no query here selects them.
        db.execSQL("CREATE TABLE " + TABLE_USER + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "user_id TEXT, name TEXT, email TEXT, data TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_ACTIVE_STATUS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "status TEXT, plan_name TEXT, expire_date TEXT, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACTIVE_STATUS);
        onCreate(db);
    }

    /**
     * Adds a row on each call and keeps earlier ones, so getUserDataCount grows with every insert
     * while getUserData returns only the newest.
     */
    public void insertUserData(User user) {
        ContentValues values = new ContentValues();
        values.put("user_id", user.getUserId());
        values.put("name", user.getName());
        values.put("email", user.getEmail());
        values.put("data", gson.toJson(user));
        getWritableDatabase().insert(TABLE_USER, null, values);
        // Closes the helper's shared connection; the next call reopens it through
        // getWritableDatabase or getReadableDatabase.
        close();
    }

    public void clearUserData() {
        getWritableDatabase().delete(TABLE_USER, null, null);
        close();
    }

    public int getUserDataCount() {
        return count(TABLE_USER);
    }

    /** The last inserted user row, or null when there is none. */
    public User getUserData() {
        String json = lastData(TABLE_USER);
        return json == null ? null : gson.fromJson(json, User.class);
    }

    public void insertActiveStatus(PaymentResponse paymentResponse) {
        ContentValues values = new ContentValues();
        values.put("status", paymentResponse.getStatus());
        values.put("plan_name", paymentResponse.getPlanName());
        values.put("expire_date", paymentResponse.getExpireDate());
        values.put("data", gson.toJson(paymentResponse));
        getWritableDatabase().insert(TABLE_ACTIVE_STATUS, null, values);
        close();
    }

    public void clearActiveStatus() {
        getWritableDatabase().delete(TABLE_ACTIVE_STATUS, null, null);
        close();
    }

    public int getActiveStatusCount() {
        return count(TABLE_ACTIVE_STATUS);
    }

    /** The last inserted active-status row, or null when there is none. */
    public PaymentResponse getActiveStatusData() {
        String json = lastData(TABLE_ACTIVE_STATUS);
        return json == null ? null : gson.fromJson(json, PaymentResponse.class);
    }

    private String lastData(String table) {
        // Sorting by id descending with a limit of one picks the newest row, since AUTOINCREMENT
        // ids only grow: with ids 1, 2 and 3 stored, row 3's JSON comes back.
        Cursor cursor = getReadableDatabase().query(table, new String[]{"data"},
                null, null, null, null, "id DESC", "1");
        // An empty table makes moveToFirst false and gives a null result; the finally block closes
        // the cursor and then the database on every path.
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
            close();
        }
    }

    private int count(String table) {
        // queryNumEntries returns a long, narrowed to int here.
        int count = (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), table);
        close();
        return count;
    }
}
