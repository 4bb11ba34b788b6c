/*
 * Stores TextRecord entries in one SQLite table with a column per record field, through
 * SQLiteOpenHelper, which creates the table on first open and drops and recreates it when the
 * version changes. Each read, insert or delete opens the database, runs one statement and closes
 * it. The count behind isFullRecords is not read from the table, so callers must keep it current
 * with setTotalCountRecords.
 */
package com.drasazo.pma6000;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class TextRecordsDBHlp extends SQLiteOpenHelper {
	/**
	 * Compared only against totalcountRecords in isFullRecords; inserts do not check it, so the
	 * table itself can grow past 3000 rows.
	 */
	private static final int    MAX_RECORDS      = 3000;
	private static final String DATABASE_NAME    = "aTextRecords";
	private static final int    DATABASE_VERSION = 1;
	private static final String TABLE_NAME       = "aTextRecordsInfo";
	private static final String COL_dateTime     = "dateTimex";
	private static final String COL_type         = "typex";
	private static final String COL_text         = "textx";
	private static final String COL_ID           = "IDx";
	private static final String COL_language     = "languagex";
	private static final String TABLE_CREATE     = "CREATE TABLE " +
		TABLE_NAME + " (" +
		"  " +  COL_dateTime + " TEXT," +
		"  " + COL_type + " INTEGER," +
		"  " + COL_text + " TEXT," +
		"  " + COL_ID + " TEXT," +
		"  " + COL_language + " INTEGER); ";
	/**
	 * Supplied by callers; it starts at 0 and no insert or delete here changes it.
	 */
	private                int          totalcountRecords = 0;

	public TextRecordsDBHlp(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(TABLE_CREATE);
		}

	@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, 
				int newVersion) {
			// Any version change discards every stored record before recreating the empty table.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			onCreate(db);
		}

	public boolean isFullRecords() {
		// True at 3000 or more: a count of 2999 gives false, 3000 gives true.
		return ((totalcountRecords >= MAX_RECORDS) ? true : false);
	}

	public void setTotalCountRecords(int totalcountRecords) {
		this.totalcountRecords = totalcountRecords;
	}

	public int getTotalCountRecords() {
		return totalcountRecords;
	}

	public String getPath() {
		SQLiteDatabase db = this.getReadableDatabase();
		String msg = db.getPath();

		return (msg);
	}

	/**
	 * Reads every row with no ORDER BY, so the base order is whatever SQLite returns; an empty
	 * table yields an empty list.
	 */
	public ArrayList<TextRecord> getAllRecords() {
		SQLiteDatabase db = this.getReadableDatabase();
		String[] columns = {COL_dateTime, COL_type, COL_text, COL_ID, COL_language};
		Cursor cursor = db.query(TABLE_NAME, columns, null, null, null, null, null);
		ArrayList<TextRecord> aTextRecords = new ArrayList<TextRecord>();
		while (cursor.moveToNext()) {
			String dateTimex = cursor.getString(0);
			int typex = cursor.getInt(1);
			String textx = cursor.getString(2);
			String IDx = cursor.getString(3);
			int languagex = cursor.getInt(4);
			TextRecord aTextRecord = new TextRecord(dateTimex, typex, textx, IDx, languagex);
			aTextRecords.add(0, aTextRecord);//insert at the front, reversing the query order
		}
		cursor.close();
		db.close();
		return aTextRecords;
	}

	public long insertDB(TextRecord aTextRecord) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();  
		values.put(COL_dateTime, aTextRecord.getDateTime());
		values.put(COL_type, aTextRecord.getType());
		values.put(COL_text, aTextRecord.getText());
		values.put(COL_ID, aTextRecord.getID());
		values.put(COL_language, aTextRecord.getLanguage());
		// SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
		long rowid = db.insert(TABLE_NAME, null, values);
		db.close();
		return rowid;
	}

	public int deleteDB(String dateTime) {
		SQLiteDatabase db = this.getWritableDatabase();
		String whereClause = COL_dateTime + "=?";
		// Removes every row whose date-time equals the given string, so records sharing a
		// timestamp all go; returns 0 when none match.
		int count = db.delete(TABLE_NAME, whereClause, new String[] {String.valueOf(dateTime)});
		db.close();
		return count;
	}
	public void deleteAllDB() {
		SQLiteDatabase db = this.getWritableDatabase();
		// Empties the table by dropping and recreating it; totalcountRecords is left unchanged, so
		// callers must reset it themselves.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}
}
