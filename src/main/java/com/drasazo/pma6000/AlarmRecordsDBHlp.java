/*
 * Keeps alarm records in a separate SQLite database, alarmYRecords, whose single table stores
 * every AlarmRecord field. Reads turn all rows into AlarmRecord objects in reverse cursor order,
 * and inserts copy every field. Deletes and updates find rows by the numeric dateTimey column, not
 * the dateTime text. Each data method opens the database and closes it when done, except getPath
 * and deleteAllDB. The in-memory record count changes only through setTotalCountRecords.
 */
package com.drasazo.pma6000;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class AlarmRecordsDBHlp extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "alarmYRecords";

    private static final String TABLE_NAME = "alarmYRecordsInfo";

    private static final String COL_dateTime = "dateTimex";
    private static final String COL_dateTimey = "dateTimey";
    private static final String COL_check = "checkx";
    private static final String COL_type = "typex";
    private static final String COL_name = "namex";
    private static final String COL_ModelID = "modelIDx";
    private static final String COL_ModelSubID = "modelSubIDx";
    private static final String COL_ID = "IDx";
    private static final String COL_subID = "subIDx";
    private static final String COL_alarmID = "alarmIDx";
    /**
     * The table declares these two columns as modex and whox; SQLite column names are
     * case-insensitive, so Modex and Whox address the same columns.
     */
    private static final String COL_mode = "Modex";
    private static final String COL_who = "Whox";
    private static final String COL_language = "languagex";

    private static final int MAX_RECORDS = 3000;

    /**
     * There is no primary key or unique constraint, so several rows can share a dateTimey, and
     * deleteDB and updateDB then act on all of them.
     */
    private static final String TABLE_CREATE =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    "  " + COL_dateTime + " TEXT," +
                    "  " + COL_dateTimey + " INTEGER," +
                    "  " + COL_check + " INTEGER," +
                    "  " + COL_type + " INTEGER," +
                    "  " + COL_name + " TEXT," +
                    "  " + COL_ModelID + " TEXT," +
                    "  " + COL_ModelSubID + " TEXT," +
                    "  " + COL_ID + " TEXT," +
                    "  " + COL_subID + " TEXT," +
                    "  " + COL_alarmID + " INTEGER," +
                    "  modex TEXT," +
                    "  whox TEXT," +
                    "  " + COL_language + " INTEGER" +
                    "); ";

    /**
     * Starts at 0 for each helper instance and is changed only by setTotalCountRecords, never by
     * inserts or deletes.
     */
    private int totalcountRecords = 0;

    public AlarmRecordsDBHlp(Context context) {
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
        // True at or above 3000, for example a count of 3000 gives true and 2999 gives false.
        return ( totalcountRecords >= MAX_RECORDS ) ? true : false;
    }

    public void setTotalCountRecords(int val) {
        totalcountRecords = val;
    }

    public int getTotalCountRecords() {
        return totalcountRecords;
    }


    public String getPath(){
        // Opening the readable database creates the file and table on first use before the path is
        // read.
        SQLiteDatabase db = this.getReadableDatabase();
        String msg = db.getPath();
        return msg;
    }

    public ArrayList<AlarmRecord> getAllRecords() {
        SQLiteDatabase db = this.getReadableDatabase();
        // This column order fixes the cursor indexes 0 to 12 used in the loop below.
        String[] cols = {COL_dateTime, COL_dateTimey, COL_check, COL_type, COL_name, COL_ModelID, COL_ModelSubID,
                         COL_ID, COL_subID, COL_alarmID, COL_mode, COL_who, COL_language};

        Cursor cursor = db.query(TABLE_NAME, cols,null,null,null,null,null);
        ArrayList<AlarmRecord> alarmRecords = new ArrayList<>();
        while (cursor.moveToNext()) {
            String dateTime = cursor.getString(0);
            // dateTimey is read as a long so the full seconds value survives, matching the long
            // field in AlarmRecord.
            long dateTimey = cursor.getLong(1);
            int check = cursor.getInt(2);
            int type = cursor.getInt(3);
            String name = cursor.getString(4);
            String modelid = cursor.getString(5);
            String modelsubid = cursor.getString(6);
            String id = cursor.getString(7);
            String subid = cursor.getString(8);
            int alarmid = cursor.getInt(9);
            String mode = cursor.getString(10);
            String who = cursor.getString(11);
            int language = cursor.getInt(12);

            AlarmRecord alarmRecord = new AlarmRecord(dateTime, dateTimey, check, type, name, modelid, modelsubid,
                                                      id, subid, alarmid, mode,who, language);
            // Adding at index 0 reverses the cursor order: rows read as A, B, C become C, B, A in
            // the list.
            alarmRecords.add(0,alarmRecord);
        }
        cursor.close();
        db.close();
        return alarmRecords;
    }

    public long insertDB(AlarmRecord alarmRecord) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues insertVals = new ContentValues();
        insertVals.put(COL_dateTime, alarmRecord.getDateTime());
        insertVals.put(COL_dateTimey, alarmRecord.getDateTimey());
        insertVals.put(COL_check, alarmRecord.getCheck());
        insertVals.put(COL_type, alarmRecord.getType());
        insertVals.put(COL_name, alarmRecord.getName());
        insertVals.put(COL_ModelID, alarmRecord.getModelID());
        insertVals.put(COL_ModelSubID, alarmRecord.getModelSubID());
        insertVals.put(COL_ID, alarmRecord.getID());
        insertVals.put(COL_subID, alarmRecord.getSubID());
        insertVals.put(COL_alarmID, alarmRecord.getAlarmID());
        insertVals.put(COL_mode, alarmRecord.getMode());
        insertVals.put(COL_who, alarmRecord.getWho());
        insertVals.put(COL_language, alarmRecord.getLanguage());
        // SQLiteDatabase.insert returns the new row ID, or -1 when the insert fails.
        long rowID = db.insert(TABLE_NAME,null,insertVals);
        db.close();
        return rowID;
    }

    public void deleteAllDB() {
        // Drops and recreates the table to empty it, keeping the schema; the in-memory counter
        // keeps its value.
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public int deleteDB(long dateTimey) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The seconds value is written into the clause as a quoted literal. Because the column is
        // declared INTEGER, SQLite converts the quoted digits to a number before comparing, so
        // '12345' matches a stored 12345.
        String whereClause = COL_dateTimey + "=" + "\'" + dateTimey + "\'";

        // The return value is the number of rows deleted, which is 0 when no row has that
        // dateTimey.
        int rowID = db.delete(TABLE_NAME,whereClause,null);
        db.close();
        return rowID;
    }

    public void updateDB(AlarmRecord alarmRecord) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues insertVals = new ContentValues();
        // Rows are matched on dateTimey the same way as in deleteDB.
        String whereClause = COL_dateTimey + "=" + "\'" + alarmRecord.getDateTimey() + "\'";
        insertVals.put(COL_dateTime, alarmRecord.getDateTime()); //這個更新好像只負責改Read、Unread好像只是為Read、Unread而存在而已
        insertVals.put(COL_dateTimey, alarmRecord.getDateTimey());
        // Check is written as 1 whatever alarmRecord.getCheck() holds.
        insertVals.put(COL_check, 1);
        insertVals.put(COL_type, alarmRecord.getType());
        insertVals.put(COL_name, alarmRecord.getName());
        insertVals.put(COL_ModelID, alarmRecord.getModelID());
        insertVals.put(COL_ModelSubID, alarmRecord.getModelSubID());
        insertVals.put(COL_ID, alarmRecord.getID());
        insertVals.put(COL_subID, alarmRecord.getSubID());
        insertVals.put(COL_alarmID, alarmRecord.getAlarmID());
        // Mode and who are not put, so the update leaves those two columns as they were in the
        // stored row.
        insertVals.put(COL_language, alarmRecord.getLanguage());
        // The count of updated rows is not used, so a dateTimey that matches no row changes
        // nothing and reports nothing.
        db.update(TABLE_NAME,insertVals,whereClause,null);
        db.close();
    }

}
