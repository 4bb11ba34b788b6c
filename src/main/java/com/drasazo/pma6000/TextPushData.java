/*
 * Pairs an ID string with a Content string, both mutable through setters and null when built with
 * the no-argument constructor.
 */
package com.drasazo.pma6000;

public class TextPushData {
	private String ID;
	private String Content;

	public TextPushData() {
	}
	public TextPushData(final String ID,final String Content) {
		this.ID      = ID;
		this.Content = Content;
	}
	public void setID(final String ID) {
		this.ID = ID;
	}
	public String getID() {
		return ID;
	}
	public void setContent(final String Content) {
		this.Content = Content;
	}
	public String getContent() {
		return Content;
	}
}
