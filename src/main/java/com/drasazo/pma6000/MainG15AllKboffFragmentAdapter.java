/*
 * Binds a list of MainG15AllKboffFragmentDataObject records to list rows. getView inflates or
 * reuses a row, keeps its child views in a ViewHandler stored as the row's tag, then fills the
 * title, date/time, card-type/action and card-number lines from the record at that position.
 * getRfidType and getRfidAction turn the numeric card-type code and the single-letter result code
 * into resource strings through the host's getGSF(), so the Activity passed in must be a
 * MainActivity or the cast throws. Formatting reads static state in SystemSettings, and every bind
 * and every tap on the background button calls MainActivity.timerService.onTimer04Set(900).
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

public class MainG15AllKboffFragmentAdapter extends BaseAdapter {
	private Activity mActivity;
	private Context mContext;
	private List<MainG15AllKboffFragmentDataObject> data;
	
	/**
	 * Scratch values shared by all getView calls; timeStr is only assigned when
	 * SystemSettings.gTimeFormat is 0 or 1, otherwise it keeps whatever the previous bind left
	 * (initially empty).
	 */
	long todayLong = 0;
	String dateStr = "";
	String timeStr = "";
	
	/**
	 * The list is kept by reference, so getCount and getView always read its current contents.
	 */
	public MainG15AllKboffFragmentAdapter(Activity activity, 
			Context context, List<MainG15AllKboffFragmentDataObject> data) {
		mActivity = activity;
		mContext = context;
		
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    // Standard row recycling: a null convertView means a fresh row must be inflated and its
	    // children looked up once, otherwise the holder saved in the tag is reused and no lookups
	    // are repeated.
	    View vi = convertView;
	    
	    ViewHandler viewHandler;
	    
	    MainG15AllKboffFragmentDataObject thisData = data.get(position);
	    
	    if (vi==null) {
			LayoutInflater vi0 = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			vi = vi0.inflate(R.layout.activity_main_g15_all_fragment_list_row_kboff, parent, false);
	        
			viewHandler = new ViewHandler();

			viewHandler.activity_main_g15_all_fragment_list_row_kboff_name_id_subid = (TextView)vi.findViewById(R.id.activity_main_g15_all_fragment_list_row_kboff_name_id_subid);
			viewHandler.activity_main_g15_all_fragment_list_row_kboff_name_id_subid.setSelected(true);
			viewHandler.activity_main_g15_all_fragment_list_row_kboff_datetime = (TextView)vi.findViewById(R.id.activity_main_g15_all_fragment_list_row_kboff_datetime);
			
			viewHandler.activity_main_g15_all_fragment_list_row_kboff_cardtype_id_action = (TextView)vi.findViewById(R.id.activity_main_g15_all_fragment_list_row_kboff_cardtype_id_action);
			// Default colors are captured once per inflated row so the bind step can restore them
			// before applying a result color; without this a recycled row would keep the color of
			// the record it last showed.
			viewHandler.cardtypeIdActionDefaultColors = viewHandler.activity_main_g15_all_fragment_list_row_kboff_cardtype_id_action.getTextColors();
			
			viewHandler.activity_main_g15_all_fragment_list_row_kboff_cardno_seq = (TextView)vi.findViewById(R.id.activity_main_g15_all_fragment_list_row_kboff_cardno_seq);
			
			viewHandler.activity_main_g15_all_fragment_list_row_kboff_bg = (Button)vi.findViewById(R.id.activity_main_g15_all_fragment_list_row_kboff_bg);
			
			viewHandler.activity_main_g15_all_fragment_list_row_kboff_emergency = (Button)vi.findViewById(R.id.activity_main_g15_all_fragment_list_row_kboff_emergency);
			viewHandler.activity_main_g15_all_fragment_list_row_kboff_sysdoorphone = (Button)vi.findViewById(R.id.activity_main_g15_all_fragment_list_row_kboff_sysdoorphone);

			// Storing the holder as the tag is what lets the else branch recover it for a recycled
			// row.
			vi.setTag(viewHandler);
	    } else {
	    	viewHandler = (ViewHandler)vi.getTag();
	    }
	    
	    // Selected state is set again on every bind, not only at inflation, so recycled rows carry
	    // it too.
	    viewHandler.activity_main_g15_all_fragment_list_row_kboff_name_id_subid.setSelected(true);
		// Title is the one-based row number, name, packed ID and sub ID, e.g. id 4, name "Lobby",
		// sub ID "3" gives "5. Lobby ( <packed ID> - 3 )".
		viewHandler.activity_main_g15_all_fragment_list_row_kboff_name_id_subid.setText(
				String.valueOf(thisData.getId()+1)+". "+
				thisData.getName()+" ( "+
				SystemSettings.packStringToRuleFormatLen(thisData.getID())+" - "+
				thisData.getSubID()+" )");
		
		// Model 220 shows the door-phone button instead of the emergency one
		switch(Integer.valueOf(thisData.getModelID())) {
			case 220:
				viewHandler.activity_main_g15_all_fragment_list_row_kboff_sysdoorphone.setVisibility(View.VISIBLE);
				// INVISIBLE rather than GONE keeps the hidden button's space, so the row layout
				// does not shift between models.
				viewHandler.activity_main_g15_all_fragment_list_row_kboff_emergency.setVisibility(View.INVISIBLE);
				break;
			default:
				viewHandler.activity_main_g15_all_fragment_list_row_kboff_sysdoorphone.setVisibility(View.INVISIBLE);
				viewHandler.activity_main_g15_all_fragment_list_row_kboff_emergency.setVisibility(View.VISIBLE);
				break;
		}
		
		// The stored value is treated as milliseconds since the epoch; each %t conversion consumes
		// one argument, hence the three repeats, giving year/month/day with zero-padded month and
		// day in the default time zone.
		todayLong = thisData.getDateTime();
		dateStr = String.format("%tY/%tm/%td", 
				todayLong,
				todayLong,
				todayLong);
		// Format 0 uses %tr, a 12-hour "hh:mm:ss AM/PM" time, and format 1 uses %tT, a 24-hour
		// "HH:mm:ss" time.
		switch (SystemSettings.gTimeFormat) {
		case 0:
			timeStr = String.format("%tr", 
					todayLong);					
			break;
		case 1:
			timeStr = String.format("%tT", 
					todayLong);					
			break;
		}
		
		viewHandler.activity_main_g15_all_fragment_list_row_kboff_datetime.setText(
				dateStr+" "+
				timeStr);
		
		// Starts from the card-type label, which is empty when the code has no label.
		String temp = getRfidType(thisData.getCardType());
		// The card type ID is appended only when it is non-empty and not exactly "########", and
		// only for card types 0, 2 and 3.
		if(thisData.getCardTypeID().length() != 0 &&
				thisData.getCardTypeID().compareTo("########") != 0) {
			switch(Integer.valueOf(thisData.getCardType())) {
				case 0:
				case 2:
				case 3:
				    String newid = "";
					// matches() needs the whole string to be letters, digits, '|' or '.' followed
					// by exactly one trailing '#', e.g. "1234#" becomes "1234" and is shown packed
					// after " : ", while "12#34#" is skipped.
					if(thisData.getCardTypeID().matches("[a-zA-Z0-9|\\.]*#")) {
						newid = thisData.getCardTypeID().replaceAll("#", "");
						
						SystemSettings.packStringToRuleFormatLen(newid);
						
						temp = temp + " : " +	SystemSettings.packStringToRuleFormatLen(newid);
					}
					
					break;
			}	
		}
		
		// Suffix rule: codes 20 to 29 and 31 to 34 append Rfid_Event_Txt10, 30 appends nothing,
		// the listed three-digit codes ending in 1 append Txt101 and those ending in 2 append
		// Txt111; any other code appends the action text for the result letter, e.g. type "1" with
		// result "b" gives the Type11 label + " - " + Txt12 + " ( B )".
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
				temp += " - "+
						((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt10);
				break;
			case 30:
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
				temp += " - "+
						((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt101);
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
				temp += " - "+
						((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt111);
				break;
			default:	
				temp += " - "+getRfidAction(thisData.getCardNoResult());
				break;
		}
		
		viewHandler.activity_main_g15_all_fragment_list_row_kboff_cardtype_id_action.setText(temp);
		
		// Colors are reset to the row's defaults first so a recycled row never keeps a previous
		// record's color; letters outside the listed set leave the defaults in place.
		temp = thisData.getCardNoResult();
		viewHandler.activity_main_g15_all_fragment_list_row_kboff_cardtype_id_action.setTextColor(viewHandler.cardtypeIdActionDefaultColors);
		if(temp.compareTo("A") == 0 ||
				temp.compareTo("a") == 0) {
			// Result A is white, except that the listed card types ending in 1 turn blue and those
			// ending in 2 turn pink.
			viewHandler.activity_main_g15_all_fragment_list_row_kboff_cardtype_id_action.setTextColor(Color.WHITE);
			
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
					viewHandler.activity_main_g15_all_fragment_list_row_kboff_cardtype_id_action.setTextColor(Color.rgb(0, 162, 232));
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
					viewHandler.activity_main_g15_all_fragment_list_row_kboff_cardtype_id_action.setTextColor(Color.rgb(255, 121, 165));
					break;
			}
		} else if(temp.compareTo("B") == 0 ||
				temp.compareTo("b") == 0) {
			viewHandler.activity_main_g15_all_fragment_list_row_kboff_cardtype_id_action.setTextColor(Color.YELLOW);
			
		} else if(temp.compareTo("R") == 0 ||
				temp.compareTo("r") == 0) {
			viewHandler.activity_main_g15_all_fragment_list_row_kboff_cardtype_id_action.setTextColor(Color.YELLOW);
			
		} else if(temp.compareTo("P") == 0 ||
				temp.compareTo("p") == 0) {
			viewHandler.activity_main_g15_all_fragment_list_row_kboff_cardtype_id_action.setTextColor(Color.WHITE);
			
		} else if(temp.compareTo("S") == 0 ||
				temp.compareTo("s") == 0) {
			viewHandler.activity_main_g15_all_fragment_list_row_kboff_cardtype_id_action.setTextColor(Color.YELLOW);
			
		} else if(temp.compareTo("W") == 0 ||
				temp.compareTo("w") == 0) {
			viewHandler.activity_main_g15_all_fragment_list_row_kboff_cardtype_id_action.setTextColor(Color.YELLOW);
			
		} else if(temp.compareTo("U") == 0 ||
				temp.compareTo("u") == 0) {
			viewHandler.activity_main_g15_all_fragment_list_row_kboff_cardtype_id_action.setTextColor(Color.YELLOW);
			
		} else if(temp.compareTo("E") == 0 ||
				temp.compareTo("e") == 0) {
			viewHandler.activity_main_g15_all_fragment_list_row_kboff_cardtype_id_action.setTextColor(Color.YELLOW);
			
		} else if(temp.compareTo("T") == 0 ||
				temp.compareTo("t") == 0) {
			viewHandler.activity_main_g15_all_fragment_list_row_kboff_cardtype_id_action.setTextColor(Color.YELLOW);
			
		} else if(temp.compareTo("X") == 0 ||
				temp.compareTo("x") == 0) {
			viewHandler.activity_main_g15_all_fragment_list_row_kboff_cardtype_id_action.setTextColor(Color.YELLOW);
		}
			
		// Card types 20, 201 and 202 show the packed card ID plus the card ID from index 11
		// onward, so those card IDs must be at least 11 characters or substring throws
		// StringIndexOutOfBoundsException.
		switch(Integer.valueOf(thisData.getCardType())) {			
			case 20:
			case 201:
			case 202:
				viewHandler.activity_main_g15_all_fragment_list_row_kboff_cardno_seq.setText(
						SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, thisData.getCardID())+" - "+
						thisData.getCardID().substring(11));					
				break;			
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
		        // For the other listed codes the sequence is appended only when it parses to
		        // non-zero, e.g. "0" shows just the packed card ID while "3" shows "<packed ID> -
		        // 3".
		        if(Integer.valueOf(thisData.getCardSeq()) == 0) {
		        	viewHandler.activity_main_g15_all_fragment_list_row_kboff_cardno_seq.setText(
		        			SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, thisData.getCardID()));
		        } else {
		        	viewHandler.activity_main_g15_all_fragment_list_row_kboff_cardno_seq.setText(
		        			SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, thisData.getCardID())+" - "+
							thisData.getCardSeq());
		        }
				
				break;
			// Unlisted card types show the raw card ID and sequence without packing.
			default:
				viewHandler.activity_main_g15_all_fragment_list_row_kboff_cardno_seq.setText(
						thisData.getCardID()+" - "+
						thisData.getCardSeq());
				break;
		}
		// A new listener replaces the previous one on every bind, so the row's tap always acts on
		// the current bind.
		viewHandler.activity_main_g15_all_fragment_list_row_kboff_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
			}
		});
		
		// Called on every bind, so scrolling through the list also triggers it.
		MainActivity.timerService.onTimer04Set(900);
		
	    return vi;
	}
	
	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	/**
	 * Every position reports item ID 0.
	 */
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * Maps a card-type code to its label: codes 0 to 4 each have their own label, and each code
	 * from 20 to 34 shares one with its three-digit forms code*10+1 and code*10+2 (e.g. 23, 231
	 * and 232 all give Type23), except 28 and 30, which have no three-digit forms; unmatched codes
	 * return "" and non-numeric input throws NumberFormatException.
	 */
	public String getRfidType(String type) {
		String retStr = "";
		
		switch(Integer.valueOf(type)) {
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
	 * Matches the result letter in either case and returns a resource text followed by the
	 * upper-case letter in brackets, e.g. "r" gives Txt11 + " ( R )"; S, W, U, E, T and X share
	 * Txt14 and differ only by the letter, and any other input returns "".
	 */
	public String getRfidAction(String mAction) {
		String action = "";
		
		if(mAction.compareTo("A") == 0 ||
				mAction.compareTo("a") == 0) {
			action = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt10)+
					" ( A )";
			
		} else if(mAction.compareTo("B") == 0 ||
				mAction.compareTo("b") == 0) {
			action = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt12)+
					" ( B )";
			
		} else if(mAction.compareTo("R") == 0 ||
				mAction.compareTo("r") == 0) {
			action = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt11)+
					" ( R )";
			
		} else if(mAction.compareTo("P") == 0 ||
				mAction.compareTo("p") == 0) {
			action = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt13)+
					" ( P )";
			
		} else if(mAction.compareTo("S") == 0 ||
				mAction.compareTo("s") == 0) {
			action = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt14)+
					" ( S )";
			
		} else if(mAction.compareTo("W") == 0 ||
				mAction.compareTo("w") == 0) {
			action = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt14)+
					" ( W )";
			
		} else if(mAction.compareTo("U") == 0 ||
				mAction.compareTo("u") == 0) {
			action = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt14)+
					" ( U )";
			
		} else if(mAction.compareTo("E") == 0 ||
				mAction.compareTo("e") == 0) {
			action = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt14)+
					" ( E )";
			
		} else if(mAction.compareTo("T") == 0 ||
				mAction.compareTo("t") == 0) {
			action = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt14)+
					" ( T )";
			
		} else if(mAction.compareTo("X") == 0 ||
				mAction.compareTo("x") == 0) {
			action = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt14)+
					" ( X )";
			
		}
		
		return action;
	}
	
	/**
	 * Per-row cache of child views and default text colors, created once per inflated row and kept
	 * as the row's tag.
	 */
	private class ViewHandler {
		TextView activity_main_g15_all_fragment_list_row_kboff_name_id_subid;
		TextView activity_main_g15_all_fragment_list_row_kboff_datetime;
		TextView activity_main_g15_all_fragment_list_row_kboff_cardtype_id_action;
		TextView activity_main_g15_all_fragment_list_row_kboff_cardno_seq;
		ColorStateList cardtypeIdActionDefaultColors;
		
		Button activity_main_g15_all_fragment_list_row_kboff_bg;
		
		Button activity_main_g15_all_fragment_list_row_kboff_emergency;
		Button activity_main_g15_all_fragment_list_row_kboff_sysdoorphone;
	}
}
