/*
 * Each test builds its own helper on the Robolectric application context, writes records, and then
 * reads them back through getAllRecords. Updates and deletes are checked against what a fresh read
 * returns, never against the objects that were inserted. The size checks assume every store starts
 * empty when a test begins. deleteDB returns the number of rows it removed, so a key that matches
 * nothing gives 0 rather than an error.
 */
package com.drasazo.pma6000;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The record stores, one test per distinct path: keyed by seconds, keyed by text with update, keyed by text only. */
@RunWith(RobolectricTestRunner.class)
public class RecordsDBTest {
    /**
     * Every helper below opens its store on this context. The counts depend on each test starting
     * with nothing stored.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void alarmRecordsAreReadNewestFirstMarkedCheckedAndDeletedBySeconds() {
        AlarmRecordsDBHlp db = new AlarmRecordsDBHlp(ctx);
        // The second insert has the larger seconds value, 400 against 100. The read below expects
        // it at index 0, so records come back with the highest seconds value first.
        db.insertDB(new AlarmRecord("2026/12/15 10:00:00", 100L, 0, 1, "Door", "3", "0", "0101", "01", 11, "A", "B", 0));
        db.insertDB(new AlarmRecord("2026/12/15 10:05:00", 400L, 0, 2, "Fire", "3", "0", "0101", "01", 12, "A", "B", 0));
        ArrayList<AlarmRecord> all = db.getAllRecords();
        assertEquals(2, all.size());
        assertEquals("Fire", all.get(0).getName());

        // The record at index 1 (Door, the older one) is passed back as it was read. Afterwards
        // only that row has its check flag at 1 and the newer row stays at 0. Its mode "A" is
        // unchanged.
        db.updateDB(all.get(1));
        all = db.getAllRecords();
        assertEquals(0, all.get(0).getCheck());
        assertEquals(1, all.get(1).getCheck());
        assertEquals("A", all.get(1).getMode());

        // Deleting by the seconds value 400 removes the Fire row and returns 1. Only Door is left.
        assertEquals(1, db.deleteDB(400L));
        assertEquals(1, db.getAllRecords().size());
        db.deleteAllDB();
        assertEquals(0, db.getAllRecords().size());
    }

    @Test
    public void missedCallIsMarkedCheckedAndDeletedByItsTime() {
        AMissCallRecordsDBHlp db = new AMissCallRecordsDBHlp(ctx);
        // The check flag starts at 0 (the last argument). updateDB is then called with this same
        // object, without reading it back first, and the row still turns checked.
        AMissCallRecord rec = new AMissCallRecord("2026/12/15 11:00:00", 0, 2, "Lobby", "0001", "01", 0);
        db.insertDB(rec);
        db.updateDB(rec);
        ArrayList<AMissCallRecord> all = db.getAllRecords();
        assertEquals(1, all.size());
        assertEquals(1, all.get(0).getCheck());
        assertEquals("Lobby", all.get(0).getName());
        // The key is the same time text the record was created with, and it removes exactly one
        // row.
        assertEquals(1, db.deleteDB("2026/12/15 11:00:00"));
        assertEquals(0, db.getAllRecords().size());
    }

    @Test
    public void answeredCallsAreStoredDeletedByTimeAndCleared() {
        AnsCallXRecordsDBHlp db = new AnsCallXRecordsDBHlp(ctx);
        db.insertDB(new AnsCallXRecord("2026/12/15 12:00:00", 1, "Guard", "9001", "00", 0, 1));
        db.insertDB(new AnsCallXRecord("2026/12/15 12:01:00", 1, "Door", "0101", "00", 0, 0));
        // No row has this time text, so nothing is deleted and the count is 0.
        assertEquals(0, db.deleteDB("2026/12/15 09:00:00"));
        assertEquals(1, db.deleteDB("2026/12/15 12:00:00"));
        ArrayList<AnsCallXRecord> all = db.getAllRecords();
        assertEquals(1, all.size());
        // Guard was removed by its time text, so Door is the only row left.
        assertEquals("Door", all.get(0).getName());
        db.deleteAllDB();
        assertEquals(0, db.getAllRecords().size());
    }
}
