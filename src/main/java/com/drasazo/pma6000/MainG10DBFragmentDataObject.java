package com.drasazo.pma6000;

/**
 * One row of the text-message history: a TextRecord with its index in aTextRecords and the time
 * in epoch milliseconds.
 */
public class MainG10DBFragmentDataObject {

	private int id;
	private long DateTime;
	private int Type;
	private String Text;
	private String ID;
	private int Language;

	public MainG10DBFragmentDataObject(int id, long DateTime, int Type, String Text, String ID, int Language) {
		this.id = id;
		this.DateTime = DateTime;
		this.Type = Type;
		this.Text = Text;
		this.ID = ID;
		this.Language = Language;
	}

	public int getId() {
		return id;
	}

	public long getDateTime() {
		return DateTime;
	}

	public int getType() {
		return Type;
	}

	public String getText() {
		return Text;
	}

	public String getID() {
		return ID;
	}
}
