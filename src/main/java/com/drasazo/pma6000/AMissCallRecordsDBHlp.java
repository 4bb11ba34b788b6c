/*
 * Stores missed-call records in a local SQLite database named aMissCallRecords, in one table whose
 * rows mirror the fields of AMissCallRecord. Each data method opens the database through
 * SQLiteOpenHelper, runs one query or change, and closes it before returning; getPath and
 * deleteAllDB leave it open. deleteDB and updateDB find rows by the dateTime text, so rows that
 * share a dateTime are changed together. The record counter is kept in memory apart from the table
 * and changes only through setTotalCountRecords; isFullRecords compares it against a 3000-record
 * ceiling.
 */
package com.drasazo.pma6000;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class AMissCallRecordsDBHlp extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "aMissCallRecords";

    private static final String TABLE_NAME = "aMissCallRecordsInfo";

    private static final String COL_dateTime = "dateTimex";
    private static final String COL_check = "checkx";
    private static final String COL_type = "typex";
    private static final String COL_name = "namex";
    private static final String COL_ID = "IDx";
    private static final String COL_subID = "subIDx";
    private static final String COL_language = "languagex";

    /**
     * isFullRecords is the only method that reads this ceiling, and insertDB does not refuse a row
     * once it is reached.
     */
    private static final int MAX_RECORDS = 3000;

    /**
     * The table has no primary key or unique constraint, so inserting two records with the same
     * dateTime keeps both rows.
     */
    private static final String TABLE_CREATE =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    "  " + COL_dateTime + " TEXT," +
                    "  " + COL_check + " INTEGER," +
                    "  " + COL_type + " INTEGER," +
                    "  " + COL_name + " TEXT," +
                    "  " + COL_ID + " TEXT," +
                    "  " + COL_subID + " TEXT," +
                    "  " + COL_language + " INTEGER" +
                    "); ";

    /**
     * Held per helper instance and starts at 0; insertDB, deleteDB and deleteAllDB never change
     * it, so it matches the table only when the caller sets it.
     */
    private int totalcountRecords = 0;

    public AMissCallRecordsDBHlp(Context context) {
        // A null cursor factory selects the default one; the file and table are created on the
        // first getReadableDatabase or getWritableDatabase call, which runs onCreate.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public boolean isFullRecords() {
        // True once the count reaches the ceiling, for example 2999 gives false while 3000 or 3001
        // gives true.
        return ( totalcountRecords >= MAX_RECORDS ) ? true : false;
    }

    public void setTotalCountRecords(int val) {
        totalcountRecords = val;
    }

    public int getTotalCountRecords() {
        return totalcountRecords;
    }


    /**
     * Opening the readable database here creates the file and table on first use, so the returned
     * path names a file that exists after the call.
     */
    public String getPath(){
        SQLiteDatabase db = this.getReadableDatabase();
        String msg = db.getPath();
        return msg;
    }

    public ArrayList<AMissCallRecord> getAllRecords() {
        SQLiteDatabase db = this.getReadableDatabase();
        String[] cols = {COL_dateTime,COL_check,COL_type,COL_name,COL_ID,COL_subID,COL_language};
        // With no selection and no ORDER BY, rows come back in whatever order SQLite scans the
        // table.
        Cursor cursor = db.query(TABLE_NAME,cols,null,null,null,null,null);
        ArrayList<AMissCallRecord> aMissCallRecords = new ArrayList<AMissCallRecord>();
        // Cursor indexes 0 to 6 follow the order of cols, not the table layout, so the two must be
        // changed together.
        while (cursor.moveToNext()) {
            String dateTime = cursor.getString(0);
            int check = cursor.getInt(1);
            int type = cursor.getInt(2);
            String name = cursor.getString(3);
            String id = cursor.getString(4);
            String subid = cursor.getString(5);
            int language = cursor.getInt(6);

            AMissCallRecord aMissCallRecord = new AMissCallRecord(dateTime, check, type, name, id, subid, language);
            // Inserting at index 0 reverses the cursor order: rows read as A, B, C end up in the
            // list as C, B, A.
            aMissCallRecords.add(0, aMissCallRecord);
        }
        cursor.close();
        db.close();
        return aMissCallRecords;
    }

    public long insertDB(AMissCallRecord aMissCallRecord) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues insertVals = new ContentValues();
        insertVals.put(COL_dateTime, aMissCallRecord.getDateTime());
        insertVals.put(COL_check, aMissCallRecord.getCheck());
        insertVals.put(COL_type, aMissCallRecord.getType());
        insertVals.put(COL_name, aMissCallRecord.getName());
        insertVals.put(COL_ID, aMissCallRecord.getID());
        insertVals.put(COL_subID, aMissCallRecord.getSubID());
        insertVals.put(COL_language, aMissCallRecord.getLanguage());
        // SQLiteDatabase.insert returns the new row ID, or -1 when the insert fails.
        long rowID = db.insert(TABLE_NAME,null,insertVals);
        db.close();
        return rowID;
    }

    /**
     * Despite the variable name, the return value is the number of rows removed; 0 means no row
     * had that dateTime.
     */
    public int deleteDB(String dateTime) {
        SQLiteDatabase db = this.getWritableDatabase();
        String whereClause = COL_dateTime + "=?";

        // A null dateTime becomes the text "null" through String.valueOf, so it does not match
        // rows whose dateTime is SQL NULL.
        int rowID = db.delete(TABLE_NAME,whereClause,new String[]{String.valueOf(dateTime)});
        db.close();
        return rowID;
    }

    /**
     * Drops and recreates the table instead of deleting rows, which leaves an empty table with the
     * same schema; the in-memory counter is not reset.
     */
    public void deleteAllDB() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public void updateDB(AMissCallRecord aMissCallRecord) {
        // Rewrites every column of each row whose dateTime equals the record's dateTime. Because
        // dateTime is both the match key and a written value, it stays the same.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues insertVals = new ContentValues();
        String whereClause = COL_dateTime + "=?";
        insertVals.put(COL_dateTime, aMissCallRecord.getDateTime());
        // mark the record as read
        insertVals.put(COL_check, 1);
        insertVals.put(COL_type, aMissCallRecord.getType());
        insertVals.put(COL_name, aMissCallRecord.getName());
        insertVals.put(COL_ID, aMissCallRecord.getID());
        insertVals.put(COL_subID, aMissCallRecord.getSubID());
        insertVals.put(COL_language, aMissCallRecord.getLanguage());
        int rowID = db.update(TABLE_NAME,insertVals,whereClause,new String[]{String.valueOf(aMissCallRecord.getDateTime())});
        db.close();
        // The logged value is the number of rows updated, which is 0 when no row matched.
        Log.d("UpdateDB", "rowID = " + rowID);
    }

}
