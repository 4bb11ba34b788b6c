/*
 * Stores AnsCallXRecord objects in one SQLite table through Android's SQLiteOpenHelper. The helper
 * runs onCreate when the database file is first created, and onUpgrade when the version changes.
 * getAllRecords, insertDB and deleteDB each open a handle, do one operation and close it. A record
 * count kept in memory decides whether the store counts as full. Only setTotalCountRecords changes
 * that count, so callers must keep it in step with inserts and deletes.
 */
package com.drasazo.pma6000;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class AnsCallXRecordsDBHlp extends SQLiteOpenHelper{

	// Table Name
	private static final String TABLE_NAME = "ansCallXRecordsInfo";
	// Table columns
	private static final String COL_dateTime = "dateTimex";
	private static final String COL_type = "typex";
	private static final String COL_name = "namex";
	private static final String COL_ID = "IDx";
	private static final String COL_subID = "subIDx";
	private static final String COL_extText = "extTextx";
	private static final String COL_extInt = "extIntx";
	private static final String COL_openDoor = "openDoorx";
	private static final String COL_language = "languagex";

	// Create tables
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

	// Database Name
	private static final String DATABASE_NAME = "ansCallXRecords";
	private static final int DATABASE_VERSION = 1;
	/**
	 * Capacity limit used only by isFullRecords, which compares it with the in-memory count;
	 * insertDB does not consult it.
	 */
	private static final int MAX_RECORDS = 3000;
	
	/**
	 * Starts at 0 for each helper instance and is neither persisted nor recounted from the table.
	 */
	private int totalcountRecords = 0;

	public AnsCallXRecordsDBHlp(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(TABLE_CREATE);		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping first is needed because the CREATE statement has no IF NOT EXISTS and would
		// fail on an existing table; every stored row is discarded.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		this.onCreate(db);    
	}

	//Check Records
	public boolean isFullRecords(){
		// A count equal to the limit already counts as full: 2999 returns false, 3000 returns
		// true.
		if(totalcountRecords >= MAX_RECORDS){
			return true;
		}else{
			return false;
		}
	}

	//Set Total Count To Records
	public void setTotalCountRecords(int count){
		totalcountRecords = count;
	}
	//Get Total Records
	public int getTotalCountRecords(){
		return totalcountRecords;	
	}

	public String getPath(){

		// Opening the readable database creates the file and runs onCreate on first use, so the
		// returned path exists after this call.
		SQLiteDatabase db =  this.getReadableDatabase();
		String msg = db.getPath();
		return msg;    
	}
	//CRUD
	public ArrayList<AnsCallXRecord> getAllRecords(){
		//Create Database Instance & Open It
		SQLiteDatabase db =  this.getReadableDatabase();
		//Columns Array
		String[] columns = {
				COL_dateTime, COL_type, COL_name, COL_ID, COL_subID, COL_extText, 
				COL_extInt, COL_openDoor, COL_language };

		//Select Query
		Cursor cursor = db.query(
				TABLE_NAME,		 //Table To Query
				columns,		//columns to return
				null,           //columns for the WHERE clause
				null,          //The values for the WHERE clause
				null,          //group the rows
				null,           //filter by group
				null);          //The sort order
		// An empty table yields an empty list, never null.
		ArrayList<AnsCallXRecord> ansCallXRecords = new ArrayList<AnsCallXRecord>();
		while (cursor.moveToNext()) {

			// Indexes 0 to 8 follow the order of the columns array above, so the two must change
			// together.
			String dateTimex = cursor.getString(0);
			int typex =cursor.getInt(1);
			String namex = cursor.getString(2);
			String IDx = cursor.getString(3);
			String subIDx = cursor.getString(4);
			String extTextx = cursor.getString(5);
			int extIntx = cursor.getInt(6);
			int openDoorx =cursor.getInt(7);
			int languagex = cursor.getInt(8);
			AnsCallXRecord ansCallXRecord = new AnsCallXRecord(
					dateTimex, typex, namex, IDx, subIDx, languagex, openDoorx);
			// Inserting each row at index 0 reverses the cursor's order, so rows read as A, B, C
			// come back as C, B, A; no sort order is given, so the result rests on the order
			// SQLite returns.
			ansCallXRecords.add(0, ansCallXRecord);
		}
		// The cursor is closed before its database.
		cursor.close();
		db.close();
		
		return ansCallXRecords;
	}

	//Insert
	public long insertDB(AnsCallXRecord ansCallXRecord) {
		//Create Database Instance & Write It
		SQLiteDatabase db =  this.getWritableDatabase();
		//Create Values To Insert
		ContentValues values = new ContentValues();
		
		values.put(COL_dateTime, ansCallXRecord.getDateTime());
		values.put(COL_type, ansCallXRecord.getType());
		values.put(COL_name, ansCallXRecord.getName());
		values.put(COL_ID, ansCallXRecord.getID());
		values.put(COL_subID, ansCallXRecord.getSubID());
		// The extension columns are always written as an empty string and zero; no field of the
		// record feeds them.
		values.put(COL_extText, "");
		values.put(COL_extInt, 0);
		values.put(COL_openDoor, ansCallXRecord.getOpenDoor());
		values.put(COL_language, ansCallXRecord.getLanguage());
		
		// insert returns the new row ID, or -1 when the insert fails.
		long rowId = db.insert(TABLE_NAME, null, values);
		db.close();

		return rowId;
	}
	//Delete
	public int deleteDB(String dateTime) {
		SQLiteDatabase db =  this.getWritableDatabase();
		// Matches the exact dateTime text, so every row sharing that value is removed; the count
		// is 0 when none match.
		String whereClause = "" + COL_dateTime + "=?";
		int count = db.delete(TABLE_NAME, whereClause, new String[] { String.valueOf(dateTime) });
		db.close();
		return count;
	}
	//Delete All Records
	public void deleteAllDB(){
		SQLiteDatabase db =  this.getWritableDatabase();
		// Drops and recreates the table instead of deleting rows, leaving it empty; the in-memory
		// count is not reset here.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		this.onCreate(db);  
	}

}
