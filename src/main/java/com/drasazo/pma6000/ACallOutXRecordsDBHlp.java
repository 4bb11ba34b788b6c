/*
 * Stores ACallOutXRecord objects in a SQLite table of its own database, aCallOutXRecords, kept
 * apart from the aCallOutRecords one. It follows the same pattern as ACallOutRecordsDBHlp:
 * insertDB, getAllRecords and deleteDB each open and close the database, deletion matches rows by
 * date-time text, and an in-memory count set by callers backs the capacity check. The table has
 * nine columns, two more than the record carries; those two are written with fixed values and
 * never returned.
 */
package com.drasazo.pma6000;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class ACallOutXRecordsDBHlp  extends SQLiteOpenHelper
{
    
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "aCallOutXRecords";
    private static final String TABLE_NAME = "aCallOutXRecordsInfo";

    private static final String COL_dateTime = "dateTimex";
    private static final String COL_type = "typex";
    private static final String COL_name = "namex";
    private static final String COL_ID = "IDx";
    private static final String COL_subID = "subIDx";
    /**
     * extTextx and extIntx have no record field: insertDB always writes "" and 0, and
     * getAllRecords reads them but drops them.
     */
    private static final String COL_extText = "extTextx";
    private static final String COL_extInt = "extIntx";
    private static final String COL_openDoor = "openDoorx";
    private static final String COL_language = "languagex";
    
    /**
     * Compared with the caller-set totalcountRecords by isFullRecords; nothing here enforces it on
     * insert.
     */
    private static final int MAX_RECORDS = 3000;
    
    private int totalcountRecords = 0;
    

    private static final String TABLE_CREATE =
                "CREATE TABLE " + TABLE_NAME + " (" +
                "  " + COL_dateTime + " TEXT," +
                "  " + COL_type + " INTEGER," +
                "  " + COL_name + " TEXT," +
                "  " + COL_ID + " TEXT," +
                "  " + COL_subID + " TEXT," +
                "  " + COL_extText + " TEXT," +
                "  " + COL_extInt + " INTEGER," +
                "  " + COL_openDoor + " INTEGER," +
                "  " + COL_language + " INTEGER); ";

    public ACallOutXRecordsDBHlp(Context context) 
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) 
    {
        db.execSQL(TABLE_CREATE);
    }

    /**
     * A version bump drops and recreates the table, discarding all rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
    {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
    
    public boolean isFullRecords()
    {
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
    
    
    public ArrayList<ACallOutXRecord> getAllRecords()
    {
    	SQLiteDatabase db = getReadableDatabase();
    	// Cursor indices 0 to 8 follow this array, so openDoorx is at 7 and languagex at 8;
    	// reorder the reads with it.
    	String columns[] = new String[] { COL_dateTime, COL_type, COL_name, COL_ID, COL_subID, COL_extText, COL_extInt, COL_openDoor, COL_language };
        Cursor cursor = db.query(TABLE_NAME, columns, null, null, null, null, null);
        
        ArrayList<ACallOutXRecord> aCallOutXRecords = new ArrayList<ACallOutXRecord>();
        while (cursor.moveToNext()) 
        {
            String dateTimex = cursor.getString(0);
            int typex = cursor.getInt(1);
            String namex = cursor.getString(2);
            String IDx = cursor.getString(3);
            String subIDx = cursor.getString(4);
            String extTextx = cursor.getString(5);
            int extIntx = cursor.getInt(6);
            int openDoorx = cursor.getInt(7);
            int languagex = cursor.getInt(8);
            
            // The constructor wants Language before OpenDoor, the reverse of the column order, so
            // languagex is passed ahead of openDoorx.
            ACallOutXRecord aCallOutXRecord = new ACallOutXRecord(dateTimex, typex, namex, IDx, subIDx, languagex, openDoorx);
            // Inserting at index 0 returns the rows in reverse cursor order; with no ORDER BY that
            // order is whatever SQLite yields.
            aCallOutXRecords.add(0, aCallOutXRecord);
        }
        cursor.close();
        db.close();
        
        return aCallOutXRecords;
    }
    
    public long insertDB(ACallOutXRecord aCallOutXRecord)
    {
    	SQLiteDatabase db = getWritableDatabase();
  	    ContentValues values = new ContentValues();
  	    
  	    values.put(COL_dateTime, aCallOutXRecord.getDateTime());
  	    values.put(COL_type, aCallOutXRecord.getType());
  	    values.put(COL_name, aCallOutXRecord.getName());
  	    values.put(COL_ID, aCallOutXRecord.getID());
  	    values.put(COL_subID, aCallOutXRecord.getSubID());
  	    // Fixed values keep the two extra columns non-NULL for every inserted row.
  	    values.put(COL_extText, "");
  	    values.put(COL_extInt, 0);
  	    values.put(COL_openDoor, aCallOutXRecord.getOpenDoor());
  	    values.put(COL_language, aCallOutXRecord.getLanguage());
        
        // Returns the new row ID, or -1 if SQLite rejects the insert.
        long rowId = db.insert(TABLE_NAME, null, values);
        db.close();
        
        return rowId;
    }
    
    public int deleteDB(String dateTime)
    {
    	SQLiteDatabase db = getWritableDatabase();
    	
    	String whereClause=COL_dateTime+"=?";
    	
    	// Removes all rows sharing that date-time text and returns their number, 0 when none
    	// match.
    	int count = db.delete(TABLE_NAME,whereClause,new String[] { String.valueOf(dateTime) });
   	 	db.close();
        return count;
    }
    
    /**
     * Empties the table by dropping and recreating it; the database is left open afterwards.
     */
    public void deleteAllDB()
    {
    	SQLiteDatabase db = getWritableDatabase();
    	
    	db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
