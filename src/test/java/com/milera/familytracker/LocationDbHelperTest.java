/*
 * Robolectric tests of the SQLite queue that holds unsent locations. They check that batches come
 * out oldest first by the stored timestamp and are limited to the requested size. They also check
 * that removing rows by id takes them out of later batches, and that the table keeps at most 5000
 * rows by dropping the oldest.
 */
package com.milera.familytracker;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationDbHelperTest {
    private final LocationDbHelper queue = new LocationDbHelper(RuntimeEnvironment.getApplication());

    private void enqueue(long timestamp) throws Exception {
        // The same value is used as the payload's timestamp and as the row's sort column.
        queue.enqueueLocation(new JSONObject().put("timestamp", timestamp), timestamp);
    }

    @Test
    public void dequeuesOldestFirstInBatchesAndRemovesSentItems() throws Exception {
        // Rows are enqueued out of order, which shows that the order comes from the timestamp
        // column and not from the order of insertion.
        enqueue(30);
        enqueue(10);
        enqueue(20);
        List<LocationDbHelper.PendingItem> batch = queue.dequeueBatch(2);
        assertEquals(2, batch.size());
        assertEquals(10, batch.get(0).json.getLong("timestamp"));
        assertEquals(20, batch.get(1).json.getLong("timestamp"));

        List<Long> ids = new ArrayList<>();
        for (LocationDbHelper.PendingItem item : batch) ids.add(item.id);
        queue.removeItems(ids);
        batch = queue.dequeueBatch(50);
        assertEquals(1, batch.size());
        assertEquals(30, batch.get(0).json.getLong("timestamp"));
    }

    @Test
    public void keepsOnlyThe5000NewestRows() throws Exception {
        // Fills the table directly in one transaction with timestamps 1 to 5000, bypassing
        // enqueueLocation, so the table is already at its limit.
        SQLiteDatabase db = queue.getWritableDatabase();
        db.beginTransaction();
        for (long t = 1; t <= 5000; t++) {
            ContentValues row = new ContentValues();
            row.put("payload_json", new JSONObject().put("timestamp", t).toString());
            row.put("timestamp", t);
            db.insert("pending_locations", null, row);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        // The 5001st row pushes out the oldest one (timestamp 1). That leaves 2 to 5000 plus 6000,
        // so the oldest remaining row has timestamp 2.
        enqueue(6000);
        assertEquals(5000, DatabaseUtils.queryNumEntries(db, "pending_locations"));
        assertEquals(2, queue.dequeueBatch(1).get(0).json.getLong("timestamp"));
    }
}
