/*
 * Turns a list of MainG15FilterKbonFragmentDataObject records into list rows. getView inflates a
 * row or reuses a recycled one, keeps its child views in a ViewHandler stored in the row's tag,
 * and fills them from the record at that position. The numeric card type string chooses the type
 * label through getRfidType. Together with the one-letter result code, it also chooses the action
 * text and its colour, and getRfidAction covers types the action switch doesn't list. Each bind
 * and each tap on a row's background button restarts MainActivity.timerService timer 04 with
 * 5*60*3.
 */
package com.drasazo.pma6000;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

public class MainG15FilterKbonFragmentAdapter extends BaseAdapter {
	private Activity mActivity;
	private List<MainG15FilterKbonFragmentDataObject> data;
	private Context mContext;

	/**
	 * These three are rewritten on every getView call and read only inside it, so after a bind
	 * they hold the last bound row's values.
	 */
	long todayLong = 0;
	String dateStr = "";
	String timeStr = "";
	
	/**
	 * The list reference is kept as given and read directly by getCount and getView. mActivity
	 * must be a MainActivity, because every label lookup casts it to reach getGSF().
	 */
	public MainG15FilterKbonFragmentAdapter(Activity mActivity, Context c,
			List<MainG15FilterKbonFragmentDataObject> data) {
		this.mActivity = mActivity;
		mContext = c;
		this.data = data;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	/**
	 * Every row reports id 0, so item ids can't tell rows apart.
	 */
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		// convertView is either a recycled row from the list view or null. Only a null one is
		// inflated and gets a fresh ViewHandler.
		View rowView = convertView;
		ViewHandler mViewHandler = null;
		final MainG15FilterKbonFragmentDataObject thisData = data.get(position);

		if(null == rowView){
			rowView = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_main_g15_filter_fragment_list_row_kbon, parent, false);
			
			mViewHandler = new ViewHandler();
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_name_id_subid = (TextView)rowView.findViewById(R.id.activity_main_g15_filter_fragment_list_row_kbon_name_id_subid);
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_id_subid = (TextView)rowView.findViewById(R.id.activity_main_g15_filter_fragment_list_row_kbon_id_subid);
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_datetime = (TextView)rowView.findViewById(R.id.activity_main_g15_filter_fragment_list_row_kbon_datetime);
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_cardtype_id_action = (TextView)rowView.findViewById(R.id.activity_main_g15_filter_fragment_list_row_kbon_cardtype_id_action);
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_action = (TextView)rowView.findViewById(R.id.activity_main_g15_filter_fragment_list_row_kbon_action);
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_cardno_seq = (TextView)rowView.findViewById(R.id.activity_main_g15_filter_fragment_list_row_kbon_cardno_seq);
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_bg = (Button)rowView.findViewById(R.id.activity_main_g15_filter_fragment_list_row_kbon_bg);
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_emergency = (Button)rowView.findViewById(R.id.activity_main_g15_filter_fragment_list_row_kbon_emergency);
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_sysdoorphone = (Button)rowView.findViewById(R.id.activity_main_g15_filter_fragment_list_row_kbon_sysdoorphone);
			// The layout's own text colours are captured once per inflated row. The last else
			// branch of the colour chain uses them to undo white or yellow left over when a
			// recycled row is rebound to a record with another result code.
			mViewHandler.defaultCardtypeIdActionColors = mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_cardtype_id_action.getTextColors();
			mViewHandler.defaultActionColors = mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_action.getTextColors();
			rowView.setTag(mViewHandler);
		}else{
			mViewHandler = (ViewHandler) rowView.getTag();
		}
		
		// getId() is the int id, shown one-based: id 0 displays as "1. " followed by the name.
		// getID() on the next line is the separate String ID.
		mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_name_id_subid.setText(String.valueOf(thisData.getId()+1)+". "+thisData.getName());
		mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_id_subid.setText(" ("
				+" "+SystemSettings.packStringToRuleFormatLen(thisData.getID())
				+" - "+thisData.getSubID()
				+" )");
		
		// ModelID must parse as an integer, or Integer.valueOf throws NumberFormatException. Model
		// 220 shows the sysdoorphone button and hides emergency, and every other model does the
		// reverse. INVISIBLE keeps the hidden button's space in the layout.
		switch(Integer.valueOf(thisData.getModelID())){
		case 220:
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_sysdoorphone.setVisibility(View.VISIBLE);
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_emergency.setVisibility(View.INVISIBLE);
			break;
		default:
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_sysdoorphone.setVisibility(View.INVISIBLE);
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_emergency.setVisibility(View.VISIBLE);
		}
		
		todayLong = thisData.getDateTime();
		
		// The same millisecond value is passed three times because each %t conversion consumes its
		// own argument. The result is a four-digit year, zero-padded month and zero-padded day,
		// joined by slashes, in the default time zone.
		dateStr = String.format("%tY/%tm/%td",todayLong,todayLong,todayLong);

		// gTimeFormat 0 gives a 12-hour time with seconds and AM/PM (%tr), and 1 gives a 24-hour
		// HH:MM:SS (%tT). Any other value leaves timeStr as the previous row set it.
		switch(SystemSettings.gTimeFormat) {
		case 0:
			timeStr = String.format("%tr",todayLong);
			break;
		case 1:
			timeStr = String.format("%tT",todayLong);
			break;
		}
		
		mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_datetime.setText(dateStr+" "+timeStr);
		
		// CardType must parse as an integer here and in every later switch on it. A type that
		// getRfidType doesn't list gives an empty label.
		String temp = getRfidType(thisData.getCardType());
		
		// The ID suffix is added only when CardTypeID is non-empty, is not exactly eight '#'
		// characters, and the type is 0, 2 or 3.
		if( 0 != thisData.getCardTypeID().length()
				&& thisData.getCardTypeID().compareTo("########")!=0 ){
			switch(Integer.valueOf(thisData.getCardType())){
			case 0:
			case 2:
			case 3:
				// The whole string must be letters, digits, '|' or '.' ending in one '#', for
				// example "AB12#". The '#' is stripped to give "AB12" before
				// SystemSettings.packStringToRuleFormatLen formats it for the label.
				if(thisData.getCardTypeID().matches("[a-zA-Z0-9|\\.]*#")){
					String newid = thisData.getCardTypeID().replaceAll("#", "");
					SystemSettings.packStringToRuleFormatLen(newid);
					temp += " : "+SystemSettings.packStringToRuleFormatLen(newid);
				}
				break;
			default:
				break;
			}
			
		}
		
		mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_cardtype_id_action.setText(temp);
		
		// Each three-digit type is a two-digit base type followed by 1 or 2. For example, 231 is
		// base 23 with suffix 1. The 20 to 34 bases but 30 get Txt10, suffix 1 gets Txt101, suffix 2 gets
		// Txt111, and any other type takes its text from the result code.
		switch(Integer.valueOf(thisData.getCardType())) {
		
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 29:
		case 31:
		case 32:
		case 33:
		case 34:
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_action.setText(
					((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt10));
			break;
		// Type 30 clears the action text explicitly, so a recycled row can't show the text of the
		// record it held before.
		case 30:
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_action.setText("");
			break;
			
		case 201:
		case 211:
		case 221:
		case 231:
		case 241:
		case 251:
		case 261:
		case 271:
		case 291:
		case 311:
		case 321:
		case 331:
		case 341:

			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_action.setText(
					((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt101));
			
			break;
		case 202:
		case 212:
		case 222:
		case 232:
		case 242:
		case 252:
		case 262:
		case 272:
		case 292:
		case 312:
		case 322:
		case 332:
		case 342:
			
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_action.setText(
					((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt111));
			
			break;
		// Types outside the listed sets, such as 0 to 4, 281 or 301, take their text from the
		// result code. An unknown code leaves the action empty.
		default:
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_action.setText(getRfidAction(thisData.getCardNoResult()));
			break;
		}
		
		
		// Text colour depends on the card result code
		
		String mAction = thisData.getCardNoResult();
		
		// Result codes are compared one letter at a time in either case, so a longer code such as
		// "AB" matches none and gets the default colours. For A, both texts turn white and then,
		// for suffix-1 or suffix-2 types, switch to one of two fixed colours. For example, type
		// 231 with result "a" ends in the suffix-1 colour.
		if( mAction.compareTo("A") == 0 || mAction.compareTo("a") == 0 ) {
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_cardtype_id_action.setTextColor(Color.WHITE);
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_action.setTextColor(Color.WHITE);
			
			switch(Integer.valueOf(thisData.getCardType())) {
			
				case 201:
				case 211:
				case 221:
				case 231:
				case 241:
				case 251:
				case 261:
				case 271:
				case 291:
				case 311:
				case 321:
				case 331:
				case 341:
					mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_cardtype_id_action.setTextColor(0xff00a2e8);
					mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_action.setTextColor(0xff00a2e8);
					break;
				case 202:
				case 212:
				case 222:
				case 232:
				case 242:
				case 252:
				case 262:
				case 272:
				case 292:
				case 312:
				case 322:
				case 332:
				case 342:
					mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_cardtype_id_action.setTextColor(0xffff79a5);
					mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_action.setTextColor(0xffff79a5);
					break;
				default:
					break;
			}
		}
		else if( mAction.compareTo("B") == 0 || mAction.compareTo("b") == 0 )
		{
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_cardtype_id_action.setTextColor(Color.YELLOW);
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_action.setTextColor(Color.YELLOW);
		}
		else if( mAction.compareTo("R") == 0 || mAction.compareTo("r") == 0 )
		{
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_cardtype_id_action.setTextColor(Color.YELLOW);
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_action.setTextColor(Color.YELLOW);
		}
		else if( mAction.compareTo("P") == 0 || mAction.compareTo("p") == 0 )
		{
			// P is the only code other than A that paints the texts white.
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_cardtype_id_action.setTextColor(Color.WHITE);
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_action.setTextColor(Color.WHITE);
		}
		else if( mAction.compareTo("S") == 0 || mAction.compareTo("s") == 0 )
		{	
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_cardtype_id_action.setTextColor(Color.YELLOW);
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_action.setTextColor(Color.YELLOW);
		}
		else if( mAction.compareTo("W") == 0 || mAction.compareTo("w") == 0 )
		{
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_cardtype_id_action.setTextColor(Color.YELLOW);
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_action.setTextColor(Color.YELLOW);
		}
		else if( mAction.compareTo("U") == 0 || mAction.compareTo("u") == 0 )
		{
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_cardtype_id_action.setTextColor(Color.YELLOW);
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_action.setTextColor(Color.YELLOW);
		}
		else if( mAction.compareTo("E") == 0 || mAction.compareTo("e") == 0 )
		{
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_cardtype_id_action.setTextColor(Color.YELLOW);
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_action.setTextColor(Color.YELLOW);
		}
		else if( mAction.compareTo("T") == 0 || mAction.compareTo("t") == 0 )
		{
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_cardtype_id_action.setTextColor(Color.YELLOW);
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_action.setTextColor(Color.YELLOW);
		}
		else if( mAction.compareTo("X") == 0 || mAction.compareTo("x") == 0 )
		{
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_cardtype_id_action.setTextColor(Color.YELLOW);
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_action.setTextColor(Color.YELLOW);
		}
		else
		{
			// Any other code, including an empty one, restores the colours captured at inflation.
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_cardtype_id_action.setTextColor(mViewHandler.defaultCardtypeIdActionColors);
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_action.setTextColor(mViewHandler.defaultActionColors);
		}
		
		// Types 20 to 34 and the same suffix-1 and suffix-2 types listed above format CardID
		// through SystemSettings.packGroupRuleFormatX with the global group rule settings. All
		// other types show CardID unchanged.
		switch(Integer.valueOf(thisData.getCardType())) {
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 29:
		case 30:
		case 31:
		case 32:
		case 33:
		case 34:
		case 201:
		case 202:
		case 211:
		case 212:
		case 221:
		case 222:
		case 231:
		case 232:
		case 241:
		case 242:
		case 251:
		case 252:
		case 261:
		case 262:
		case 271:
		case 272:
		case 291:
		case 292:
		case 311:
		case 312:
		case 321:
		case 322:
		case 331:
		case 332:
		case 341:
		case 342:
			// CardSeq must parse as an integer. A sequence of 0 is left off, while a sequence of
			// "3" appends " - 3".
			if(Integer.valueOf(thisData.getCardSeq()) == 0){
				mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_cardno_seq.setText(SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID,SystemSettings.groupRuleFormat,thisData.getCardID()));	
			}else{
				mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_cardno_seq.setText(SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID,SystemSettings.groupRuleFormat,thisData.getCardID())+" - "+thisData.getCardSeq());
			}
			break;
		default:
			// On this path the sequence is always appended, even when it is 0.
			mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_cardno_seq.setText(thisData.getCardID()+" - "+thisData.getCardSeq());
			break;
		}
		
		// A new listener replaces the previous one on every bind, because the same button is
		// reused when its row is recycled.
		mViewHandler.activity_main_g15_filter_fragment_list_row_kbon_bg.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Effects.getInstance().playSound(1);
				// A tap restarts the same timer that each bind sets, with 5*60*3 = 900.
				MainActivity.timerService.onTimer04Set(5*60*3);
			}
		});
		
		// Binding any row, including during scrolling, restarts timer 04.
		// MainActivity.timerService must be non-null before the list draws, or this line throws a
		// NullPointerException.
		MainActivity.timerService.onTimer04Set(5*60*3);
		return rowView;
	}
	
    /**
     * Maps a numeric card type string to a label. Types 0 to 4 each have their own resource. Each
     * base from 20 to 34 shares a resource with its suffix-1 and suffix-2 forms, except 28 and 30,
     * which match only themselves. Any other number returns an empty string, and a non-numeric
     * string throws NumberFormatException.
     */
    public String getRfidType(String type){
    	String retStr = "";
		
		switch(Integer.valueOf(type)){
		case 0:
			retStr = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Type10);
			break;
		case 1:
			retStr = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Type11);
			break;
		case 2:
			retStr = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Type12);
			break;
		case 3:
			retStr = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Type13);
			break;
		case 4:
			retStr = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Type14);
			break;
		case 20:
		case 201:
		case 202:

			retStr = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Type20);
			
			break;
		case 21:
		case 211:
		case 212:
			retStr = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Type21);
			break;
		case 22:
		case 221:
		case 222:
			retStr = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Type22);
			break;
		case 23:
		case 231:
		case 232:
			retStr = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Type23);
			break;
		case 24:
		case 241:
		case 242:
			retStr = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Type24);
			break;
		case 25:
		case 251:
		case 252:
			retStr = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Type25);
			break;
		case 26:
		case 261:
		case 262:
			retStr = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Type26);
			break;
		case 27:
		case 271:
		case 272:
			retStr = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Type27);
			break;
		case 28:
			retStr = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Type28);
			break;
		case 29:
		case 291:
		case 292:
			retStr = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Type29);
			break;
		case 30:
			retStr = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Type30);
			break;
		case 31:
		case 311:
		case 312:
			retStr = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Type31);
			break;
		case 32:
		case 321:
		case 322:
			retStr = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Type32);
			break;
		case 33:
		case 331:
		case 332:
			retStr = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Type33);
			break;
		case 34:
		case 341:
		case 342:
			retStr = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Type34);
			break;
		}
		
		return retStr;
    }
    
    /**
     * Turns a one-letter result code, in either case, into a label followed by the upper-case
     * code. For example, "r" gives the Rfid_Event_Txt11 text followed by " ( R )". A, B, R and P
     * each have their own text, while S, W, U, E, T and X share Txt14 and differ only in the
     * suffix. Any other code gives an empty string.
     */
    public String getRfidAction(String mAction){
    	String action = "";
    	
		if( mAction.compareTo("A") == 0 || mAction.compareTo("a") == 0 ) {
    	
			action = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt10)+" ( A )";
			
		}else if( mAction.compareTo("B") == 0 || mAction.compareTo("b") == 0 ) {
			
			action = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt12)+" ( B )";
			
		}else if( mAction.compareTo("R") == 0 || mAction.compareTo("r") == 0 ) {
			
			action = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt11)+" ( R )";
			
		}else if( mAction.compareTo("P") == 0 || mAction.compareTo("p") == 0 ) {
			
			action = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt13)+" ( P )";
			
		}else if( mAction.compareTo("S") == 0 || mAction.compareTo("s") == 0 ) {
			
			action = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt14)+" ( S )";
			
		}else if( mAction.compareTo("W") == 0 || mAction.compareTo("w") == 0 ) {
			
			action = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt14)+" ( W )";
			
		}else if( mAction.compareTo("U") == 0 || mAction.compareTo("u") == 0 ) {
			
			action = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt14)+" ( U )";
			
		}else if( mAction.compareTo("E") == 0 || mAction.compareTo("e") == 0 ) {
			
			action = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt14)+" ( E )";
			
		}else if( mAction.compareTo("T") == 0 || mAction.compareTo("t") == 0 ) {
			
			action = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt14)+" ( T )";
			
		}else if( mAction.compareTo("X") == 0 || mAction.compareTo("x") == 0 ) {
			
			action = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt14)+" ( X )";
			
		}
    	
    	return action;
    }
	
	/**
	 * Holds the child views of one inflated row, stored in its tag so a recycled row skips
	 * findViewById. The two ColorStateLists are the layout's original colours for the two
	 * TextViews that getView recolours.
	 */
	private class ViewHandler {
		TextView activity_main_g15_filter_fragment_list_row_kbon_name_id_subid;
		TextView activity_main_g15_filter_fragment_list_row_kbon_id_subid;
		TextView activity_main_g15_filter_fragment_list_row_kbon_datetime;
		TextView activity_main_g15_filter_fragment_list_row_kbon_cardtype_id_action;
		TextView activity_main_g15_filter_fragment_list_row_kbon_action;
		TextView activity_main_g15_filter_fragment_list_row_kbon_cardno_seq;
		Button activity_main_g15_filter_fragment_list_row_kbon_bg;
		Button activity_main_g15_filter_fragment_list_row_kbon_emergency;
		Button activity_main_g15_filter_fragment_list_row_kbon_sysdoorphone;
		ColorStateList defaultCardtypeIdActionColors;
		ColorStateList defaultActionColors;
	}
}
