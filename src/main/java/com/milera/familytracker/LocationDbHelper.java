/*
 * Holds location payloads in a local SQLite queue until they are sent. Callers add JSON with a
 * timestamp, read the oldest rows with dequeueBatch, and pass the returned ids to removeItems
 * after sending. Rows stay until they are removed or trimmed, so a batch that is never removed is
 * read again next time. All three methods are synchronized on the helper, so calls on one instance
 * never overlap. Every database error is swallowed: a failed write drops the point, and a failed
 * read returns an empty or partial list.
 */
package com.milera.familytracker;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LocationDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "siger_offline_queue.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_NAME = "pending_locations";
    private static final String COL_ID = "id";
    private static final String COL_PAYLOAD = "payload_json";
    private static final String COL_TIMESTAMP = "timestamp";

    public LocationDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String createTable = "CREATE TABLE " + TABLE_NAME + " (" +
                COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                COL_PAYLOAD + " TEXT NOT NULL, " +
                COL_TIMESTAMP + " INTEGER NOT NULL);";
        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version bump drops the table, so every queued point is lost before the empty table
        // is recreated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * Enqueue a location JSON payload to SQLite.
     */
    public synchronized void enqueueLocation(JSONObject json, long timestamp) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(COL_PAYLOAD, json.toString());
            cv.put(COL_TIMESTAMP, timestamp);
            // After the insert, any row outside the 5000 newest by timestamp is deleted. With 5000
            // rows already stored, the next insert removes the single row with the oldest
            // timestamp.
            db.insert(TABLE_NAME, null, cv);

            // Batasi antrean agar tidak membengkak (maksimal 5000 titik terbaru)
            db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE " + COL_ID + " NOT IN (SELECT " + COL_ID + " FROM " + TABLE_NAME + " ORDER BY " + COL_TIMESTAMP + " DESC LIMIT 5000)");
        } catch (Exception e) {
            // Abaikan jika penyimpanan DB gagal
        }
    }

    /**
     * Fetch up to {@code limit} pending locations for batch dispatch, oldest first.
     */
    public synchronized List<PendingItem> dequeueBatch(int limit) {
        List<PendingItem> list = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // The limit goes in as the LIMIT string, and ascending timestamp order returns the
            // oldest points first.
            Cursor cursor = db.query(TABLE_NAME,
                    new String[]{COL_ID, COL_PAYLOAD},
                    null, null, null, null,
                    COL_TIMESTAMP + " ASC", String.valueOf(limit));

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    String payloadStr = cursor.getString(1);
                    // A payload that fails to parse throws here, which ends the loop and returns
                    // only the items read before it.
                    list.add(new PendingItem(id, new JSONObject(payloadStr)));
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Delete the given points from the local SQLite queue.
     */
    public synchronized void removeItems(List<Long> ids) {
        // A null or empty list returns at once without opening the database.
        if (ids == null || ids.isEmpty()) return;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            StringBuilder inClause = new StringBuilder();
            // The ids are joined with commas, so [3, 7, 9] gives the clause IN (3,7,9).
            for (int i = 0; i < ids.size(); i++) {
                inClause.append(ids.get(i));
                if (i < ids.size() - 1) inClause.append(",");
            }
            db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE " + COL_ID + " IN (" + inClause + ")");
        } catch (Exception e) {
        }
    }

    /**
     * Pairs a row id with its parsed payload, so the caller can delete exactly the rows it sent.
     */
    public static class PendingItem {
        public final long id;
        public final JSONObject json;

        public PendingItem(long id, JSONObject json) {
            this.id = id;
            this.json = json;
        }
    }
}
