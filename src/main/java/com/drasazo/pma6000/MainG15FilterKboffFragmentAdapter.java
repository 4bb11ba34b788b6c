/*
 * Binds a list of card event records to list rows, one row per record. getView inflates a row when
 * no recycled view is passed in and caches its child views in a ViewHandler stored as the row's
 * tag; when a view is recycled it reuses that tag. It then fills four text fields from the record:
 * a numbered name and ID line, a date and time, a type and action line whose color depends on the
 * result letter and card type, and a card number with an optional sequence. getRfidType and
 * getRfidAction turn numeric type codes and result letters into resource strings. Each bind reads
 * SystemSettings for the time format and card number rules, and restarts timer 04 on
 * MainActivity.timerService.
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

public class MainG15FilterKboffFragmentAdapter extends BaseAdapter
{
	/**
	 * Used only to get the layout inflater when a row has to be created.
	 */
	private Context mContext;
	/**
	 * Cast to MainActivity on each resource string lookup, so it must be a MainActivity or the
	 * cast throws ClassCastException.
	 */
	private Activity mActivity;
	/**
	 * Kept as the reference the constructor was given, so getCount and getItem read the caller's
	 * list as it is at that moment.
	 */
	private List<MainG15FilterKboffFragmentDataObject> data;
	/**
	 * Scratch values that getView overwrites while binding a row; they hold nothing between rows
	 * that other code relies on.
	 */
	long todayLong = 0;
	String dateStr = "";
	String timeStr = "";

	public MainG15FilterKboffFragmentAdapter(Activity activity, Context context, List<MainG15FilterKboffFragmentDataObject> data0)
	{
		mActivity = activity;
		mContext = context;
		data = data0;
	}
	
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;
        ViewHandler mHandler = null;
        // position must be below data.size(), or List.get throws IndexOutOfBoundsException.
        final MainG15FilterKboffFragmentDataObject thisData = (MainG15FilterKboffFragmentDataObject)data.get(position);
        
        // Finding child views is done once per inflated row; after that the ViewHandler tag gives
        // the same views back without a lookup.
        if (v == null)
        {
            LayoutInflater li = (LayoutInflater)this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = li.inflate(R.layout.activity_main_g15_filter_fragment_list_row_kboff, parent, false);

            mHandler = new ViewHandler();

            mHandler.activity_main_g15_filter_fragment_list_row_kboff_name_id_subid = (TextView)v.findViewById(R.id.activity_main_g15_filter_fragment_list_row_kboff_name_id_subid);
            mHandler.activity_main_g15_filter_fragment_list_row_kboff_datetime = (TextView)v.findViewById(R.id.activity_main_g15_filter_fragment_list_row_kboff_datetime);
            mHandler.activity_main_g15_filter_fragment_list_row_kboff_cardtype_id_action = (TextView)v.findViewById(R.id.activity_main_g15_filter_fragment_list_row_kboff_cardtype_id_action);
            mHandler.activity_main_g15_filter_fragment_list_row_kboff_cardno_seq = (TextView)v.findViewById(R.id.activity_main_g15_filter_fragment_list_row_kboff_cardno_seq);
            // The layout's own text colors are saved before any setTextColor call, so later binds
            // can put a recycled row back to them.
            mHandler.defaultCardtypeIdActionColors = mHandler.activity_main_g15_filter_fragment_list_row_kboff_cardtype_id_action.getTextColors();
            mHandler.activity_main_g15_filter_fragment_list_row_kboff_bg = (Button)v.findViewById(R.id.activity_main_g15_filter_fragment_list_row_kboff_bg);
            mHandler.activity_main_g15_filter_fragment_list_row_kboff_emergency = (Button)v.findViewById(R.id.activity_main_g15_filter_fragment_list_row_kboff_emergency);
            
            mHandler.activity_main_g15_filter_fragment_list_row_kboff_sysdoorphone = (Button)v.findViewById(R.id.activity_main_g15_filter_fragment_list_row_kboff_sysdoorphone);
            
            v.setTag(mHandler);
        }
        else
        {
        	mHandler = (ViewHandler)v.getTag();
        }
        
        // Row number is the zero-based id plus one. For example id 0, name "Gate", ID "12" and
        // SubID "3" give "1. Gate ( " + packed "12" + " - 3 )".
        mHandler.activity_main_g15_filter_fragment_list_row_kboff_name_id_subid.setText(String.valueOf(thisData.getId() + 1) + ". " + thisData.getName() 
        																				+ " ( " + SystemSettings.packStringToRuleFormatLen(thisData.getID()) 
        																				+ " - " + thisData.getSubID() + " )");
        
        // The model code is parsed from a string, so a non-numeric value throws
        // NumberFormatException. Model 220 shows the sysdoorphone button and hides the emergency
        // one; every other model does the reverse. INVISIBLE keeps the button's space in the
        // layout, so the row's layout does not shift.
        switch(Integer.valueOf(thisData.getModelID()))
        {
        case 220:
        	mHandler.activity_main_g15_filter_fragment_list_row_kboff_sysdoorphone.setVisibility(View.VISIBLE);
        	mHandler.activity_main_g15_filter_fragment_list_row_kboff_emergency.setVisibility(View.INVISIBLE);
        	break;
        default:
        	mHandler.activity_main_g15_filter_fragment_list_row_kboff_sysdoorphone.setVisibility(View.INVISIBLE);
        	mHandler.activity_main_g15_filter_fragment_list_row_kboff_emergency.setVisibility(View.VISIBLE);
        	break;
        }
        
        todayLong = thisData.getDateTime();
        // Formatter's %t conversions read the long as epoch milliseconds in the default time zone,
        // giving a four-digit year, then two-digit month and day, separated by slashes.
        dateStr = String.format("%tY/%tm/%td",todayLong, todayLong, todayLong); 
        // Format 0 uses %tr, a 12-hour time with seconds and an AM/PM marker; format 1 uses %tT, a
        // 24-hour hh:mm:ss time.
        switch(SystemSettings.gTimeFormat)
        {
        case 0:
            timeStr = String.format("%tr",todayLong);
        	break;
        case 1:
            timeStr = String.format("%tT",todayLong);
        	break;
        }
        mHandler.activity_main_g15_filter_fragment_list_row_kboff_datetime.setText(dateStr + " " + timeStr);
        
        
        
        // temp is built in steps: the type name first, then optionally " : " plus the type ID,
        // then optionally " - " plus an action label.
        String temp = getRfidType(thisData.getCardType());
        
        // The type ID is shown only if it is non-empty and not exactly eight '#' characters.
        if(thisData.getCardTypeID().length()!=0 && thisData.getCardTypeID().compareTo("########")!=0)
        {
            switch(Integer.valueOf(thisData.getCardType()))
            {
            case 0:
            case 2:
            case 3:
                // The pattern needs letters, digits, '.' or '|' followed by exactly one '#' at the
                // end. For example "AB12#" matches, the '#' is removed, and the packed "AB12" is
                // appended.
                if(thisData.getCardTypeID().matches("[a-zA-Z0-9|\\.]*#"))
                {
                	String newid = thisData.getCardTypeID().replaceAll("#", "");
                	SystemSettings.packStringToRuleFormatLen(newid);
        			temp += " : " + SystemSettings.packStringToRuleFormatLen(newid);
                }
            	break;
            }
        }

        // Type codes whose last digit is 1 (201 to 341) append Txt101, and those ending in 2
        // append Txt111. Codes 20 to 29 and 31 to 34 append Txt10, while code 30 gets no suffix.
        // Any other code, for example 0 to 4, appends the action label from the result letter.
        // That label is "" for an unknown letter, so such text ends in " - ".
        switch(Integer.valueOf(thisData.getCardType()))
        {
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
        	temp += " - " + ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt101);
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
        	temp += " - " + ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt111);
    		break;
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
        	temp += " - " + ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt10);
			break;
        case 30:
			break;
        default:
        	temp += " - " + getRfidAction(thisData.getCardNoResult());
			break;
        }

        mHandler.activity_main_g15_filter_fragment_list_row_kboff_cardtype_id_action.setText(temp);
        

        // The result must not be null, since compareTo is called on it. Only an exact one-letter
        // string matches a branch below.
        String mAction = thisData.getCardNoResult();
        // Only the listed result letters, in either case, change the color. Any other letter
        // keeps the default color.
        mHandler.activity_main_g15_filter_fragment_list_row_kboff_cardtype_id_action.setTextColor(mHandler.defaultCardtypeIdActionColors);
        // For "A" the text is first made white. Three-digit codes ending in 1 then switch to one
        // opaque ARGB color and those ending in 2 to another; any other type stays white.
        if(mAction.compareTo("A")==0 || mAction.compareTo("a")==0)
        {
        	/////////////////////////
        	//	白色
        	/////////////////////////
        	mHandler.activity_main_g15_filter_fragment_list_row_kboff_cardtype_id_action.setTextColor(Color.WHITE);
        	
        	/////////////////////////
        	//	藍色
        	/////////////////////////
            switch(Integer.valueOf(thisData.getCardType()))
            {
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
            	mHandler.activity_main_g15_filter_fragment_list_row_kboff_cardtype_id_action.setTextColor(0xFF00A2E8);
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
            	mHandler.activity_main_g15_filter_fragment_list_row_kboff_cardtype_id_action.setTextColor(0xFFFF79A5);
    			break;
            }
        }
        ///////////////////////////////////////////////////////////////////
        //	B
        ///////////////////////////////////////////////////////////////////
        else if(mAction.compareTo("B")==0 || mAction.compareTo("b")==0)
        {
        	/////////////////////////
        	//	黃色
        	/////////////////////////
        	mHandler.activity_main_g15_filter_fragment_list_row_kboff_cardtype_id_action.setTextColor(Color.YELLOW);
        }
        ///////////////////////////////////////////////////////////////////
        //	R
        ///////////////////////////////////////////////////////////////////
        else if(mAction.compareTo("R")==0 || mAction.compareTo("r")==0)
        {
        	/////////////////////////
        	//	黃色
        	/////////////////////////
        	mHandler.activity_main_g15_filter_fragment_list_row_kboff_cardtype_id_action.setTextColor(Color.YELLOW);
        }
        ///////////////////////////////////////////////////////////////////
        //	P
        ///////////////////////////////////////////////////////////////////
        else if(mAction.compareTo("P")==0 || mAction.compareTo("p")==0)
        {
        	// "P" is the only letter besides "A" that makes the text white. B, R, S, W, U, E, T
        	// and X all make it yellow.
        	mHandler.activity_main_g15_filter_fragment_list_row_kboff_cardtype_id_action.setTextColor(Color.WHITE);
        }
        ///////////////////////////////////////////////////////////////////
        //	S
        ///////////////////////////////////////////////////////////////////
        else if(mAction.compareTo("S")==0 || mAction.compareTo("s")==0)
        {
        	/////////////////////////
        	//	黃色
        	/////////////////////////
        	mHandler.activity_main_g15_filter_fragment_list_row_kboff_cardtype_id_action.setTextColor(Color.YELLOW);
        }
        ///////////////////////////////////////////////////////////////////
        //	W
        ///////////////////////////////////////////////////////////////////
        else if(mAction.compareTo("W")==0 || mAction.compareTo("w")==0)
        {
        	/////////////////////////
        	//	黃色
        	/////////////////////////
        	mHandler.activity_main_g15_filter_fragment_list_row_kboff_cardtype_id_action.setTextColor(Color.YELLOW);
        }
        ///////////////////////////////////////////////////////////////////
        //	U
        ///////////////////////////////////////////////////////////////////
        else if(mAction.compareTo("U")==0 || mAction.compareTo("u")==0)
        {
        	/////////////////////////
        	//	黃色
        	/////////////////////////
        	mHandler.activity_main_g15_filter_fragment_list_row_kboff_cardtype_id_action.setTextColor(Color.YELLOW);
        }
        ///////////////////////////////////////////////////////////////////
        //	E
        ///////////////////////////////////////////////////////////////////
        else if(mAction.compareTo("E")==0 || mAction.compareTo("e")==0)
        {
        	/////////////////////////
        	//	黃色
        	/////////////////////////
        	mHandler.activity_main_g15_filter_fragment_list_row_kboff_cardtype_id_action.setTextColor(Color.YELLOW);
        }
        ///////////////////////////////////////////////////////////////////
        //	T
        ///////////////////////////////////////////////////////////////////
        else if(mAction.compareTo("T")==0 || mAction.compareTo("t")==0)
        {
        	/////////////////////////
        	//	黃色
        	/////////////////////////
        	mHandler.activity_main_g15_filter_fragment_list_row_kboff_cardtype_id_action.setTextColor(Color.YELLOW);
        }
        ///////////////////////////////////////////////////////////////////
        //	X
        ///////////////////////////////////////////////////////////////////
        else if(mAction.compareTo("X")==0 || mAction.compareTo("x")==0)
        {
        	/////////////////////////
        	//	黃色
        	/////////////////////////
        	mHandler.activity_main_g15_filter_fragment_list_row_kboff_cardtype_id_action.setTextColor(Color.YELLOW);
        }
        
        
        // For codes 20 to 34 and the three-digit codes, the card ID is formatted through
        // packGroupRuleFormatX with the global group rule settings. The sequence is appended only
        // when it parses to a non-zero number: seq "0" shows just the formatted ID, and seq "5"
        // shows that ID plus " - 5". Other types show the raw card ID and the sequence every time.
        // A non-numeric sequence throws NumberFormatException on the formatted branch.
        switch(Integer.valueOf(thisData.getCardType()))
        {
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
            if(Integer.valueOf(thisData.getCardSeq()) == 0)
            {
                mHandler.activity_main_g15_filter_fragment_list_row_kboff_cardno_seq.setText(SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, thisData.getCardID()));
            }
            else
            {
            	mHandler.activity_main_g15_filter_fragment_list_row_kboff_cardno_seq.setText(SystemSettings.packGroupRuleFormatX(SystemSettings.groupRuleID, SystemSettings.groupRuleFormat, thisData.getCardID()) + " - " + thisData.getCardSeq());
     			break;
            }
 			break;
        default:
            mHandler.activity_main_g15_filter_fragment_list_row_kboff_cardno_seq.setText(thisData.getCardID() + " - " + thisData.getCardSeq());
 			break;
        }
        
        // A new listener is set on every bind and replaces the one a recycled row had before. A
        // click plays sound 1 and sets timer 04 to 900 again.
        mHandler.activity_main_g15_filter_fragment_list_row_kboff_bg.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
            	Effects.getInstance().playSound(1);

                MainActivity.timerService.onTimer04Set(900);
            }
        });
        
        // Binding any row also sets timer 04 to 900, so drawing or scrolling the list restarts
        // that timer as clicks do.
        MainActivity.timerService.onTimer04Set(900);
        
        return v;
    }
    
    /**
     * Holds the child views of one inflated row, attached to the row with setTag, so recycled rows
     * skip findViewById.
     */
    private class ViewHandler
    {
    	TextView activity_main_g15_filter_fragment_list_row_kboff_name_id_subid;
    	TextView activity_main_g15_filter_fragment_list_row_kboff_datetime;
    	TextView activity_main_g15_filter_fragment_list_row_kboff_cardtype_id_action;
    	TextView activity_main_g15_filter_fragment_list_row_kboff_cardno_seq;
    	/**
    	 * The text colors the cardtype_id_action view had when inflated, used to undo a color left
    	 * by an earlier record.
    	 */
    	ColorStateList defaultCardtypeIdActionColors;
    	Button activity_main_g15_filter_fragment_list_row_kboff_bg;
    	Button activity_main_g15_filter_fragment_list_row_kboff_emergency;
    	Button activity_main_g15_filter_fragment_list_row_kboff_sysdoorphone;
    }
 
	@Override
	public int getCount() 
	{
		// The list must be non-null. The count follows the list's current size.
		return data.size();
	}
	
	@Override
	public Object getItem(int position) 
	{
		return data.get(position);
	}
	
	@Override
	public long getItemId(int position) 
	{
		// Every position reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	/**
	 * The code is parsed with Integer.valueOf, so a non-numeric string throws
	 * NumberFormatException. Codes 0 to 4 each have their own string. Each code from 20 to 34
	 * shares its string with the three-digit codes made by adding 1 or 2, for example 21, 211 and
	 * 212 all give Type21, while 28 and 30 have no such variants. Any unlisted code returns "".
	 */
	public String getRfidType(String type)
    {
        String retStr = "";
        switch(Integer.valueOf(type))
        {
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
	 * Matches only a single letter in either case and returns its label followed by the upper-case
	 * letter in brackets, for example "r" gives the Txt11 string plus " ( R )". S, W, U, E, T and
	 * X share Txt14, so only the bracketed letter tells them apart. Any other string returns "",
	 * and null throws NullPointerException.
	 */
	public String getRfidAction(String mAction)
    {
        String action = "";
        ///////////////////////////////////////////////////////////////////
        //	A
        ///////////////////////////////////////////////////////////////////
        if(mAction.compareTo("A")==0 || mAction.compareTo("a")==0)
        {
            action = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt10) + " ( A )";
        }
        ///////////////////////////////////////////////////////////////////
        //	B
        ///////////////////////////////////////////////////////////////////
        else if(mAction.compareTo("B")==0 || mAction.compareTo("b")==0)
        {
            action = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt12) + " ( B )";
        }
        ///////////////////////////////////////////////////////////////////
        //	R
        ///////////////////////////////////////////////////////////////////
        else if(mAction.compareTo("R")==0 || mAction.compareTo("r")==0)
        {
            action = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt11) + " ( R )";
        }
        ///////////////////////////////////////////////////////////////////
        //	P
        ///////////////////////////////////////////////////////////////////
        else if(mAction.compareTo("P")==0 || mAction.compareTo("p")==0)
        {
            action = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt13) + " ( P )";
        }
        ///////////////////////////////////////////////////////////////////
        //	S
        ///////////////////////////////////////////////////////////////////
        else if(mAction.compareTo("S")==0 || mAction.compareTo("s")==0)
        {
            action = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt14) + " ( S )";
        }
        ///////////////////////////////////////////////////////////////////
        //	W
        ///////////////////////////////////////////////////////////////////
        else if(mAction.compareTo("W")==0 || mAction.compareTo("w")==0)
        {
            action = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt14) + " ( W )";
        }
        ///////////////////////////////////////////////////////////////////
        //	U
        ///////////////////////////////////////////////////////////////////
        else if(mAction.compareTo("U")==0 || mAction.compareTo("u")==0)
        {
            action = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt14) + " ( U )";
        }
        ///////////////////////////////////////////////////////////////////
        //	E
        ///////////////////////////////////////////////////////////////////
        else if(mAction.compareTo("E")==0 || mAction.compareTo("e")==0)
        {
            action = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt14) + " ( E )";
        }
        ///////////////////////////////////////////////////////////////////
        //	T
        ///////////////////////////////////////////////////////////////////
        else if(mAction.compareTo("T")==0 || mAction.compareTo("t")==0)
        {
            action = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt14) + " ( T )";
        }
        ///////////////////////////////////////////////////////////////////
        //	X
        ///////////////////////////////////////////////////////////////////
        else if(mAction.compareTo("X")==0 || mAction.compareTo("x")==0)
        {
            action = ((MainActivity)mActivity).getGSF().getResourceString(R.string.Rfid_Event_Txt14) + " ( X )";
        }
        
        
        return action;
    }
}
