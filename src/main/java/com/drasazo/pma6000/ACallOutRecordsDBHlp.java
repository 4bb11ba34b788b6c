/*
 * Stores ACallOutRecord objects in one SQLite table of the aCallOutRecords database through
 * Android's SQLiteOpenHelper. insertDB writes one row per record, getAllRecords reads every row
 * back as records, and deleteDB removes rows by their date-time text; each opens the database and
 * closes it before returning. The table has no key, so identical rows can coexist. A record count
 * is kept in memory beside the table and is only as current as callers make it.
 */
package com.drasazo.pma6000;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class ACallOutRecordsDBHlp extends SQLiteOpenHelper
{
    
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "aCallOutRecords";
    private static final String TABLE_NAME = "aCallOutRecordsInfo";

    private static final String COL_dateTime = "dateTimex";
    private static final String COL_type = "typex";
    private static final String COL_name = "namex";
    private static final String COL_ID = "IDx";
    private static final String COL_subID = "subIDx";
    private static final String COL_language = "languagex";
    
    /**
     * Limit checked by isFullRecords against totalcountRecords, not against the table; insertDB
     * does not consult it.
     */
    private static final int MAX_RECORDS = 3000;
    
    /**
     * Set only through setTotalCountRecords; no method here counts rows or updates it on insert or
     * delete, so callers must keep it in step with the table.
     */
    private int totalcountRecords = 0;
    

    private static final String TABLE_CREATE =
                "CREATE TABLE " + TABLE_NAME + " (" +
                "  " + COL_dateTime + " TEXT," +
                "  " + COL_type + " INTEGER," +
                "  " + COL_name + " TEXT," +
                "  " + COL_ID + " TEXT," +
                "  " + COL_subID + " TEXT," +
                "  " + COL_language + " INTEGER); ";

    public ACallOutRecordsDBHlp(Context context) 
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) 
    {
        db.execSQL(TABLE_CREATE);
    }

    /**
     * Any version change drops the table and recreates it empty, so stored records are lost rather
     * than migrated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
    {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public boolean isFullRecords()
    {
    	// True from 3000 upward: a count of 3000 or 3001 returns true, 2999 returns false.
    	if( totalcountRecords >= MAX_RECORDS) return true;
    	else return false;
    }
    
    public void setTotalCountRecords(int totalcountRecords)
    {
    	this.totalcountRecords = totalcountRecords;
    }
    
    public int getTotalCountRecords()
    {
    	return totalcountRecords;
    }
    
    public String getPath()
    {
    	SQLiteDatabase db = getReadableDatabase();
    	String msg = db.getPath();
    	
    	return msg;
    }
    
    
    /**
     * Cursor indices 0 to 5 follow the order of the columns array, so a change there must be
     * matched in the reads below.
     */
    public ArrayList<ACallOutRecord> getAllRecords()
    {
    	SQLiteDatabase db = getReadableDatabase();
    	String columns[] = new String[] { COL_dateTime, COL_type, COL_name, COL_ID, COL_subID, COL_language };
        Cursor cursor = db.query(TABLE_NAME, columns, null, null, null, null, null);
        
        ArrayList<ACallOutRecord> aCallOutRecords = new ArrayList<ACallOutRecord>();
        while (cursor.moveToNext()) 
        {
            String dateTimex = cursor.getString(0);
            int typex = cursor.getInt(1);
            String namex = cursor.getString(2);
            String IDx = cursor.getString(3);
            String subIDx = cursor.getString(4);
            int languagex = cursor.getInt(5);
            
            ACallOutRecord aCallOutRecord = new ACallOutRecord(dateTimex, typex, namex, IDx, subIDx, languagex);
            // Adding at index 0 reverses the cursor's order: rows returned as A, B, C come out as
            // C, B, A. The query has no ORDER BY, so the cursor order is whatever SQLite yields.
            aCallOutRecords.add(0, aCallOutRecord);
        }
        cursor.close();
        db.close();
        
        return aCallOutRecords;
    }
    
    public long insertDB(ACallOutRecord aCallOutRecord)
    {
    	SQLiteDatabase db = getWritableDatabase();
  	    ContentValues values = new ContentValues();
  	    
  	    values.put(COL_dateTime, aCallOutRecord.getDateTime());
  	    values.put(COL_type, aCallOutRecord.getType());
  	    values.put(COL_name, aCallOutRecord.getName());
  	    values.put(COL_ID, aCallOutRecord.getID());
  	    values.put(COL_subID, aCallOutRecord.getSubID());
  	    values.put(COL_language, aCallOutRecord.getLanguage());
        
        // SQLiteDatabase.insert returns the new row ID, or -1 when the insert fails.
        long rowId = db.insert(TABLE_NAME, null, values);
        db.close();
        
        return rowId;
    }
    
    public int deleteDB(String dateTime)
    {
    	SQLiteDatabase db = getWritableDatabase();
    	
    	String whereClause=COL_dateTime+"=?";
    	
    	// Deletes every row with that exact date-time text, so duplicates go together; the result
    	// is how many were removed, 0 when none matched.
    	int count = db.delete(TABLE_NAME,whereClause,new String[] { String.valueOf(dateTime) });
   	 	db.close();
        return count;
    }
    
    /**
     * Dropping and recreating empties the table in one step; unlike the other methods this leaves
     * the database open.
     */
    public void deleteAllDB()
    {
    	SQLiteDatabase db = getWritableDatabase();
    	
    	db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
