/*
 * Holds one mutable entry with the same seven fields and accessors as MainG82FragmentDataObject:
 * an id, Label and Content text, a Btn flag and BtnName, a SelOption int and a LeftRightBtn flag.
 * Values are stored and returned exactly as given, and neither the constructor nor any setter
 * checks for null or limits SelOption to a range.
 */
package com.drasazo.pma6000;

//==============================================
//- MainG83FragmentDataObject.java
//==============================================
public class MainG83FragmentDataObject {
    private int id;
    private String Label;
    private String Content;
    private boolean Btn;
    private String BtnName;
    private int SelOption;
    private boolean LeftRightBtn;

    /* Constructor */
    public MainG83FragmentDataObject(int id, String Label, String Content, String BtnName, boolean Btn, int SelOption, boolean LeftRightBtn) {
        // As in MainG82FragmentDataObject, the constructor takes BtnName before Btn, the reverse
        // of the field declarations, so the string argument must come fourth.
        this.id = id;
        this.Label = Label;
        this.Content = Content;
        this.Btn = Btn;
        this.BtnName = BtnName;
        this.SelOption = SelOption;
        this.LeftRightBtn = LeftRightBtn;
    }

    /* Label */
    public String getLabel() {
        return Label;
    }
    public void setLabel(String Label) {
        this.Label = Label;
    }

    /* Content */
    public String getContent() {
        return Content;
    }
    public void setContent(String Content) {
        this.Content = Content;
    }

    /* Boolean */
    public boolean getBtn() {
        return Btn;
    }
    public void setBtn(boolean Btn) {
        this.Btn = Btn;
    }

    /* Btn */
    public String getBtnName() {
        return BtnName;
    }
    public void setBtnName(String BtnName) {
        this.BtnName = BtnName;
    }

    /* SelOption */
    public int getSelOption() {
        return SelOption;
    }
    public void setSelOption(int SelOption) {
        this.SelOption = SelOption;
    }

    /* Boolean */
    public boolean getLeftRightBtn() {
        return LeftRightBtn;
    }
    public void setLeftRightBtn(boolean LeftRightBtn) {
        this.LeftRightBtn = LeftRightBtn;
    }

    /* id */
    public int getId() { return id; }
    public void setId(int id) {
        this.id = id;
    }
}//MainG83FragmentDataObject
