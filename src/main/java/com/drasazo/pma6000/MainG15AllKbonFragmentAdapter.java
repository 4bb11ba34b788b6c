/*
 * Builds each list row for a list of card events, turning their string codes into labels, button
 * visibility and text colors. getView inflates a row once and stores its widgets in a ViewHandler
 * kept as the view's tag. It then rebinds every field on each call, so a recycled row shows
 * nothing left over from its previous item. The numeric card type drives getRfidType for the type
 * label, plus switches for the action text, color and card-number format. The result letter feeds
 * getRfidAction and the color choice. The activity must be a MainActivity, since every label is
 * read through its getGSF().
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

public class MainG15AllKbonFragmentAdapter extends BaseAdapter {
	
	/**
	 * Cast to MainActivity wherever a label is needed, so passing any other Activity throws
	 * ClassCastException the first time a row is bound.
	 */
	private Activity mActivity;
	/**
	 * Used only to get the LayoutInflater system service when a row is first inflated.
	 */
	private Context mContext;
	/**
	 * The caller's list is kept by reference, so getCount and getView read its contents as they
	 * are at each call.
	 */
	private List<MainG15AllKbonFragmentDataObject> data;
	
	/**
	 * Scratch values shared by all getView calls. todayLong and dateStr are overwritten on each
	 * bind, but timeStr is set only for time formats 0 and 1, so any other format leaves the
	 * previous row's time text in place.
	 */
	long todayLong=0;
	String dateStr="",timeStr=""; 
	
    /**
     * Caches the row's widgets so findViewById runs once per inflated row. The two ColorStateList
     * fields hold the layout's original text colors, so a recycled row can be reset when its
     * result letter matches no colored case.
     */
    private class ViewHandler {
		TextView activity_main_g15_all_fragment_list_row_kbon_name_id_subid;
		TextView activity_main_g15_all_fragment_list_row_kbon_id_subid;
		TextView activity_main_g15_all_fragment_list_row_kbon_datetime;
		TextView activity_main_g15_all_fragment_list_row_kbon_cardtype_id_action;
		TextView activity_main_g15_all_fragment_list_row_kbon_action;
		TextView activity_main_g15_all_fragment_list_row_kbon_cardno_seq;
		ColorStateList defaultCardtypeIdActionColors;
		ColorStateList defaultActionColors;
		Button activity_main_g15_all_fragment_list_row_kbon_bg;
		Button activity_main_g15_all_fragment_list_row_kbon_emergency;
		Button activity_main_g15_all_fragment_list_row_kbon_sysdoorphone;
    }
    
	public MainG15AllKbonFragmentAdapter(Activity activity, Context context, List<MainG15AllKbonFragmentDataObject> data){
		this.mActivity = activity;
		this.mContext = context;
		this.data = data;
	}
	 
	@Override
	public int getCount() {
		// The row count follows the list size at call time.
		return data.size();
	}

  	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

  	@Override
	public long getItemId(int id) {
		// Each row reports the same id, 0, whatever its position.
		return 0;
	}
  	
  	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		final ViewHandler holder;
		MainG15AllKbonFragmentDataObject thisData = data.get(position);

		// A null view means there is no row to recycle. The row is inflated with attachToRoot
		// false so the parent list adds it itself, and each widget is looked up once and stored in
		// the holder tag.
		if (view == null) {
			LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.activity_main_g15_all_fragment_list_row_kbon, viewGroup, false);
			
			holder = new ViewHandler();
	   		holder.activity_main_g15_all_fragment_list_row_kbon_name_id_subid = (TextView) view.findViewById(R.id.activity_main_g15_all_fragment_list_row_kbon_name_id_subid);
	   		holder.activity_main_g15_all_fragment_list_row_kbon_id_subid = (TextView) view.findViewById(R.id.activity_main_g15_all_fragment_list_row_kbon_id_subid);
	   		holder.activity_main_g15_all_fragment_list_row_kbon_datetime = (TextView) view.findViewById(R.id.activity_main_g15_all_fragment_list_row_kbon_datetime);
	   		holder.activity_main_g15_all_fragment_list_row_kbon_cardtype_id_action = (TextView) view.findViewById(R.id.activity_main_g15_all_fragment_list_row_kbon_cardtype_id_action);
	   		holder.activity_main_g15_all_fragment_list_row_kbon_action = (TextView) view.findViewById(R.id.activity_main_g15_all_fragment_list_row_kbon_action);
	   		holder.activity_main_g15_all_fragment_list_row_kbon_cardno_seq = (TextView) view.findViewById(R.id.activity_main_g15_all_fragment_list_row_kbon_cardno_seq);
	   		// Colors are read right after inflation, before anything is recolored, so they hold
	   		// the layout defaults used for later resets.
	   		holder.defaultCardtypeIdActionColors = holder.activity_main_g15_all_fragment_list_row_kbon_cardtype_id_action.getTextColors();
	   		holder.defaultActionColors = holder.activity_main_g15_all_fragment_list_row_kbon_action.getTextColors();
	   		holder.activity_main_g15_all_fragment_list_row_kbon_bg = (Button) view.findViewById(R.id.activity_main_g15_all_fragment_list_row_kbon_bg);
	   		holder.activity_main_g15_all_fragment_list_row_kbon_emergency = (Button) view.findViewById(R.id.activity_main_g15_all_fragment_list_row_kbon_emergency);
	   		holder.activity_main_g15_all_fragment_list_row_kbon_sysdoorphone = (Button) view.findViewById(R.id.activity_main_g15_all_fragment_list_row_kbon_sysdoorphone);
			view.setTag(holder);
		} else {
			// For a recycled row the cached widgets are reused, and every field below is set again
			// because the view may still show another item's values.
			holder = (ViewHandler) view.getTag();
		}

		// The display number is one-based: id 0 gives "1. " followed by the name.
		holder.activity_main_g15_all_fragment_list_row_kbon_name_id_subid.setText((thisData.getId()+1)+". "+thisData.getName());
		// A SubID of 2, for example, yields " ( <packed ID> - 2 )".
		holder.activity_main_g15_all_fragment_list_row_kbon_id_subid.setText(" ( " + (SystemSettings.packStringToRuleFormatLen(thisData.getID())) +" - "+ (thisData.getSubID()) + " )");
		
		// ModelID must parse as an integer or Integer.valueOf throws NumberFormatException. Model
		// 220 shows the sysdoorphone button and hides the emergency one, and every other model
		// does the reverse. INVISIBLE keeps each button's space in the layout.
		switch (Integer.valueOf(thisData.getModelID())) {
		   case 220:
			   holder.activity_main_g15_all_fragment_list_row_kbon_sysdoorphone.setVisibility(Button.VISIBLE);
			   holder.activity_main_g15_all_fragment_list_row_kbon_emergency.setVisibility(Button.INVISIBLE);
		       break;
		   default:
			   holder.activity_main_g15_all_fragment_list_row_kbon_sysdoorphone.setVisibility(Button.INVISIBLE);
			   holder.activity_main_g15_all_fragment_list_row_kbon_emergency.setVisibility(Button.VISIBLE);
		       break;
		}
		
		// The %t conversions treat this long as epoch milliseconds and format it in the default
		// time zone.
		todayLong = thisData.getDateTime();

		// Each %t conversion takes its own argument, hence todayLong three times. The output is
		// year/month/day with a two-digit month and day.
		dateStr=String.format("%tY/%tm/%td",todayLong,todayLong,todayLong);
		// Format 0 gives 12-hour time with seconds and AM/PM (%tr); format 1 gives 24-hour
		// HH:MM:SS (%tT).
		switch (SystemSettings.gTimeFormat) { //TimeFormat
		   case 0:
			   timeStr = String.format("%tr",todayLong);
		       break;
		   case 1:
			   timeStr = String.format("%tT",todayLong);
		       break;
		   }
  		holder.activity_main_g15_all_fragment_list_row_kbon_datetime.setText(dateStr+" "+timeStr);

  		// The label starts as the type name from getRfidType, which is empty for unlisted types.
  		String temp=getRfidType(thisData.getCardType());
  		// No suffix is added for an empty CardTypeID or the literal "########". For types 0, 2 and
  		// 3, an ID of letters, digits, '|' or '.' ending in a single '#' has that '#' removed, and
  		// its packed form is appended after " : ". For example, "AB12#" appends the packed form of
  		// "AB12". An ID with no '#' fails the match and adds nothing.
  		if((thisData.getCardTypeID().length()!=0)&&(thisData.getCardTypeID().compareTo("########")!=0)) {
  			switch (Integer.valueOf(thisData.getCardType())) {
	  			case 0:
	  			case 2:
	  			case 3:
	  				if(thisData.getCardTypeID().matches("[a-zA-Z0-9|\\.]*#")) {
	  	  				String newid=thisData.getCardTypeID().replaceAll("#","");
	  	  				SystemSettings.packStringToRuleFormatLen(newid);
	  	  				temp += " : "+SystemSettings.packStringToRuleFormatLen(newid);
	  				}
	  				break;
			}
  		}
		holder.activity_main_g15_all_fragment_list_row_kbon_cardtype_id_action.setText(temp);

  		// Types 20–29 and 31–34 share Rfid_Event_Txt10, and type 30 is blank. The listed codes
  		// ending in 1 (201, 211 … 341) use Txt101, and those ending in 2 use Txt111. Every other
  		// type, including 0 to 4, takes its text from the result letter through getRfidAction.
  		switch (Integer.valueOf(thisData.getCardType())) {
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
  				holder.activity_main_g15_all_fragment_list_row_kbon_action.setText(((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt10));
  				break;
  	   	   	case 30:
  				holder.activity_main_g15_all_fragment_list_row_kbon_action.setText("");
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
  				holder.activity_main_g15_all_fragment_list_row_kbon_action.setText(((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt101));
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
  				holder.activity_main_g15_all_fragment_list_row_kbon_action.setText(((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt111));
  				break;
  			default:
  				holder.activity_main_g15_all_fragment_list_row_kbon_action.setText(getRfidAction(thisData.getCardNoResult()));
  				break;
  		}
  		
		// The result letter is matched case-insensitively. A letter outside the listed set gives
		// both texts their default colors.
		String mAction = thisData.getCardNoResult();
	    // Letter A first sets white. The nested switch then overrides both colors with one fixed
	    // ARGB value for the listed codes ending in 1, and with another for those ending in 2, so
	    // A with any other type stays white. B, R, S, W, U, E, T and X give yellow, and P gives
	    // white.
	    if ((mAction.compareTo("A") == 0) || (mAction.compareTo("a") == 0)) {
	    	holder.activity_main_g15_all_fragment_list_row_kbon_cardtype_id_action.setTextColor(Color.WHITE);
	    	holder.activity_main_g15_all_fragment_list_row_kbon_action.setTextColor(Color.WHITE);
	    	switch (Integer.valueOf(thisData.getCardType())) {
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
	  	   	   	holder.activity_main_g15_all_fragment_list_row_kbon_cardtype_id_action.setTextColor(0xff00a2e8);
			    	holder.activity_main_g15_all_fragment_list_row_kbon_action.setTextColor(0xff00a2e8);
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
	  	   	   	holder.activity_main_g15_all_fragment_list_row_kbon_cardtype_id_action.setTextColor(0xffff79a5);
			    	holder.activity_main_g15_all_fragment_list_row_kbon_action.setTextColor(0xffff79a5);
				    break;
	  		}
	    } else if ((mAction.compareTo("B") == 0) || (mAction.compareTo("b") == 0)) {
	    	holder.activity_main_g15_all_fragment_list_row_kbon_cardtype_id_action.setTextColor(Color.YELLOW);
	    	holder.activity_main_g15_all_fragment_list_row_kbon_action.setTextColor(Color.YELLOW);
	    } else if ((mAction.compareTo("R") == 0) || (mAction.compareTo("r") == 0)) {
	    	holder.activity_main_g15_all_fragment_list_row_kbon_cardtype_id_action.setTextColor(Color.YELLOW);
	    	holder.activity_main_g15_all_fragment_list_row_kbon_action.setTextColor(Color.YELLOW);
	    } else if ((mAction.compareTo("P") == 0) || (mAction.compareTo("p") == 0)) {
	    	holder.activity_main_g15_all_fragment_list_row_kbon_cardtype_id_action.setTextColor(Color.WHITE);
	    	holder.activity_main_g15_all_fragment_list_row_kbon_action.setTextColor(Color.WHITE);
	    } else if ((mAction.compareTo("S") == 0) || (mAction.compareTo("s") == 0)) {
	    	holder.activity_main_g15_all_fragment_list_row_kbon_cardtype_id_action.setTextColor(Color.YELLOW);
	    	holder.activity_main_g15_all_fragment_list_row_kbon_action.setTextColor(Color.YELLOW);
	    } else if ((mAction.compareTo("W") == 0) || (mAction.compareTo("w") == 0)) {
	    	holder.activity_main_g15_all_fragment_list_row_kbon_cardtype_id_action.setTextColor(Color.YELLOW);
	    	holder.activity_main_g15_all_fragment_list_row_kbon_action.setTextColor(Color.YELLOW);
	    } else if ((mAction.compareTo("U") == 0) || (mAction.compareTo("u") == 0)) {
	    	holder.activity_main_g15_all_fragment_list_row_kbon_cardtype_id_action.setTextColor(Color.YELLOW);
	    	holder.activity_main_g15_all_fragment_list_row_kbon_action.setTextColor(Color.YELLOW);
	    } else if ((mAction.compareTo("E") == 0) || (mAction.compareTo("e") == 0)) {
	    	holder.activity_main_g15_all_fragment_list_row_kbon_cardtype_id_action.setTextColor(Color.YELLOW);
	    	holder.activity_main_g15_all_fragment_list_row_kbon_action.setTextColor(Color.YELLOW);
	    } else if ((mAction.compareTo("T") == 0) || (mAction.compareTo("t") == 0)) {
	    	holder.activity_main_g15_all_fragment_list_row_kbon_cardtype_id_action.setTextColor(Color.YELLOW);
	    	holder.activity_main_g15_all_fragment_list_row_kbon_action.setTextColor(Color.YELLOW);
	    } else if ((mAction.compareTo("X") == 0) || (mAction.compareTo("x") == 0)) {
	    	holder.activity_main_g15_all_fragment_list_row_kbon_cardtype_id_action.setTextColor(Color.YELLOW);
	    	holder.activity_main_g15_all_fragment_list_row_kbon_action.setTextColor(Color.YELLOW);
		} else {
	    	holder.activity_main_g15_all_fragment_list_row_kbon_cardtype_id_action.setTextColor(holder.defaultCardtypeIdActionColors);
	    	holder.activity_main_g15_all_fragment_list_row_kbon_action.setTextColor(holder.defaultActionColors);
		}

  		// For types 20–34 and the listed codes ending in 1 or 2, the card ID is formatted by
  		// packGroupRuleFormatX with the global group-rule settings. All other types show the raw
  		// card ID and sequence, even when the sequence is 0.
  		switch (Integer.valueOf(thisData.getCardType())) {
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
	  	   	// CardSeq must be numeric here or Integer.valueOf throws. A value parsing to zero adds
	  	   	// no suffix: "0" or "00" give none, while "3" gives " - 3".
	  	   	if (Integer.valueOf(thisData.getCardSeq()) == 0) {
				holder.activity_main_g15_all_fragment_list_row_kbon_cardno_seq.setText(SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID,SystemSettings.groupRuleFormat,thisData.getCardID()));
			} else {
				holder.activity_main_g15_all_fragment_list_row_kbon_cardno_seq.setText(SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID,SystemSettings.groupRuleFormat,thisData.getCardID())+" - "+(thisData.getCardSeq()));
			}
	  	   	break;
  	   	default:
  	   		holder.activity_main_g15_all_fragment_list_row_kbon_cardno_seq.setText((thisData.getCardID())+" - "+(thisData.getCardSeq()));
  	   		break;
  		}

	    // setOnClickListener replaces any listener from an earlier bind, so a recycled row keeps
	    // only one. A tap plays sound 1 and sets timer 4 to 900.
	    holder.activity_main_g15_all_fragment_list_row_kbon_bg.setOnClickListener(new View.OnClickListener()
	    {					
			@Override
			public void onClick(View arg0)
			{
				Effects.getInstance().playSound(1);
				TimerService.onTimer04Set(900);
			}
	    });
	    // This runs on every bind, so drawing a row also sets timer 4 to 900, not only a tap.
	    TimerService.onTimer04Set(900);

	    return view;
	}
  	
	/**
	 * Maps a numeric card-type string to its label. A base code and its two three-digit variants
	 * share one label: 21, 211 and 212 all give Rfid_Event_Type21, while 28 and 30 have no
	 * variants. Any unlisted number returns "", and a non-numeric string throws
	 * NumberFormatException.
	 */
	public String getRfidType(String type) {
		String retStr = "";
		switch (Integer.valueOf(type)) {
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
	 * Maps a one-letter result, in either case, to a label followed by the uppercase letter in
	 * brackets: "r" gives the Txt11 label plus " ( R )". S, W, U, E, T and X share Txt14 and
	 * differ only by that tag. Any other string, including an empty one, returns "".
	 */
	public String getRfidAction(String mAction) {
		String action = "";
	    if ((mAction.compareTo("A") == 0) || (mAction.compareTo("a") == 0)) {
	    	action=((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt10)+" ( A )";
	    } else if ((mAction.compareTo("B") == 0) || (mAction.compareTo("b") == 0)) {
	    	action=((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt12)+" ( B )";
	    } else if ((mAction.compareTo("R") == 0) || (mAction.compareTo("r") == 0)) {
	    	action=((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt11)+" ( R )";
	    } else if ((mAction.compareTo("P") == 0) || (mAction.compareTo("p") == 0)) {
	    	action=((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt13)+" ( P )";
	    } else if ((mAction.compareTo("S") == 0) || (mAction.compareTo("s") == 0)) {
	    	action=((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt14)+" ( S )";
	    } else if ((mAction.compareTo("W") == 0) || (mAction.compareTo("w") == 0)) {
	    	action=((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt14)+" ( W )";
	    } else if ((mAction.compareTo("U") == 0) || (mAction.compareTo("u") == 0)) {
	    	action=((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt14)+" ( U )";
	    } else if ((mAction.compareTo("E") == 0) || (mAction.compareTo("e") == 0)) {
	    	action=((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt14)+" ( E )";
	    } else if ((mAction.compareTo("T") == 0) || (mAction.compareTo("t") == 0)) {
	    	action=((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt14)+" ( T )";
	    } else if ((mAction.compareTo("X") == 0) || (mAction.compareTo("x") == 0)) {
	    	action=((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt14)+" ( X )";
		}
		return action;
	}

}
