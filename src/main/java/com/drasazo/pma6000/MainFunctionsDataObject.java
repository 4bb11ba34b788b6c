/*
 * Holds an id and three flags (selected, clicked and enabled), set through the constructor and
 * changed through plain getters and setters with no checks or side effects.
 */
package com.drasazo.pma6000;

public class MainFunctionsDataObject {
	
	private int id;
	private boolean selected;
	private boolean btnClick;
	private boolean btnEnable;
	
	/**
	 * The arguments map one-to-one onto the fields, in declaration order.
	 */
	public MainFunctionsDataObject(int id, boolean selected, boolean btnClick, boolean btnEnable) {
		this.id = id;
		this.selected = selected;
		this.btnClick = btnClick;
		this.btnEnable = btnEnable;
	}
	
	public boolean getBtnEnable() {
		return btnEnable;
	}

	public void setBtnEnable(boolean btnEnable) {
		this.btnEnable = btnEnable;
	}

	public boolean getBtnClick() {
		return btnClick;
	}

	public void setBtnClick(boolean btnClick) {
		this.btnClick = btnClick;
	}

	public boolean getSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
