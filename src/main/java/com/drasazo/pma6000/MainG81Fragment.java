/*
 * Runs a passcode keypad screen inside an Android Fragment and turns a confirmed entry into an
 * action request for the rest of the app. Key presses build up SettingPasswordInput, at most 8
 * characters drawn from the digits 0-9 or the uppercase letters A-J, and displayStar redraws a row
 * of eight indicator images after each change to show how many characters have been typed. Two
 * page buttons switch the keypad between the digit buttons and the letter buttons by swapping
 * their visibility. On confirm, the text is compared with SystemSettings.gManagerPassword and then
 * with three fixed codes; a match writes an id to SystemSettings.SS_MainActivity_ActionId and
 * calls MainActivity.timerService.onTimer03Set(1), and anything else shows a toast. onAttach must
 * run before any click so that mContext is set, and onResume and onPause show and hide the root
 * layout.
 */
package com.drasazo.pma6000;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Holds the typed text only in memory, and all listeners created in onCreateView read and write
 * the same field, so they all see one shared state.
 */
public class MainG81Fragment extends Fragment {
	
	/**
	 * Root layout of the inflated view; onResume makes it visible and onPause makes it invisible,
	 * and both check it for null first.
	 */
	RelativeLayout mainG81RelativeLayout;
	/**
	 * The eight indicator images that displayStar uses; they fill from direct_pad8_8 down to
	 * direct_pad8_1 as the length grows.
	 */
	ImageView direct_pad8_1,direct_pad8_2,direct_pad8_3,direct_pad8_4,direct_pad8_5,direct_pad8_6,direct_pad8_7,direct_pad8_8;
	/**
	 * Delete removes the last typed character; confirm checks the whole entry.
	 */
	Button activity_main_delete,activity_main_settings_confirm;
	/**
	 * Page switches: the digit button is shown while the digit keys are shown, and pressing it
	 * brings up the letter page, while the alphabet button does the reverse.
	 */
	Button activity_main_digit,activity_main_alphabet;
	/**
	 * Digit keys that append the characters 0-9.
	 */
	Button activity_main_digit_0,activity_main_digit_1,activity_main_digit_2,activity_main_digit_3,activity_main_digit_4,activity_main_digit_5,activity_main_digit_6,activity_main_digit_7,activity_main_digit_8,activity_main_digit_9;
	/**
	 * Letter keys; each one appends an uppercase letter A through J, never a lowercase one.
	 */
	Button activity_main_a,activity_main_b,activity_main_c,activity_main_d,activity_main_e,activity_main_f,activity_main_g,activity_main_h,activity_main_i,activity_main_j;
	
	/**
	 * Set in onAttach and not read anywhere else in this class.
	 */
	private Activity mActivity;
	/**
	 * Application context from onAttach, passed to CustomToast in the confirm handler.
	 */
	private Context mContext;
	
	/**
	 * The characters typed so far; the key handlers keep its length between 0 and 8.
	 */
	String SettingPasswordInput="";
	
	/**
	 * Inflates the layout, looks up every view, sets the starting page (digits shown, letters
	 * hidden), and gives each button a click listener that shares SettingPasswordInput.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		Log.d("mainG81","onCreateView");
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.activity_main_g81_fragment, container, false);

		mainG81RelativeLayout = (RelativeLayout) view.findViewById(R.id.activity_main_g81);
		
		// The field keeps its old value when the fragment's view is destroyed and created again,
		// so the entry is cleared here and each new view starts empty.
		SettingPasswordInput="";
		
		direct_pad8_8 = (ImageView)view.findViewById(R.id.direct_pad8_8);
		direct_pad8_7 = (ImageView)view.findViewById(R.id.direct_pad8_7);
		direct_pad8_6 = (ImageView)view.findViewById(R.id.direct_pad8_6);
		direct_pad8_5 = (ImageView)view.findViewById(R.id.direct_pad8_5);
		direct_pad8_4 = (ImageView)view.findViewById(R.id.direct_pad8_4);
		direct_pad8_3 = (ImageView)view.findViewById(R.id.direct_pad8_3);
		direct_pad8_2 = (ImageView)view.findViewById(R.id.direct_pad8_2);
		direct_pad8_1 = (ImageView)view.findViewById(R.id.direct_pad8_1);
		
		// The length is 0 at this point, so this hides all eight indicators, matching the empty
		// entry.
		displayStar(SettingPasswordInput.length());
		
        activity_main_digit 	= (Button)view.findViewById(R.id.activity_main_digit);
        activity_main_alphabet 	= (Button)view.findViewById(R.id.activity_main_alphabet);
        activity_main_delete 	= (Button)view.findViewById(R.id.activity_main_delete);
        activity_main_settings_confirm 	= (Button)view.findViewById(R.id.activity_main_settings_confirm);
        
        // Defaut Status
        activity_main_digit.setVisibility(View.VISIBLE);
        activity_main_alphabet.setVisibility(View.INVISIBLE);
        activity_main_delete.setVisibility(View.VISIBLE);
        activity_main_settings_confirm.setVisibility(View.VISIBLE);
        
        // INVISIBLE keeps a view's space in the layout, so switching between the digit and letter
        // pages does not move the other views.
        activity_main_digit_1 	= (Button)view.findViewById(R.id.activity_main_digit_1);
        activity_main_digit_2 	= (Button)view.findViewById(R.id.activity_main_digit_2);
        activity_main_digit_3 	= (Button)view.findViewById(R.id.activity_main_digit_3);
        activity_main_digit_4 	= (Button)view.findViewById(R.id.activity_main_digit_4);
        activity_main_digit_5 	= (Button)view.findViewById(R.id.activity_main_digit_5);
        activity_main_digit_6 	= (Button)view.findViewById(R.id.activity_main_digit_6);
        activity_main_digit_7 	= (Button)view.findViewById(R.id.activity_main_digit_7);
        activity_main_digit_8 	= (Button)view.findViewById(R.id.activity_main_digit_8);
        activity_main_digit_9 	= (Button)view.findViewById(R.id.activity_main_digit_9);
        activity_main_digit_0 	= (Button)view.findViewById(R.id.activity_main_digit_0);
        
        // Defaut Status
        activity_main_digit_1.setVisibility(View.VISIBLE);
        activity_main_digit_2.setVisibility(View.VISIBLE);
        activity_main_digit_3.setVisibility(View.VISIBLE);
        activity_main_digit_4.setVisibility(View.VISIBLE);
        activity_main_digit_5.setVisibility(View.VISIBLE);
        activity_main_digit_6.setVisibility(View.VISIBLE);
        activity_main_digit_7.setVisibility(View.VISIBLE);
        activity_main_digit_8.setVisibility(View.VISIBLE);
        activity_main_digit_9.setVisibility(View.VISIBLE);
        activity_main_digit_0.setVisibility(View.VISIBLE);
        
        activity_main_a 	= (Button)view.findViewById(R.id.activity_main_a);
        activity_main_b 	= (Button)view.findViewById(R.id.activity_main_b);
        activity_main_c 	= (Button)view.findViewById(R.id.activity_main_c);
        activity_main_d 	= (Button)view.findViewById(R.id.activity_main_d);
        activity_main_e 	= (Button)view.findViewById(R.id.activity_main_e);
        activity_main_f 	= (Button)view.findViewById(R.id.activity_main_f);
        activity_main_g 	= (Button)view.findViewById(R.id.activity_main_g);
        activity_main_h 	= (Button)view.findViewById(R.id.activity_main_h);
        activity_main_i 	= (Button)view.findViewById(R.id.activity_main_i);
        activity_main_j 	= (Button)view.findViewById(R.id.activity_main_j);
        
        // Defaut Status
        activity_main_a.setVisibility(View.INVISIBLE);
        activity_main_b.setVisibility(View.INVISIBLE);
        activity_main_c.setVisibility(View.INVISIBLE);
        activity_main_d.setVisibility(View.INVISIBLE);
        activity_main_e.setVisibility(View.INVISIBLE);
        activity_main_f.setVisibility(View.INVISIBLE);
        activity_main_g.setVisibility(View.INVISIBLE);
        activity_main_h.setVisibility(View.INVISIBLE);
        activity_main_i.setVisibility(View.INVISIBLE);
        activity_main_j.setVisibility(View.INVISIBLE);
		
        // Delete handler: drops the last character and redraws the indicators, and does nothing to
        // the text when it is already empty.
        activity_main_delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Every handler in this class starts with the same two calls, playSound(1) and
				// onTimer04Set(900), before doing its own work.
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				
				// Empty input gives substring nothing to cut, so this branch only plays the sound
				// and calls the timer.
				if (SettingPasswordInput.length()==0)
				{
					
				}
				else
				{
					if (SettingPasswordInput.length()==1)
					{
						SettingPasswordInput="";
						
						displayStar(SettingPasswordInput.length());
					}
					else
					{
						// The one-character case above and this general case give the same result.
						// For example, "12A" has length 3, substring(0, 2) gives "12", and
						// displayStar(2) then shows direct_pad8_8 and direct_pad8_7.
						int len=SettingPasswordInput.length();
						String temp=SettingPasswordInput.substring(0, len-1);
						SettingPasswordInput=temp;
						
						displayStar(SettingPasswordInput.length());
					}
				}
			}
		});	
        
        // Confirm handler: sorts the entry into a toast or one of three action ids, and it never
        // clears the typed text itself.
        activity_main_settings_confirm.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				
				// Empty input shows the SettingsFragment_Txt01 string for 4000 and stops there,
				// without any comparison.
				if (SettingPasswordInput.length()==0)
				{
					CustomToast.showToast(mContext,getResources().getString(R.string.SettingsFragment_Txt01),4000);
				}
				else
				{
					// compareTo returning 0 is an exact, case-sensitive match. The stored manager
					// password is checked first, so if it equals one of the fixed codes below,
					// action 82 is chosen instead. Only 0-9 and A-J can be typed here, so an entry
					// can match only if it is built from those characters.
					if (SettingPasswordInput.compareTo(SystemSettings.gManagerPassword) == 0) 
					{
						// The id is written before onTimer03Set(1) is called, so the id is already
						// set when the timer service is triggered.
						SystemSettings.SS_MainActivity_ActionId = 82;
						MainActivity.timerService.onTimer03Set(1);
					}
					else if (SettingPasswordInput.compareTo("9194739") == 0) 
					{
						// This fixed code and the next one both lead to action id 83.
						SystemSettings.SS_MainActivity_ActionId = 83;
						MainActivity.timerService.onTimer03Set(1);
					}
					else if (SettingPasswordInput.compareTo("86924447") == 0) 
					{
						// A second code that goes down the same 83 path as the code above.
						SystemSettings.SS_MainActivity_ActionId = 83;
						MainActivity.timerService.onTimer03Set(1);
					}
					else if (SettingPasswordInput.compareTo("9957995") == 0) 
					{
						// The last fixed code leads to action id 84, through the same timer call.
						SystemSettings.SS_MainActivity_ActionId = 84;
						MainActivity.timerService.onTimer03Set(1);
					}
					else
					{
						// When nothing matches, a toast with SettingsFragment_Txt02 is shown and
						// the entry and indicators stay as they are, so the user can delete and
						// fix it.
						CustomToast.showToast(mContext,getResources().getString(R.string.SettingsFragment_Txt02),4000);
				    		
					}
				}
			}
		});
        
        // Switches to the letter page. The typed text is not touched, so an entry can mix digits
        // and letters.
        activity_main_digit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				
				// The digit button hides itself together with the ten digit keys.
				activity_main_digit.setVisibility(View.INVISIBLE);
				activity_main_digit_1.setVisibility(View.INVISIBLE);
				activity_main_digit_2.setVisibility(View.INVISIBLE);
				activity_main_digit_3.setVisibility(View.INVISIBLE);
				activity_main_digit_4.setVisibility(View.INVISIBLE);
				activity_main_digit_5.setVisibility(View.INVISIBLE);
				activity_main_digit_6.setVisibility(View.INVISIBLE);
				activity_main_digit_7.setVisibility(View.INVISIBLE);
				activity_main_digit_8.setVisibility(View.INVISIBLE);
				activity_main_digit_9.setVisibility(View.INVISIBLE);
				activity_main_digit_0.setVisibility(View.INVISIBLE);
				
				// The alphabet button is shown in its place, so the user can switch back.
				activity_main_alphabet.setVisibility(View.VISIBLE);
				activity_main_a.setVisibility(View.VISIBLE);
				activity_main_b.setVisibility(View.VISIBLE);
				activity_main_c.setVisibility(View.VISIBLE);
				activity_main_d.setVisibility(View.VISIBLE);
				activity_main_e.setVisibility(View.VISIBLE);
				activity_main_f.setVisibility(View.VISIBLE);
				activity_main_g.setVisibility(View.VISIBLE);
				activity_main_h.setVisibility(View.VISIBLE);
				activity_main_i.setVisibility(View.VISIBLE);
				activity_main_j.setVisibility(View.VISIBLE);
			}
		});
        
        // The reverse of the digit button: shows the digit page again and hides the alphabet
        // button and the letter keys.
        activity_main_alphabet.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				
				activity_main_digit.setVisibility(View.VISIBLE);
				activity_main_digit_1.setVisibility(View.VISIBLE);
				activity_main_digit_2.setVisibility(View.VISIBLE);
				activity_main_digit_3.setVisibility(View.VISIBLE);
				activity_main_digit_4.setVisibility(View.VISIBLE);
				activity_main_digit_5.setVisibility(View.VISIBLE);
				activity_main_digit_6.setVisibility(View.VISIBLE);
				activity_main_digit_7.setVisibility(View.VISIBLE);
				activity_main_digit_8.setVisibility(View.VISIBLE);
				activity_main_digit_9.setVisibility(View.VISIBLE);
				activity_main_digit_0.setVisibility(View.VISIBLE);
				
				activity_main_alphabet.setVisibility(View.INVISIBLE);
				activity_main_a.setVisibility(View.INVISIBLE);
				activity_main_b.setVisibility(View.INVISIBLE);
				activity_main_c.setVisibility(View.INVISIBLE);
				activity_main_d.setVisibility(View.INVISIBLE);
				activity_main_e.setVisibility(View.INVISIBLE);
				activity_main_f.setVisibility(View.INVISIBLE);
				activity_main_g.setVisibility(View.INVISIBLE);
				activity_main_h.setVisibility(View.INVISIBLE);
				activity_main_i.setVisibility(View.INVISIBLE);
				activity_main_j.setVisibility(View.INVISIBLE);
			}
		});
        
        // Each digit and letter handler below follows the same pattern and differs only in the
        // character it appends.
        activity_main_digit_1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);

				// Caps the input at 8 characters; at length 8 a press only plays the sound and
				// calls the timer. For example, "12345678" stays unchanged when 1 is pressed.
				if (SettingPasswordInput.length()==8)
				{
					
				}
				else
				{
					// Appending adds one character, so the length goes from 0 up to at most 8, the
					// range that displayStar handles.
					SettingPasswordInput=SettingPasswordInput+"1";
					displayStar(SettingPasswordInput.length());
				}
			}
		});
        
        activity_main_digit_2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				
				if (SettingPasswordInput.length()==8)
				{
					
				}
				else
				{
					SettingPasswordInput=SettingPasswordInput+"2";
					displayStar(SettingPasswordInput.length());
				}
			}
		});
        
        activity_main_digit_3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				
				if (SettingPasswordInput.length()==8)
				{
					
				}
				else
				{
					SettingPasswordInput=SettingPasswordInput+"3";
					displayStar(SettingPasswordInput.length());
				}
			}
		});
        
        activity_main_digit_4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				
				if (SettingPasswordInput.length()==8)
				{
					
				}
				else
				{
					SettingPasswordInput=SettingPasswordInput+"4";
					displayStar(SettingPasswordInput.length());
				}
			}
		});
        
        activity_main_digit_5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				
				if (SettingPasswordInput.length()==8)
				{
					
				}
				else
				{
					SettingPasswordInput=SettingPasswordInput+"5";
					displayStar(SettingPasswordInput.length());
				}
			}
		});
        
        activity_main_digit_6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				
				if (SettingPasswordInput.length()==8)
				{
					
				}
				else
				{
					SettingPasswordInput=SettingPasswordInput+"6";
					displayStar(SettingPasswordInput.length());
				}
			}
		});
        
        activity_main_digit_7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				
				if (SettingPasswordInput.length()==8)
				{
					
				}
				else
				{
					SettingPasswordInput=SettingPasswordInput+"7";
					displayStar(SettingPasswordInput.length());
				}
			}
		});
		
        activity_main_digit_8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				
				if (SettingPasswordInput.length()==8)
				{
					
				}
				else
				{
					SettingPasswordInput=SettingPasswordInput+"8";
					displayStar(SettingPasswordInput.length());
				}
			}
		});
        
        activity_main_digit_9.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				
				if (SettingPasswordInput.length()==8)
				{
					
				}
				else
				{
					SettingPasswordInput=SettingPasswordInput+"9";
					displayStar(SettingPasswordInput.length());
				}
			}
		});
        
        activity_main_digit_0.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				
				if (SettingPasswordInput.length()==8)
				{
					
				}
				else
				{
					SettingPasswordInput=SettingPasswordInput+"0";
					displayStar(SettingPasswordInput.length());
				}
			}
		});
        
        // Letter keys append uppercase characters, so "A" then "1" gives "A1", and the indicators
        // show 2.
        activity_main_a.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				
				if (SettingPasswordInput.length()==8)
				{
					
				}
				else
				{
					SettingPasswordInput=SettingPasswordInput+"A";
					displayStar(SettingPasswordInput.length());
				}
			}
		});
        
        activity_main_b.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				
				if (SettingPasswordInput.length()==8)
				{
					
				}
				else
				{
					SettingPasswordInput=SettingPasswordInput+"B";
					displayStar(SettingPasswordInput.length());
				}
			}
		});
        
        activity_main_c.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				
				if (SettingPasswordInput.length()==8)
				{
					
				}
				else
				{
					SettingPasswordInput=SettingPasswordInput+"C";
					displayStar(SettingPasswordInput.length());
				}
			}
		});
        
        activity_main_d.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				
				if (SettingPasswordInput.length()==8)
				{
					
				}
				else
				{
					SettingPasswordInput=SettingPasswordInput+"D";
					displayStar(SettingPasswordInput.length());
				}
			}
		});
        
        activity_main_e.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				
				if (SettingPasswordInput.length()==8)
				{
					
				}
				else
				{
					SettingPasswordInput=SettingPasswordInput+"E";
					displayStar(SettingPasswordInput.length());
				}
			}
		});
		
        activity_main_f.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				
				if (SettingPasswordInput.length()==8)
				{
					
				}
				else
				{
					SettingPasswordInput=SettingPasswordInput+"F";
					displayStar(SettingPasswordInput.length());
				}
			}
		});
        
        activity_main_g.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				
				if (SettingPasswordInput.length()==8)
				{
					
				}
				else
				{
					SettingPasswordInput=SettingPasswordInput+"G";
					displayStar(SettingPasswordInput.length());
				}
			}
		});
		
        activity_main_h.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				
				if (SettingPasswordInput.length()==8)
				{
					
				}
				else
				{
					SettingPasswordInput=SettingPasswordInput+"H";
					displayStar(SettingPasswordInput.length());
				}
			}
		});
		
        activity_main_i.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				
				if (SettingPasswordInput.length()==8)
				{
					
				}
				else
				{
					SettingPasswordInput=SettingPasswordInput+"I";
					displayStar(SettingPasswordInput.length());
				}
			}
		});		
		
        // The last letter key; after it, every button has a listener.
        activity_main_j.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				
				if (SettingPasswordInput.length()==8)
				{
					
				}
				else
				{
					SettingPasswordInput=SettingPasswordInput+"J";
					displayStar(SettingPasswordInput.length());
				}
			}
		});
        
		// Returns the view that Android will attach to the container.
		return view;
	}
	
	/**
	 * Called before onCreateView in the fragment lifecycle, so mContext is ready before any click
	 * listener can use it.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.d("mainG81","onAttach");
		
		// The application context is stored instead of the Activity; CustomToast receives this
		// value.
		mContext = activity.getApplicationContext();
		mActivity = activity;
	}
	
	/**
	 * This callback, like onActivityCreated, onStart, onStop, onDestroy and onDetach, only calls
	 * the superclass and writes a log line.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("mainG81","onCreate");
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d("mainG81","onActivityCreated");
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Log.d("mainG81","onStart");
	}
	
	/**
	 * Each time the fragment resumes, it shows the root layout, calls onTimer01Set(1), and sets
	 * SystemSettings.gFragment to true.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Log.d("mainG81","onResume");
		// findViewById returns null when the id is not in the inflated layout, so the check keeps
		// that case from throwing.
		if(mainG81RelativeLayout != null){
			Log.d("mainG81","<<<<< SHOW >>>>>");
			mainG81RelativeLayout.setVisibility(View.VISIBLE);
		}
		
		MainActivity.timerService.onTimer01Set(1);
		// Only set to true here; nothing in this class sets it back to false.
		SystemSettings.gFragment=true;
	    
	}
	
	/**
	 * Hides the root layout while the fragment is paused; the typed text remains in
	 * SettingPasswordInput until the next onCreateView.
	 */
	@Override
	public void onPause() {
		super.onPause();
		Log.d("mainG81","onPause");
		
		if(mainG81RelativeLayout != null){
			Log.d("mainG81","<<<<< HIDE >>>>>");
			mainG81RelativeLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d("mainG81","onStop");
	}
	
	/**
	 * The view fields still point to the old views after this; the next onCreateView assigns them
	 * again.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.d("mainG81","onDestroyView");
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("mainG81","onDestroy");
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		Log.d("mainG81","onDetach");
	}
	
	/**
	 * Shows the first len indicators, counting from direct_pad8_8 down toward direct_pad8_1, and
	 * hides the rest, so the number of visible images equals the number of typed characters.
	 */
	public void displayStar(int len){
		 
		   // There is no default case, so any len outside 0 to 8 leaves the indicators as they
		   // are; the callers keep len within that range.
		   switch(len){
		   
		   case 0: 
			   direct_pad8_8.setVisibility(View.INVISIBLE);
			   direct_pad8_7.setVisibility(View.INVISIBLE);
			   direct_pad8_6.setVisibility(View.INVISIBLE);
			   direct_pad8_5.setVisibility(View.INVISIBLE);
			   direct_pad8_4.setVisibility(View.INVISIBLE);
			   direct_pad8_3.setVisibility(View.INVISIBLE);
			   direct_pad8_2.setVisibility(View.INVISIBLE);
			   direct_pad8_1.setVisibility(View.INVISIBLE);
			   break;
			   
		   // Case 1: only direct_pad8_8 is visible. Each following case shows one more image, so
		   // case 5 shows 8, 7, 6, 5 and 4.
		   case 1:
			   direct_pad8_8.setVisibility(View.VISIBLE);
			   direct_pad8_7.setVisibility(View.INVISIBLE);
			   direct_pad8_6.setVisibility(View.INVISIBLE);
			   direct_pad8_5.setVisibility(View.INVISIBLE);
			   direct_pad8_4.setVisibility(View.INVISIBLE);
			   direct_pad8_3.setVisibility(View.INVISIBLE);
			   direct_pad8_2.setVisibility(View.INVISIBLE);
			   direct_pad8_1.setVisibility(View.INVISIBLE);
			   break;
			   
		   case 2:
			   direct_pad8_8.setVisibility(View.VISIBLE);
			   direct_pad8_7.setVisibility(View.VISIBLE);
			   direct_pad8_6.setVisibility(View.INVISIBLE);
			   direct_pad8_5.setVisibility(View.INVISIBLE);
			   direct_pad8_4.setVisibility(View.INVISIBLE);
			   direct_pad8_3.setVisibility(View.INVISIBLE);
			   direct_pad8_2.setVisibility(View.INVISIBLE);
			   direct_pad8_1.setVisibility(View.INVISIBLE);
			   break;
			   
		   case 3:
			   direct_pad8_8.setVisibility(View.VISIBLE);
			   direct_pad8_7.setVisibility(View.VISIBLE);
			   direct_pad8_6.setVisibility(View.VISIBLE);
			   direct_pad8_5.setVisibility(View.INVISIBLE);
			   direct_pad8_4.setVisibility(View.INVISIBLE);
			   direct_pad8_3.setVisibility(View.INVISIBLE);
			   direct_pad8_2.setVisibility(View.INVISIBLE);
			   direct_pad8_1.setVisibility(View.INVISIBLE);
			   break;
		   
		   case 4:
			   direct_pad8_8.setVisibility(View.VISIBLE);
			   direct_pad8_7.setVisibility(View.VISIBLE);
			   direct_pad8_6.setVisibility(View.VISIBLE);
			   direct_pad8_5.setVisibility(View.VISIBLE);
			   direct_pad8_4.setVisibility(View.INVISIBLE);
			   direct_pad8_3.setVisibility(View.INVISIBLE);
			   direct_pad8_2.setVisibility(View.INVISIBLE);
			   direct_pad8_1.setVisibility(View.INVISIBLE);
			   break;
			   
		   case 5: 
			   direct_pad8_8.setVisibility(View.VISIBLE);
			   direct_pad8_7.setVisibility(View.VISIBLE);
			   direct_pad8_6.setVisibility(View.VISIBLE);
			   direct_pad8_5.setVisibility(View.VISIBLE);
			   direct_pad8_4.setVisibility(View.VISIBLE);
			   direct_pad8_3.setVisibility(View.INVISIBLE);
			   direct_pad8_2.setVisibility(View.INVISIBLE);
			   direct_pad8_1.setVisibility(View.INVISIBLE);
			   break;
			   
		   case 6: 
			   direct_pad8_8.setVisibility(View.VISIBLE);
			   direct_pad8_7.setVisibility(View.VISIBLE);
			   direct_pad8_6.setVisibility(View.VISIBLE);
			   direct_pad8_5.setVisibility(View.VISIBLE);
			   direct_pad8_4.setVisibility(View.VISIBLE);
			   direct_pad8_3.setVisibility(View.VISIBLE);
			   direct_pad8_2.setVisibility(View.INVISIBLE);
			   direct_pad8_1.setVisibility(View.INVISIBLE);
			   break;
			   
		   case 7: 
			   direct_pad8_8.setVisibility(View.VISIBLE);
			   direct_pad8_7.setVisibility(View.VISIBLE);
			   direct_pad8_6.setVisibility(View.VISIBLE);
			   direct_pad8_5.setVisibility(View.VISIBLE);
			   direct_pad8_4.setVisibility(View.VISIBLE);
			   direct_pad8_3.setVisibility(View.VISIBLE);
			   direct_pad8_2.setVisibility(View.VISIBLE);
			   direct_pad8_1.setVisibility(View.INVISIBLE);
			   break;
			   
		   // Case 8 is the largest length the key handlers allow, and all eight indicators are
		   // visible.
		   case 8: 
			   direct_pad8_8.setVisibility(View.VISIBLE);
			   direct_pad8_7.setVisibility(View.VISIBLE);
			   direct_pad8_6.setVisibility(View.VISIBLE);
			   direct_pad8_5.setVisibility(View.VISIBLE);
			   direct_pad8_4.setVisibility(View.VISIBLE);
			   direct_pad8_3.setVisibility(View.VISIBLE);
			   direct_pad8_2.setVisibility(View.VISIBLE);
			   direct_pad8_1.setVisibility(View.VISIBLE);
			   break;
			   
		   }
	   }
	
}
