/*
 * Stores RfidRecord objects in a SQLite table with one TEXT column per record field;
 * SQLiteOpenHelper creates the table on first open. insertDB writes one row, getAllRecords reads
 * every row back in reverse cursor order, deleteDB removes rows by date-time text, and deleteAllDB
 * empties the table by dropping and recreating it. The count behind isFullRecords is held only in
 * memory and changes only through setTotalCountRecords.
 */
package com.drasazo.pma6000;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class RfidRecordsDBHlp extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "rfidRecords";
    private static final String TABLE_NAME = "rfidRecordsInfo";
    private static final int   DATABASE_VERSION = 1;
    /**
     * isFullRecords reports full once the held count reaches this value: 2999 gives false, while
     * 3000 or more gives true.
     */
    private static final int   MAX_RECORDS = 3000; // Max RFID records

    private static final String COL_dateTime = "dateTimex";
    private static final String COL_name = "namex";
    private static final String COL_ModelID = "modelIDx";
    private static final String COL_ModelSubID = "modelSubIDx";
    private static final String COL_ID = "IDx";
    private static final String COL_subID = "subIDx";
    private static final String COL_cardType = "cardTypex";
    private static final String COL_cardTypeID = "cardTypeIDx";
    private static final String COL_cardID = "cardIDx";
    private static final String COL_cardSeq = "cardSeqx";
    private static final String COL_cardNoResult = "cardNoResultx";

    /**
     * There is no primary key or unique constraint, so identical rows can be inserted repeatedly.
     * Column order here is also the index order that getAllRecords reads.
     */
    private static final String TABLE_CREATE =
        "CREATE TABLE " + TABLE_NAME + " (" +
            COL_dateTime  + " TEXT, " +
            COL_name + " TEXT, " +
            COL_ModelID  + " TEXT, " +
            COL_ModelSubID  + " TEXT, " +
            COL_ID  + " TEXT, " +
            COL_subID + " TEXT, " +
            COL_cardType  + " TEXT, " +
            COL_cardTypeID  + " TEXT, " +
            COL_cardID  + " TEXT, " +
            COL_cardSeq  + " TEXT, " +
            COL_cardNoResult  + " TEXT); ";
    /**
     * insertDB, deleteDB and deleteAllDB leave this unchanged, so callers must set it through
     * setTotalCountRecords for isFullRecords to reflect the table.
     */
    private int totalcountRecords = 0;

    public boolean isFullRecords() {
        return (totalcountRecords >= MAX_RECORDS) ? true : false;
    }

    public void setTotalCountRecords(int totalcountRecords) {
        this.totalcountRecords = totalcountRecords;
    }

    public int getTotalCountRecords() {
        return this.totalcountRecords;
    }

    public RfidRecordsDBHlp(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, losing all stored records, and creates it empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    // To get DB location
    public String getPath() {
        SQLiteDatabase db = this.getReadableDatabase(); //helper is object extends SQLiteOpenHelper
        String msg = db.getPath();
        return msg;
    }

    public ArrayList<RfidRecord> getAllRecords() {
        SQLiteDatabase db = this.getReadableDatabase();
        String[] columns = {
                COL_dateTime,
                COL_name,
                COL_ModelID,
                COL_ModelSubID,
                COL_ID,
                COL_subID,
                COL_cardType,
                COL_cardTypeID,
                COL_cardID,
                COL_cardSeq,
                COL_cardNoResult
        };
        // The query has no selection or ORDER BY, so every row comes back in whatever order SQLite
        // returns it.
        Cursor cursor = db.query(TABLE_NAME, columns, null, null, null, null, null);
        ArrayList<RfidRecord> rfidRecords = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Indexes 0 to 10 follow the columns array above, which matches both the table layout
            // and the RfidRecord constructor's parameter order.
            String dateTimex = cursor.getString(0);
            String namex = cursor.getString(1);
            String ModelIDx = cursor.getString(2);
            String ModelSubIDx = cursor.getString(3);
            String IDx = cursor.getString(4);
            String subIDx = cursor.getString(5);
            String cardTypex = cursor.getString(6);
            String cardTypeIDx = cursor.getString(7);
            String cardIDx = cursor.getString(8);
            String cardSeqx = cursor.getString(9);
            String cardNoResultx = cursor.getString(10);

            RfidRecord rfidRecord = new RfidRecord(dateTimex, namex, ModelIDx, ModelSubIDx, IDx, subIDx,
                    cardTypex, cardTypeIDx, cardIDx, cardSeqx, cardNoResultx);
            // Inserting at index 0 reverses the cursor order: rows A, B, C become the list C, B,
            // A. An empty table gives an empty list.
            rfidRecords.add(0, rfidRecord);
        }
        cursor.close();
        db.close();
        return rfidRecords;
    }

    public long insertDB(RfidRecord rfidRecord) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_dateTime, rfidRecord.getDateTime());
        contentValues.put(COL_name, rfidRecord.getName());
        contentValues.put(COL_ModelID, rfidRecord.getModelID());
        contentValues.put(COL_ModelSubID, rfidRecord.getModelSubID());
        contentValues.put(COL_ID, rfidRecord.getID());
        contentValues.put(COL_subID, rfidRecord.getSubID());
        contentValues.put(COL_cardType, rfidRecord.getCardType());
        contentValues.put(COL_cardTypeID, rfidRecord.getCardTypeID());
        contentValues.put(COL_cardID, rfidRecord.getCardID());
        contentValues.put(COL_cardSeq, rfidRecord.getCardSeq());
        contentValues.put(COL_cardNoResult, rfidRecord.getCardNoResult());
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
        long id = db.insert(TABLE_NAME, null, contentValues);
        db.close();
        return id;
    }

    public int deleteDB(String dateTime) {
        SQLiteDatabase db = this.getWritableDatabase();
        String whereClause = COL_dateTime+"=?";
        // Removes every row whose date-time text equals the argument and returns how many were
        // removed, which is 0 when none match.
        int count = db.delete(TABLE_NAME, whereClause, new String[]{String.valueOf(dateTime)});
        db.close();
        return count;
    }

    public void deleteAllDB() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Dropping and recreating the table removes all rows without touching totalcountRecords.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

}//RfidRecordsDBHlp
