/*
 * Mutable record of one text entry: a date-time string, an int type, the text, an ID and an int
 * language code. The no-argument constructor leaves the strings null and both ints 0.
 * TextRecordsDBHlp stores each field in its own column and rebuilds records from them.
 */
package com.drasazo.pma6000;

public class TextRecord {
	private String DateTime;//date & time
	private int Type;
	private String Text;//text source
	private String ID;
	private int Language;//Language

	public TextRecord() {
	}
	public TextRecord(String DateTime,int Type,String Text,String ID,int Language) {
		this.DateTime = DateTime;
		this.Type     = Type;
		this.Text     = Text;
		this.ID       = ID;
		this.Language = Language;
	}
	public void setDateTime(String DateTime) {
		this.DateTime = DateTime;
	}
	public String getDateTime() {
		return DateTime;
	}
	public void setType(int Type) {
		this.Type = Type;
	}
	public int getType() {
		return Type;
	}
	public void setText(String Text) {
		this.Text = Text;
	}
	public String getText() {
		return Text;
	}
	public void setID(String ID) {
		this.ID = ID;
	}
	public String getID() {
		return ID;
	}
	public void setLanguage(int Language) {
		this.Language = Language;
	}
	public int getLanguage() {
		return Language;
	}
}
