/*
 * Keeps call records in the SQLite database ansCallRecords, in one table that mirrors
 * AnsCallRecord. Rows can be read all at once, inserted, deleted by dateTime text, or cleared by
 * dropping the table. With no update method, stored rows are only added or removed. Each data
 * method opens the database and closes it after use, except getPath and deleteAllDB. The
 * 3000-record check relies on a count that only setTotalCountRecords changes.
 */
package com.drasazo.pma6000;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class AnsCallRecordsDBHlp extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "ansCallRecords";

    private static final String TABLE_NAME = "ansCallRecordsInfo";

    private static final String COL_dateTime = "dateTimex";
    private static final String COL_type = "typex";
    private static final String COL_name = "namex";
    private static final String COL_ID = "IDx";
    private static final String COL_subID = "subIDx";
    private static final String COL_language = "languagex";

    private static final int MAX_RECORDS = 3000;

    /**
     * There is no primary key or unique constraint, so rows with the same dateTime can coexist,
     * and deleteDB removes all of them at once.
     */
    private static final String TABLE_CREATE =
            "CREATE TABLE " + TABLE_NAME + " (" + "" +
                    "  " + COL_dateTime + " TEXT," +
                    "  " + COL_type + " INTEGER," +
                    "  " + COL_name + " TEXT," +
                    "  " + COL_ID + " TEXT," +
                    "  " + COL_subID + " TEXT," +
                    "  " + COL_language + " INTEGER" +
                    "); ";

    /**
     * Starts at 0 for each helper instance; insertDB, deleteDB and deleteAllDB leave it unchanged.
     */
    private int totalcountRecords = 0;

    public AnsCallRecordsDBHlp(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change drops the table, discarding every stored call record, and recreates it
        // empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * True at or above 3000, for example 3000 gives true and 2999 gives false.
     */
    public boolean isFullRecords() {return ( totalcountRecords >= MAX_RECORDS ) ? true : false; }

    public void setTotalCountRecords(int val) {
        totalcountRecords = val;
    }

    public int getTotalCountRecords() {
        return totalcountRecords;
    }

    public String getPath(){
        // Opening the readable database creates the file and table on first use, so the path
        // exists after the call.
        SQLiteDatabase db = this.getReadableDatabase();
        String msg = db.getPath();
        return msg;
    }

    public ArrayList<AnsCallRecord> getAllRecords() {
        SQLiteDatabase db = this.getReadableDatabase();
        String[] cols = {COL_dateTime,COL_type,COL_name,COL_ID,COL_subID,COL_language};
        // With no ORDER BY, rows arrive in the table's scan order, and the loop below reverses
        // them by adding each at index 0.
        Cursor cursor = db.query(TABLE_NAME,cols,null,null,null,null,null);
        ArrayList<AnsCallRecord> AnsCallRecord = new ArrayList<>();
        while (cursor.moveToNext()) {
            String dateTime = cursor.getString(0);
            int type = cursor.getInt(1);
            String name = cursor.getString(2);
            String id = cursor.getString(3);
            String subid = cursor.getString(4);
            int language = cursor.getInt(5);

            AnsCallRecord ansCallRecord = new AnsCallRecord(dateTime, type, name, id, subid, language);
            AnsCallRecord.add(0, ansCallRecord);
        }
        cursor.close();
        db.close();
        return AnsCallRecord;
    }

    public long insertDB(AnsCallRecord ansCallRecord) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues insertVals = new ContentValues();
        insertVals.put(COL_dateTime, ansCallRecord.getDateTime());
        insertVals.put(COL_type, ansCallRecord.getType());
        insertVals.put(COL_name, ansCallRecord.getName());
        insertVals.put(COL_ID, ansCallRecord.getID());
        insertVals.put(COL_subID, ansCallRecord.getSubID());
        insertVals.put(COL_language, ansCallRecord.getLanguage());
        // Returns the new row ID, or -1 when SQLiteDatabase.insert fails.
        long rowID = db.insert(TABLE_NAME,null,insertVals);
        db.close();
        return rowID;
    }

    public int deleteDB(String dateTime) {
        SQLiteDatabase db = this.getWritableDatabase();
        String whereClause = COL_dateTime + "=?";

        // A null dateTime turns into the text "null" via String.valueOf and so matches no SQL NULL
        // value; the result is the number of rows deleted.
        int rowID = db.delete(TABLE_NAME,whereClause,new String[]{String.valueOf(dateTime)});
        db.close();
        return rowID;
    }

    /**
     * Empties the table by dropping and recreating it; the in-memory counter is not reset.
     */
    public void deleteAllDB() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
