/*
 * Shows the RFID records held by the host activity's getGSF() object in one of four ListViews, and
 * narrows them by an ID prefix typed on an on-screen key pad of digits 0-9 and letters A-J. The
 * typed prefix lives in SearchInput. Each key press appends to it, redraws it as up to eight image
 * tiles through DisplayID and IndexDigitImage, and rebuilds the two filter lists through
 * updateFilterListView. KB_Mode, set by the open and close buttons, together with whether
 * SearchInput is empty decides which single list is visible: All or Filter, each in a kb-on or
 * kb-off form. The All kb-on list is copied from the All kb-off list, and the Filter kb-off list
 * from the Filter kb-on list, so each pair must be generated in that order. Key presses and
 * touches on the lists call MainActivity.timerService.onTimer04Set(900) again.
 */
package com.drasazo.pma6000;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The host activity must be a MainActivity. mActivity is cast to it for getGSF() and
 * showHomeSubBtnItemTile, and any other host would fail with a ClassCastException at the first
 * cast, which happens in onCreateView.
 */
public class MainG15Fragment extends Fragment {

	/**
	 * Both are set in onAttach and cleared in onDestroy, and both are passed to every adapter
	 * constructor. mContext holds the activity's application context, not the activity itself.
	 */
	private Activity mActivity;
	private Context mContext;
	
	/**
	 * Root layout of the inflated view; onResume and onPause toggle its visibility. It is null
	 * before onCreateView runs and after onDestroy.
	 */
	RelativeLayout mainG15RelativeLayout;
	
	/**
	 * Four lists over the same records, and every handler leaves exactly one of them visible. The
	 * All lists show every record and the Filter lists only those whose ID starts with
	 * SearchInput; the kb-on pair is used while KB_Mode is 1 and the kb-off pair while it is 0.
	 */
	ListView mainG15AllFragmentListViewKbon;
	ListView mainG15AllFragmentListViewKboff;
	ListView mainG15FilterFragmentListViewKbon;
	ListView mainG15FilterFragmentListViewKboff;
	
	/**
	 * Adapter and backing list for the All kb-on view. The list is a field-by-field copy of the
	 * All kb-off list, so it can only be built after that one.
	 */
	MainG15AllKbonFragmentAdapter mainG15AllKbonFragmentAdapter;
	List<MainG15AllKbonFragmentDataObject> mainG15AllKbonFragmentDataObject;
	
	/**
	 * Adapter and list for the All kb-off view, built straight from getGSF().rfidRecords with each
	 * record's 0-based index as its id.
	 */
	MainG15AllKboffFragmentAdapter mainG15AllKboffFragmentAdapter;
	List<MainG15AllKboffFragmentDataObject> mainG15AllKboffFragmentDataObject;
	
	/**
	 * Filter kb-on pair. It is null until updateFilterListView first runs and becomes null again
	 * after addListView, which is why updateFilterListView tests for null before clearing it.
	 */
	MainG15FilterKbonFragmentAdapter mainG15FilterKbonFragmentAdapter;
	List<MainG15FilterKbonFragmentDataObject> mainG15FilterKbonFragmentDataObject;

	/**
	 * Filter kb-off pair, copied from the Filter kb-on list, so it carries the same renumbered
	 * ids.
	 */
	MainG15FilterKboffFragmentAdapter mainG15FilterKboffFragmentAdapter;
	List<MainG15FilterKboffFragmentDataObject> mainG15FilterKboffFragmentDataObject;
	
	/**
	 * Exactly one of these two buttons is visible at a time. Open shows the key pad and sets
	 * KB_Mode to 1; close hides the key pad and sets KB_Mode to 0.
	 */
	Button activity_main_search_kb_open;
	Button activity_main_search_kb_close;
	
	/**
	 * Eight image tiles that draw SearchInput. DisplayID fills them from direct_pad8_8 for the
	 * first character down to direct_pad8_1 for the eighth, and hides the unused ones.
	 */
	ImageView direct_pad8_1;
	ImageView direct_pad8_2;
	ImageView direct_pad8_3;
	ImageView direct_pad8_4;
	ImageView direct_pad8_5;
	ImageView direct_pad8_6;
	ImageView direct_pad8_7;
	ImageView direct_pad8_8;
	
	/**
	 * Page toggles of the key pad. Pressing activity_main_digit hides the digit keys and shows the
	 * letter keys together with activity_main_alphabet; pressing activity_main_alphabet does the
	 * reverse. At most one of the two toggles is visible at a time.
	 */
	Button activity_main_digit;
	Button activity_main_alphabet;
	
	/**
	 * Removes the last character of SearchInput; it is shown when the key pad opens and hidden
	 * when it closes.
	 */
	Button activity_main_delete;
	
	/**
	 * Digit keys, each appending its own character to SearchInput; they are visible on the digit
	 * page of the open key pad.
	 */
	Button activity_main_digit_1;
	Button activity_main_digit_2;
	Button activity_main_digit_3;
	Button activity_main_digit_4;
	Button activity_main_digit_5;
	Button activity_main_digit_6;
	Button activity_main_digit_7;
	Button activity_main_digit_8;
	Button activity_main_digit_9;
	Button activity_main_digit_0;

	/**
	 * Letter keys A to J, each appending its upper-case letter; they are shown only on the letter
	 * page reached through activity_main_digit.
	 */
	Button activity_main_a;
	Button activity_main_b;
	Button activity_main_c;
	Button activity_main_d;
	Button activity_main_e;
	Button activity_main_f;
	Button activity_main_g;
	Button activity_main_h;
	Button activity_main_i;
	Button activity_main_j;
	
	/**
	 * 0 while the key pad is closed and 1 while it is open. Together with whether SearchInput is
	 * empty, it selects which of the four lists is visible.
	 */
	int KB_Mode = 0;
	
	/**
	 * Typed ID prefix, each character taken from 0-9 and A-J, and grown only by key handlers that
	 * stop at SystemSettings.groupRuleFormat.length() characters. The static DigitImages array
	 * below holds one drawable per character in that order, at indices 0 to 19.
	 */
	String SearchInput; 
	//<editor-fold defaultstate="collapsed" desc="Digit">
	static Integer[] DigitImages = {
		R.drawable.direct_pad_0, 
		R.drawable.direct_pad_1, 
		R.drawable.direct_pad_2, 
		R.drawable.direct_pad_3, 
		R.drawable.direct_pad_4, 
		R.drawable.direct_pad_5, 
		R.drawable.direct_pad_6, 
		R.drawable.direct_pad_7, 
		R.drawable.direct_pad_8, 
		R.drawable.direct_pad_9, 
		R.drawable.direct_pad_a, 
		R.drawable.direct_pad_b, 
		R.drawable.direct_pad_c, 
		R.drawable.direct_pad_d, 
		R.drawable.direct_pad_e, 
		R.drawable.direct_pad_f,
		R.drawable.direct_pad_g,
		R.drawable.direct_pad_h,
		R.drawable.direct_pad_i,
		R.drawable.direct_pad_j		
		};
	//</editor-fold>

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, binds every view, builds the All lists and wires all handlers. It
        // then starts with the key pad closed, the All kb-off list visible and no typed
        // characters. It relies on onAttach having set mActivity and mContext, which the fragment
        // lifecycle runs before this method.
        super.onCreateView(inflater, container, savedInstanceState);  
        Log.d("mainG15", "onCreateView");
        
        final View rootView = inflater.inflate(
                R.layout.activity_main_g15_fragment, container, false);

        mainG15RelativeLayout = (RelativeLayout) rootView.findViewById(R.id.activity_main_g15);
        
        // Reset before any handler can read it, since the click handlers and DisplayID call
        // SearchInput.length(), which would throw on null.
        SearchInput = "";
        ((MainActivity)mActivity).getGSF().RfidRecordsDB_OnRefresh();

        // The four lists are looked up once here and kept for the life of the view; later code
        // only replaces their adapters and visibility.
        mainG15AllFragmentListViewKbon = (ListView) rootView.findViewById(R.id.activity_main_g15_all_fragment_listView_kb_on);
        mainG15AllFragmentListViewKboff = (ListView) rootView.findViewById(R.id.activity_main_g15_all_fragment_listView_kb_off);
        mainG15FilterFragmentListViewKbon = (ListView) rootView.findViewById(R.id.activity_main_g15_filter_fragment_listView_kb_on);
        mainG15FilterFragmentListViewKboff = (ListView) rootView.findViewById(R.id.activity_main_g15_filter_fragment_listView_kb_off);
        
        // Order matters here. The All kb-on list is copied from mainG15AllKboffFragmentDataObject,
        // so building it first would iterate a null field and throw. The RfidRecordsDB_OnRefresh
        // call runs before both, and both lists come back empty when getGSF() has no record helper
        // or record list.
        mainG15AllKboffFragmentDataObject  = generateMainG15AllKboffFragmentDataObjects();
        mainG15AllKbonFragmentDataObject  = generateMainG15AllKbonFragmentDataObjects();
        mainG15AllKboffFragmentAdapter = new MainG15AllKboffFragmentAdapter(mActivity, mContext,  mainG15AllKboffFragmentDataObject);
        mainG15AllKbonFragmentAdapter = new MainG15AllKbonFragmentAdapter(mActivity, mContext,  mainG15AllKbonFragmentDataObject);
        mainG15AllFragmentListViewKboff.setAdapter(mainG15AllKboffFragmentAdapter);
        mainG15AllFragmentListViewKbon.setAdapter(mainG15AllKbonFragmentAdapter);
        
        
        // With 6 or more rows the fast-scroll thumb stays on screen; with 0 to 5 it is turned off.
        // For example, 6 records turn it on and 5 leave it off.
        if (mainG15AllKboffFragmentDataObject.size() >= 6) {
        	mainG15AllFragmentListViewKboff.setFastScrollAlwaysVisible(true);
        } else {
        	mainG15AllFragmentListViewKboff.setFastScrollAlwaysVisible(false);
        }
        
        if (mainG15AllKbonFragmentDataObject.size() >= 6) {
        	mainG15AllFragmentListViewKbon.setFastScrollAlwaysVisible(true);
        } else {
        	mainG15AllFragmentListViewKbon.setFastScrollAlwaysVisible(false);
        }
        
        
        // Each of the four lists gets item-click, generic-motion, hover and touch listeners that
        // only call onTimer04Set(900), so any interaction with a list sets that timer again with
        // the same value. The motion listeners return false, so the event is not consumed and the
        // ListView still scrolls and reports item clicks.
        mainG15AllFragmentListViewKboff.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        		MainActivity.timerService.onTimer04Set(900);
            }
        });	
        mainG15AllFragmentListViewKboff.setOnGenericMotionListener(new View.OnGenericMotionListener() {
			@Override
			public boolean onGenericMotion(View view, MotionEvent event) {
				MainActivity.timerService.onTimer04Set(900);
				  return false;
			}
		});
        mainG15AllFragmentListViewKboff.setOnHoverListener(new View.OnHoverListener() {
            @Override
            public boolean onHover(View v, MotionEvent event) {
				MainActivity.timerService.onTimer04Set(900);
                return false;
            }
        });
        mainG15AllFragmentListViewKboff.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
				MainActivity.timerService.onTimer04Set(900);
				return false;
            }
        });
       
        // Same four timer listeners for the All kb-on list.
        mainG15AllFragmentListViewKbon.setOnHoverListener(new View.OnHoverListener() {
            @Override
            public boolean onHover(View v, MotionEvent event) {
				MainActivity.timerService.onTimer04Set(900);
                return false;
            }
        });
        mainG15AllFragmentListViewKbon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
				MainActivity.timerService.onTimer04Set(900);
				return false;
            }
        });
        mainG15AllFragmentListViewKbon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MainActivity.timerService.onTimer04Set(900);
            }
        });
        mainG15AllFragmentListViewKbon.setOnGenericMotionListener(new View.OnGenericMotionListener() {
			@Override
			public boolean onGenericMotion(View view, MotionEvent event) {
				MainActivity.timerService.onTimer04Set(900);
				return false;
			}
		});

        
        
        // Same listeners for both Filter lists. They are attached once here even though the
        // adapters of these lists are replaced on every key press, because listeners belong to the
        // ListView, not to its adapter.
        mainG15FilterFragmentListViewKbon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        		MainActivity.timerService.onTimer04Set(900);
            }
        });
        mainG15FilterFragmentListViewKbon.setOnGenericMotionListener(new View.OnGenericMotionListener() {
			@Override
			public boolean onGenericMotion(View view, MotionEvent event) {
				MainActivity.timerService.onTimer04Set(900);
				return false;
			}
		});
        mainG15FilterFragmentListViewKbon.setOnHoverListener(new View.OnHoverListener() {
            @Override
            public boolean onHover(View v, MotionEvent event) {
				MainActivity.timerService.onTimer04Set(900);
                return false;
            }
        });
        mainG15FilterFragmentListViewKbon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
				MainActivity.timerService.onTimer04Set(900);
				return false;
            }
        });        
        
        mainG15FilterFragmentListViewKboff.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        		MainActivity.timerService.onTimer04Set(900);
            }
        });
        mainG15FilterFragmentListViewKboff.setOnGenericMotionListener(new View.OnGenericMotionListener() {
			@Override
			public boolean onGenericMotion(View view, MotionEvent event) {
				MainActivity.timerService.onTimer04Set(900);
				return false;
			}
		});
        mainG15FilterFragmentListViewKboff.setOnHoverListener(new View.OnHoverListener() {
            @Override
            public boolean onHover(View v, MotionEvent event) {
        		MainActivity.timerService.onTimer04Set(900);
                return false;
            }
        });
        mainG15FilterFragmentListViewKboff.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
				MainActivity.timerService.onTimer04Set(900);
				return false;
            }
        });        

        
        // Initial list state, matching KB_Mode 0 with an empty SearchInput: only the All kb-off
        // list is visible.
        mainG15AllFragmentListViewKboff.setVisibility(View.VISIBLE);
        mainG15AllFragmentListViewKbon.setVisibility(View.INVISIBLE);
        mainG15FilterFragmentListViewKboff.setVisibility(View.INVISIBLE);
        mainG15FilterFragmentListViewKbon.setVisibility(View.INVISIBLE);
        
        
        // Key pad open and close buttons; open starts visible because the key pad starts closed.
        activity_main_search_kb_open = (Button) rootView.findViewById(R.id.activity_main_search_kb_open);
        activity_main_search_kb_close = (Button) rootView.findViewById(R.id.activity_main_search_kb_close);
        
        activity_main_search_kb_open.setVisibility(View.VISIBLE);
        activity_main_search_kb_close.setVisibility(View.INVISIBLE);
        
        // Set here as well as in the field initializer, because a view created again on the same
        // fragment instance would otherwise keep the mode from the previous view.
        KB_Mode=0;
        
        // Opens the key pad on the digit page. The key fields used in this listener are assigned
        // further down in this method, which works because the listener only runs on a click after
        // onCreateView has returned.
        activity_main_search_kb_open.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				activity_main_search_kb_open.setVisibility(View.INVISIBLE);
				activity_main_search_kb_close.setVisibility(View.VISIBLE);
				KB_Mode=1;
				activity_main_digit.setVisibility(View.VISIBLE);
				activity_main_alphabet.setVisibility(View.INVISIBLE);
				activity_main_delete.setVisibility(View.VISIBLE);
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
				// An empty input shows the unfiltered kb-on list. Otherwise the Filter kb-on list
				// is shown; its contents were last rebuilt by updateFilterListView when
				// SearchInput last changed to a non-empty value, so it is not rebuilt here.
				if (SearchInput.length()==0) {
					mainG15AllFragmentListViewKboff.setVisibility(View.INVISIBLE);
					mainG15AllFragmentListViewKbon.setVisibility(View.VISIBLE);
					mainG15FilterFragmentListViewKboff.setVisibility(View.INVISIBLE);
					mainG15FilterFragmentListViewKbon.setVisibility(View.INVISIBLE);	
				} else {
					mainG15AllFragmentListViewKboff.setVisibility(View.INVISIBLE);
					mainG15AllFragmentListViewKbon.setVisibility(View.INVISIBLE);
					mainG15FilterFragmentListViewKboff.setVisibility(View.INVISIBLE);
					mainG15FilterFragmentListViewKbon.setVisibility(View.VISIBLE);
				}
			}
		});
        // Closes the key pad, hiding both toggles, delete and every key, and switches the visible
        // list to the kb-off form of the same view.
        activity_main_search_kb_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				activity_main_search_kb_open.setVisibility(View.VISIBLE);
				activity_main_search_kb_close.setVisibility(View.INVISIBLE);
				KB_Mode=0;
				activity_main_digit.setVisibility(View.INVISIBLE);
				activity_main_alphabet.setVisibility(View.INVISIBLE);
				activity_main_delete.setVisibility(View.INVISIBLE);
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
				// Same choice as on open, but using the kb-off twin: All kb-off for an empty
				// input, Filter kb-off otherwise.
				if (SearchInput.length()==0) {
					mainG15AllFragmentListViewKboff.setVisibility(View.VISIBLE);
					mainG15AllFragmentListViewKbon.setVisibility(View.INVISIBLE);
					mainG15FilterFragmentListViewKboff.setVisibility(View.INVISIBLE);
					mainG15FilterFragmentListViewKbon.setVisibility(View.INVISIBLE);					
				} else {
					mainG15AllFragmentListViewKboff.setVisibility(View.INVISIBLE);
					mainG15AllFragmentListViewKbon.setVisibility(View.INVISIBLE);
					mainG15FilterFragmentListViewKboff.setVisibility(View.VISIBLE);
					mainG15FilterFragmentListViewKbon.setVisibility(View.INVISIBLE);
				}
			}
		});
        
        
        // The tiles are bound here only. The DisplayID call at the end of this method hides all of
        // them, since the input is empty at that point.
        direct_pad8_8 = (ImageView) rootView.findViewById(R.id.direct_pad8_8);
        direct_pad8_7 = (ImageView) rootView.findViewById(R.id.direct_pad8_7);
        direct_pad8_6 = (ImageView) rootView.findViewById(R.id.direct_pad8_6);
        direct_pad8_5 = (ImageView) rootView.findViewById(R.id.direct_pad8_5);
        direct_pad8_4 = (ImageView) rootView.findViewById(R.id.direct_pad8_4);
        direct_pad8_3 = (ImageView) rootView.findViewById(R.id.direct_pad8_3);
        direct_pad8_2 = (ImageView) rootView.findViewById(R.id.direct_pad8_2);
        direct_pad8_1 = (ImageView) rootView.findViewById(R.id.direct_pad8_1);

        // The toggles and delete are bound after the open and close listeners were created; those
        // listeners only read these fields when clicked.
        activity_main_digit = (Button) rootView.findViewById(R.id.activity_main_digit);
        activity_main_alphabet = (Button) rootView.findViewById(R.id.activity_main_alphabet);
        activity_main_delete = (Button) rootView.findViewById(R.id.activity_main_delete);

        // Toggles, delete and all keys start hidden, matching the closed key pad of KB_Mode 0.
        activity_main_digit.setVisibility(View.INVISIBLE);
        activity_main_alphabet.setVisibility(View.INVISIBLE);
        activity_main_delete.setVisibility(View.INVISIBLE);

        activity_main_digit_1 = (Button) rootView.findViewById(R.id.activity_main_digit_1);
        activity_main_digit_2 = (Button) rootView.findViewById(R.id.activity_main_digit_2);
        activity_main_digit_3 = (Button) rootView.findViewById(R.id.activity_main_digit_3);
        activity_main_digit_4 = (Button) rootView.findViewById(R.id.activity_main_digit_4);
        activity_main_digit_5 = (Button) rootView.findViewById(R.id.activity_main_digit_5);
        activity_main_digit_6 = (Button) rootView.findViewById(R.id.activity_main_digit_6);
        activity_main_digit_7 = (Button) rootView.findViewById(R.id.activity_main_digit_7);
        activity_main_digit_8 = (Button) rootView.findViewById(R.id.activity_main_digit_8);
        activity_main_digit_9 = (Button) rootView.findViewById(R.id.activity_main_digit_9);
        activity_main_digit_0 = (Button) rootView.findViewById(R.id.activity_main_digit_0);
        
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

        activity_main_a = (Button) rootView.findViewById(R.id.activity_main_a);
        activity_main_b = (Button) rootView.findViewById(R.id.activity_main_b);
        activity_main_c = (Button) rootView.findViewById(R.id.activity_main_c);
        activity_main_d = (Button) rootView.findViewById(R.id.activity_main_d);
        activity_main_e = (Button) rootView.findViewById(R.id.activity_main_e);
        activity_main_f = (Button) rootView.findViewById(R.id.activity_main_f);
        activity_main_g = (Button) rootView.findViewById(R.id.activity_main_g);
        activity_main_h = (Button) rootView.findViewById(R.id.activity_main_h);
        activity_main_i = (Button) rootView.findViewById(R.id.activity_main_i);
        activity_main_j = (Button) rootView.findViewById(R.id.activity_main_j);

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
        
        // Delete does nothing on an empty input. Removing the only character goes back to the All
        // list for the current mode without rebuilding the filter lists. Removing one of several
        // characters trims the last one and rebuilds them; for example, "12A" becomes "12" and the
        // Filter list then holds the IDs starting with 12.
        activity_main_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				if (!(SearchInput.length()==0)) {
					if (SearchInput.length()==1) {
						SearchInput ="";
						DisplayID();
						
				        // SearchInput was just emptied, so the length test is already true and
				        // KB_Mode alone picks the All kb-on or kb-off list.
				        if ((KB_Mode==1) && SearchInput.length()==0) {
					        mainG15AllFragmentListViewKboff.setVisibility(View.INVISIBLE);
					        mainG15AllFragmentListViewKbon.setVisibility(View.VISIBLE);
					        mainG15FilterFragmentListViewKboff.setVisibility(View.INVISIBLE);
					        mainG15FilterFragmentListViewKbon.setVisibility(View.INVISIBLE);
				        } else if ((KB_Mode==0) && SearchInput.length()==0) {
					        mainG15AllFragmentListViewKboff.setVisibility(View.VISIBLE);
					        mainG15AllFragmentListViewKbon.setVisibility(View.INVISIBLE);
					        mainG15FilterFragmentListViewKboff.setVisibility(View.INVISIBLE);
					        mainG15FilterFragmentListViewKbon.setVisibility(View.INVISIBLE);
				        } 
					} else {
						// substring(0, temp_len - 1) drops the final character. temp_len is at
						// least 2 in this branch, so the result keeps at least one character and
						// the Filter view stays in use.
						int temp_len = SearchInput.length();
						String temp = SearchInput.substring(0, temp_len-1);
						SearchInput = temp;
						DisplayID();
						updateFilterListView();
					}
				} 
			}
		}); 
        // Switches the key pad from the digit page to the letter page: the digit keys and this
        // toggle are hidden, and the letter keys A to J plus the alphabet toggle are shown.
        // SearchInput and the lists are left unchanged.
        activity_main_digit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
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
        // Reverse switch, back to the digit page, with the letter keys and this toggle hidden.
        activity_main_alphabet.setOnClickListener(new View.OnClickListener() {
			@Override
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
        
        // Every key handler follows the same steps: play the sound, set the timer, then append
        // unless SearchInput already has groupRuleFormat.length() characters, redraw the tiles and
        // rebuild the filter lists. With a 4-character format and the input "12A", pressing 5
        // gives "12A5"; the next press finds equal lengths and is ignored, with no redraw and no
        // rebuild.
        activity_main_digit_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				if (!(SearchInput.length()==SystemSettings.groupRuleFormat.length())) {
					SearchInput += "1";
					DisplayID();
					updateFilterListView();
				} 
			}
		});
        activity_main_digit_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				if (!(SearchInput.length()==SystemSettings.groupRuleFormat.length())) {
					SearchInput += "2";
					DisplayID();
					updateFilterListView();
				} 
			}
		});
        activity_main_digit_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				if (!(SearchInput.length()==SystemSettings.groupRuleFormat.length())) {
					SearchInput += "3";
					DisplayID();
					updateFilterListView();
				} 
			}
		});
        activity_main_digit_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				if (!(SearchInput.length()==SystemSettings.groupRuleFormat.length())) {
					SearchInput += "4";
					DisplayID();
					updateFilterListView();
				} 
			}
		});
        activity_main_digit_5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				if (!(SearchInput.length()==SystemSettings.groupRuleFormat.length())) {
					SearchInput += "5";
					DisplayID();
					updateFilterListView();
				} 
			}
		});
        activity_main_digit_6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				if (!(SearchInput.length()==SystemSettings.groupRuleFormat.length())) {
					SearchInput += "6";
					DisplayID();
					updateFilterListView();
				} 
			}
		});
        activity_main_digit_7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				if (!(SearchInput.length()==SystemSettings.groupRuleFormat.length())) {
					SearchInput += "7";
					DisplayID();
					updateFilterListView();
				} 
			}
		});
        activity_main_digit_8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				if (!(SearchInput.length()==SystemSettings.groupRuleFormat.length())) {
					SearchInput += "8";
					DisplayID();
					updateFilterListView();
				} 
			}
		});
        activity_main_digit_9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				if (!(SearchInput.length()==SystemSettings.groupRuleFormat.length())) {
					SearchInput += "9";
					DisplayID();
					updateFilterListView();
				} 
			}
		});
        activity_main_digit_0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				if (!(SearchInput.length()==SystemSettings.groupRuleFormat.length())) {
					SearchInput += "0";
					DisplayID();
					updateFilterListView();
				} 
			}
		});
        // The letter keys use the same length guard and append upper-case letters, which
        // IndexDigitImage maps to image indices 10 to 19.
        activity_main_a.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				if (!(SearchInput.length()==SystemSettings.groupRuleFormat.length())) {
					SearchInput += "A";
					DisplayID();
					updateFilterListView();
				} 
			}
		});
        activity_main_b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				if (!(SearchInput.length()==SystemSettings.groupRuleFormat.length())) {
					SearchInput += "B";
					DisplayID();
					updateFilterListView();
				} 
			}
		});
        activity_main_c.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				if (!(SearchInput.length()==SystemSettings.groupRuleFormat.length())) {
					SearchInput += "C";
					DisplayID();
					updateFilterListView();
				} 
			}
		});
        activity_main_d.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				if (!(SearchInput.length()==SystemSettings.groupRuleFormat.length())) {
					SearchInput += "D";
					DisplayID();
					updateFilterListView();
				} 
			}
		});
        activity_main_e.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				if (!(SearchInput.length()==SystemSettings.groupRuleFormat.length())) {
					SearchInput += "E";
					DisplayID();
					updateFilterListView();
				} 
			}
		});
        activity_main_f.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				if (!(SearchInput.length()==SystemSettings.groupRuleFormat.length())) {
					SearchInput += "F";
					DisplayID();
					updateFilterListView();
				} 
			}
		});
        activity_main_g.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				if (!(SearchInput.length()==SystemSettings.groupRuleFormat.length())) {
					SearchInput += "G";
					DisplayID();
					updateFilterListView();
				} 
			}
		});
        activity_main_h.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				if (!(SearchInput.length()==SystemSettings.groupRuleFormat.length())) {
					SearchInput += "H";
					DisplayID();
					updateFilterListView();
				} 
			}
		});
        activity_main_i.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				if (!(SearchInput.length()==SystemSettings.groupRuleFormat.length())) {
					SearchInput += "I";
					DisplayID();
					updateFilterListView();
				} 
			}
		});
        activity_main_j.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				if (!(SearchInput.length()==SystemSettings.groupRuleFormat.length())) {
					SearchInput += "J";
					DisplayID();
					updateFilterListView();
				} 
			}
		});
        
        // Hides all eight tiles, since SearchInput is empty at this point.
        DisplayID();
        
        // Calls onTimer04Set(900) once when the view is created, the same call every later key
        // press and list interaction makes.
        MainActivity.timerService.onTimer04Set(900);

        return rootView;
    }

	/**
	 * Runs before onCreateView and stores the host activity and its application context, which the
	 * list builders, the casts to MainActivity and the adapters need.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.d("mainG15", "onAttach");
		mContext = activity.getApplicationContext();
		mActivity = activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("mainG15", "onCreate");
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d("mainG15", "onActivityCreated");
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Log.d("mainG15", "onStart");
	}
	
	/**
	 * Shows the root layout again after onPause hid it, calls onTimer01Set(1) and sets
	 * SystemSettings.gFragment to true. The null check covers the layout field, which is only
	 * assigned in onCreateView and cleared in onDestroy.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Log.d("mainG15", "onResume");
		if (mainG15RelativeLayout != null) {
			Log.d("mainG15", "<<<<< SHOW >>>>>");
			mainG15RelativeLayout.setVisibility(View.VISIBLE);
		}
		
		MainActivity.timerService.onTimer01Set(1);
        SystemSettings.gFragment=true;
	}
	
	/**
	 * Hides the root layout while the fragment is paused; SystemSettings.gFragment is left as
	 * onResume set it.
	 */
	@Override
	public void onPause() {
		super.onPause();
		Log.d("mainG15", "onPause");
		if (mainG15RelativeLayout != null) {
			Log.d("mainG15", "<<<<< HIDE >>>>>");
			mainG15RelativeLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		Log.d("mainG15", "onStop");
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.d("mainG15", "onDestroyView");
	}
	
	/**
	 * Drops the activity, context and root layout references. After this, any method that casts
	 * mActivity or builds an adapter would work on null.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("mainG15", "onDestroy");
		
		mContext = null;
		mActivity = null;
		mainG15RelativeLayout = null;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		Log.d("mainG15", "onDetach");
	}

	
	/**
	 * Maps the character of SearchInput at index to its position in DigitImages: '0' to '9' give 0
	 * to 9 and 'A' to 'J' give 10 to 19, so 'C' gives 12 and thus direct_pad_c. Any other
	 * character matches no case and gives 0. The index must be below SearchInput.length(), or
	 * charAt throws StringIndexOutOfBoundsException.
	 */
	public int IndexDigitImage(int index) {
		char x = SearchInput.charAt(index);
		int ret = 0;
		
		switch (x) {
		case '0':
			ret = 0;
			break;
		case '1':
			ret = 1;
			break;
		case '2':
			ret = 2;
			break;
		case '3':
			ret = 3;
			break;
		case '4':
			ret = 4;
			break;
		case '5':
			ret = 5;
			break;
		case '6':
			ret = 6;
			break;
		case '7':
			ret = 7;
			break;
		case '8':
			ret = 8;
			break;
		case '9':
			ret = 9;
			break;
			
		case 'A':
			ret = 10;
			break;
		case 'B':
			ret = 11;
			break;
		case 'C':
			ret = 12;
			break;
		case 'D':
			ret = 13;
			break;
		case 'E':
			ret = 14;
			break;
		case 'F':
			ret = 15;
			break;
		case 'G':
			ret = 16;
			break;
		case 'H':
			ret = 17;
			break;
		case 'I':
			ret = 18;
			break;
		case 'J':
			ret = 19;
			break;
		}
		
		return ret;
	}
	
	/**
	 * Draws SearchInput on the eight tiles. For a length n from 0 to 8, it sets the background of
	 * the first n tiles, counting down from direct_pad8_8, shows them and hides the rest. For
	 * "3C", direct_pad8_8 gets DigitImages[3], direct_pad8_7 gets DigitImages[12], and
	 * direct_pad8_6 to direct_pad8_1 are hidden. A length above 8 matches no case and leaves the
	 * tiles as they were.
	 */
	public void DisplayID() {
		int i = SearchInput.length();

		
		switch (i) {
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
		case 1:
			direct_pad8_8.setBackgroundResource(DigitImages[IndexDigitImage(0)]);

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
			direct_pad8_8.setBackgroundResource(DigitImages[IndexDigitImage(0)]);
			direct_pad8_7.setBackgroundResource(DigitImages[IndexDigitImage(1)]);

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
			direct_pad8_8.setBackgroundResource(DigitImages[IndexDigitImage(0)]);
			direct_pad8_7.setBackgroundResource(DigitImages[IndexDigitImage(1)]);
			direct_pad8_6.setBackgroundResource(DigitImages[IndexDigitImage(2)]);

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
			direct_pad8_8.setBackgroundResource(DigitImages[IndexDigitImage(0)]);
			direct_pad8_7.setBackgroundResource(DigitImages[IndexDigitImage(1)]);
			direct_pad8_6.setBackgroundResource(DigitImages[IndexDigitImage(2)]);
			direct_pad8_5.setBackgroundResource(DigitImages[IndexDigitImage(3)]);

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
			direct_pad8_8.setBackgroundResource(DigitImages[IndexDigitImage(0)]);
			direct_pad8_7.setBackgroundResource(DigitImages[IndexDigitImage(1)]);
			direct_pad8_6.setBackgroundResource(DigitImages[IndexDigitImage(2)]);
			direct_pad8_5.setBackgroundResource(DigitImages[IndexDigitImage(3)]);
			direct_pad8_4.setBackgroundResource(DigitImages[IndexDigitImage(4)]);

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
			direct_pad8_8.setBackgroundResource(DigitImages[IndexDigitImage(0)]);
			direct_pad8_7.setBackgroundResource(DigitImages[IndexDigitImage(1)]);
			direct_pad8_6.setBackgroundResource(DigitImages[IndexDigitImage(2)]);
			direct_pad8_5.setBackgroundResource(DigitImages[IndexDigitImage(3)]);
			direct_pad8_4.setBackgroundResource(DigitImages[IndexDigitImage(4)]);
			direct_pad8_3.setBackgroundResource(DigitImages[IndexDigitImage(5)]);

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
			direct_pad8_8.setBackgroundResource(DigitImages[IndexDigitImage(0)]);
			direct_pad8_7.setBackgroundResource(DigitImages[IndexDigitImage(1)]);
			direct_pad8_6.setBackgroundResource(DigitImages[IndexDigitImage(2)]);
			direct_pad8_5.setBackgroundResource(DigitImages[IndexDigitImage(3)]);
			direct_pad8_4.setBackgroundResource(DigitImages[IndexDigitImage(4)]);
			direct_pad8_3.setBackgroundResource(DigitImages[IndexDigitImage(5)]);
			direct_pad8_2.setBackgroundResource(DigitImages[IndexDigitImage(6)]);

			direct_pad8_8.setVisibility(View.VISIBLE);
			direct_pad8_7.setVisibility(View.VISIBLE);
			direct_pad8_6.setVisibility(View.VISIBLE);
			direct_pad8_5.setVisibility(View.VISIBLE);
			direct_pad8_4.setVisibility(View.VISIBLE);
			direct_pad8_3.setVisibility(View.VISIBLE);
			direct_pad8_2.setVisibility(View.VISIBLE);
			direct_pad8_1.setVisibility(View.INVISIBLE);
			break;
		case 8:
			direct_pad8_8.setBackgroundResource(DigitImages[IndexDigitImage(0)]);
			direct_pad8_7.setBackgroundResource(DigitImages[IndexDigitImage(1)]);
			direct_pad8_6.setBackgroundResource(DigitImages[IndexDigitImage(2)]);
			direct_pad8_5.setBackgroundResource(DigitImages[IndexDigitImage(3)]);
			direct_pad8_4.setBackgroundResource(DigitImages[IndexDigitImage(4)]);
			direct_pad8_3.setBackgroundResource(DigitImages[IndexDigitImage(5)]);
			direct_pad8_2.setBackgroundResource(DigitImages[IndexDigitImage(6)]);
			direct_pad8_1.setBackgroundResource(DigitImages[IndexDigitImage(7)]);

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
	
	/**
	 * Builds one kb-off row per entry of getGSF().rfidRecords, in list order, using the 0-based
	 * index as the id, so the first record gets id 0. It returns an empty list when either the
	 * record helper or the record list is null, and the callers' size checks and the kb-on copy
	 * then work on that empty list.
	 */
	private List<MainG15AllKboffFragmentDataObject> generateMainG15AllKboffFragmentDataObjects() {
		List<MainG15AllKboffFragmentDataObject> allData = new ArrayList<MainG15AllKboffFragmentDataObject>();

		// This test runs before the loop, so a record store that is not loaded gives an empty list
		// instead of a NullPointerException on rfidRecords.size().
		if (((MainActivity)mActivity).getGSF().rfidRecordsDBHlp==null || ((MainActivity)mActivity).getGSF().rfidRecords==null) return allData;
		// Each field goes through getGSF().rfidRecords.get(i) again, so all eleven values come
		// from the same record at index i.
		for (int i = 0; i < ((MainActivity)mActivity).getGSF().rfidRecords.size(); i++) {
			
			long dateTime = Long.valueOf(((MainActivity)mActivity).getGSF().rfidRecords.get(i).getDateTime());
		    String namex = ((MainActivity)mActivity).getGSF().rfidRecords.get(i).getName();
		    String ModelIDx = ((MainActivity)mActivity).getGSF().rfidRecords.get(i).getModelID();
		    String ModelSubIDx =((MainActivity)mActivity).getGSF().rfidRecords.get(i).getModelSubID();
		    String IDx =((MainActivity)mActivity).getGSF().rfidRecords.get(i).getID();
		    String SubIDx =((MainActivity)mActivity).getGSF().rfidRecords.get(i).getSubID();
		    String CardTypex =((MainActivity)mActivity).getGSF().rfidRecords.get(i).getCardType();
		    String CardTypeIDx =((MainActivity)mActivity).getGSF().rfidRecords.get(i).getCardTypeID(); 
		    String CardIDx =((MainActivity)mActivity).getGSF().rfidRecords.get(i).getCardID();
		    String CardSeqx =((MainActivity)mActivity).getGSF().rfidRecords.get(i).getCardSeq(); 
		    String CardNoResultx =((MainActivity)mActivity).getGSF().rfidRecords.get(i).getCardNoResult();
		    // The constructor takes index, date-time, name, model ID, model sub ID, ID, sub ID,
		    // card type, card type ID, card ID, sequence and result in this order; every copy
		    // method below passes the fields in the same order.
		    MainG15AllKboffFragmentDataObject singleObject = new MainG15AllKboffFragmentDataObject(i,dateTime, namex, ModelIDx, ModelSubIDx, IDx,SubIDx,  CardTypex,CardTypeIDx, CardIDx, CardSeqx,CardNoResultx);
		    allData.add(singleObject);
		}
		
		return allData;
	}
	
	/**
	 * Copies every All kb-off row into a kb-on row with the same id and fields. It reads the field
	 * rather than a parameter, so mainG15AllKboffFragmentDataObject must already be assigned; an
	 * empty kb-off list gives an empty result.
	 */
	private List<MainG15AllKbonFragmentDataObject> generateMainG15AllKbonFragmentDataObjects() {
		List<MainG15AllKbonFragmentDataObject> allData = new ArrayList<MainG15AllKbonFragmentDataObject>();

		for (MainG15AllKboffFragmentDataObject s : mainG15AllKboffFragmentDataObject) {
			MainG15AllKbonFragmentDataObject singleObject = new MainG15AllKbonFragmentDataObject(s.getId(),s.getDateTime(), s.getName(), s.getModelID(), s.getModelSubID(), s.getID(), s.getSubID(),  s.getCardType(),s.getCardTypeID(), s.getCardID(), s.getCardSeq(),s.getCardNoResult());
		    allData.add(singleObject);
		}
		return allData;
	}

	/**
	 * Filter ids are renumbered from 0 in match order, as the All lists use the 0-based record
	 * index; the adapters show id + 1. An empty SearchInput matches every record.
	 */
	private List<MainG15FilterKbonFragmentDataObject> generateMainG15FilterKbonFragmentDataObjects() {
		List<MainG15FilterKbonFragmentDataObject> allData = new ArrayList<MainG15FilterKbonFragmentDataObject>();
			
		int j=0;		
		// len is the prefix length. substring(0, len) cuts each record ID to that many characters,
		// so compareTo returning 0 means the ID starts with SearchInput. With "12", the ID "12A5"
		// is cut to "12" and matches, while "13A5" is cut to "13" and is skipped.
		int len = SearchInput.length();
		for (MainG15AllKboffFragmentDataObject s : mainG15AllKboffFragmentDataObject) {
			if ((SearchInput.compareTo(s.getID().substring(0, len)) == 0)) {
				
				// Example: if records 2 and 7 of the All list are the only matches, they become
				// rows with ids 0 and 1.
				MainG15FilterKbonFragmentDataObject singleObject = new MainG15FilterKbonFragmentDataObject(j++,s.getDateTime(), s.getName(), s.getModelID(), s.getModelSubID(), s.getID(), s.getSubID(),  s.getCardType(),s.getCardTypeID(), s.getCardID(), s.getCardSeq(), s.getCardNoResult());
			    allData.add(singleObject);
			}

		}
		return allData;
	}
	
	/**
	 * Copies the Filter kb-on rows into kb-off rows, keeping their ids. It reads
	 * mainG15FilterKbonFragmentDataObject, so updateFilterListView builds the kb-on list first.
	 */
	private List<MainG15FilterKboffFragmentDataObject> generateMainG15FilterKboffFragmentDataObjects() {
		List<MainG15FilterKboffFragmentDataObject> allData = new ArrayList<MainG15FilterKboffFragmentDataObject>();

		for (MainG15FilterKbonFragmentDataObject s : mainG15FilterKbonFragmentDataObject) {
			MainG15FilterKboffFragmentDataObject singleObject = new MainG15FilterKboffFragmentDataObject(s.getId(),s.getDateTime(), s.getName(), s.getModelID(), s.getModelSubID(), s.getID(), s.getSubID(),  s.getCardType(),s.getCardTypeID(), s.getCardID(), s.getCardSeq(), s.getCardNoResult());
		    allData.add(singleObject);
		}
		return allData;
	}
	
    /**
     * Rebuilds both Filter lists from the current SearchInput and the All kb-off list, gives each
     * ListView a new adapter and updates fast scroll. It then shows the Filter list that matches
     * KB_Mode and hides the other three. The key handlers and the delete handler call it after
     * each change that leaves SearchInput non-empty.
     */
    public void updateFilterListView() {
		
    	mainG15FilterKbonFragmentAdapter = null;
    	mainG15FilterKboffFragmentAdapter = null;
		
		// The null checks are needed because both lists are null before the first call and after
		// addListView; otherwise the old lists are emptied in place before new ones replace them.
		if (mainG15FilterKbonFragmentDataObject!=null) mainG15FilterKbonFragmentDataObject.clear();
		if (mainG15FilterKboffFragmentDataObject!=null) mainG15FilterKboffFragmentDataObject.clear();
		
		// System.gc() is only a request to the runtime to collect; nothing below depends on
		// whether it runs.
		System.gc();
		
    	// Kb-on first, because the kb-off list is copied from it in the next step.
    	mainG15FilterKbonFragmentDataObject = generateMainG15FilterKbonFragmentDataObjects();
    	mainG15FilterKbonFragmentAdapter = new MainG15FilterKbonFragmentAdapter(mActivity, mContext, mainG15FilterKbonFragmentDataObject);

    	mainG15FilterKboffFragmentDataObject = generateMainG15FilterKboffFragmentDataObjects();
    	mainG15FilterKboffFragmentAdapter = new MainG15FilterKboffFragmentAdapter(mActivity, mContext, mainG15FilterKboffFragmentDataObject);

    	mainG15FilterFragmentListViewKbon.setAdapter(mainG15FilterKbonFragmentAdapter);
    	mainG15FilterFragmentListViewKboff.setAdapter(mainG15FilterKboffFragmentAdapter);

    	
        // Same threshold as the All lists: 6 or more matches keep the fast-scroll thumb visible,
        // and 0 to 5 turn it off.
        if (mainG15FilterKbonFragmentDataObject.size() >= 6) {
        	mainG15FilterFragmentListViewKbon.setFastScrollAlwaysVisible(true);
        } else {
        	mainG15FilterFragmentListViewKbon.setFastScrollAlwaysVisible(false);
        }
        
        if (mainG15FilterKboffFragmentDataObject.size() >= 6) {
        	mainG15FilterFragmentListViewKboff.setFastScrollAlwaysVisible(true);
        } else {
        	mainG15FilterFragmentListViewKboff.setFastScrollAlwaysVisible(false);
        }
        
        // KB_Mode 1 shows the Filter kb-on list and any other value the Filter kb-off list; only
        // the adapter of the shown list is notified.
        if (KB_Mode==1) {
			mainG15AllFragmentListViewKboff.setVisibility(View.INVISIBLE);
			mainG15AllFragmentListViewKbon.setVisibility(View.INVISIBLE);
			mainG15FilterFragmentListViewKboff.setVisibility(View.INVISIBLE);
        	mainG15FilterFragmentListViewKbon.setVisibility(View.VISIBLE); 
        	
        	mainG15FilterKbonFragmentAdapter.notifyDataSetChanged();
        } else {
			mainG15AllFragmentListViewKboff.setVisibility(View.INVISIBLE);
			mainG15AllFragmentListViewKbon.setVisibility(View.INVISIBLE);
        	mainG15FilterFragmentListViewKboff.setVisibility(View.VISIBLE);
        	mainG15FilterFragmentListViewKbon.setVisibility(View.INVISIBLE);
        	
        	mainG15FilterKboffFragmentAdapter.notifyDataSetChanged();
        } 
	}
	
	/**
	 * Resets the screen to its initial state. It clears the input, refreshes the records, closes
	 * the key pad, hides every key and rebuilds both All lists. The filter lists are set to
	 * null here and are generated again on the next key press.
	 */
	public void addListView() {
		
		// Cleared first, so DisplayID at the end hides every tile and the All kb-off list is the
		// right one to show.
		SearchInput = "";
		
		((MainActivity)mActivity).getGSF().RfidRecordsDB_OnRefresh();
		
		((MainActivity)mActivity).showHomeSubBtnItemTile(5);
		
		mainG15AllKbonFragmentAdapter = null;
		if (mainG15AllKbonFragmentDataObject!=null) mainG15AllKbonFragmentDataObject.clear();
		mainG15AllKbonFragmentDataObject = null;
		
		mainG15AllKboffFragmentAdapter = null;
		if (mainG15AllKboffFragmentDataObject!=null) mainG15AllKboffFragmentDataObject.clear();
		mainG15AllKboffFragmentDataObject = null;
		
		mainG15FilterKbonFragmentAdapter = null;
		if (mainG15FilterKbonFragmentDataObject!=null) mainG15FilterKbonFragmentDataObject.clear();
		mainG15FilterKbonFragmentDataObject = null;
		
		mainG15FilterKboffFragmentAdapter = null;
		if (mainG15FilterKboffFragmentDataObject!=null) mainG15FilterKboffFragmentDataObject.clear();
		mainG15FilterKboffFragmentDataObject = null;
		
		// Only a request to the runtime to collect; the rebuild below does not depend on it.
		System.gc();

		// Kb-off list and adapter first, because generateMainG15AllKbonFragmentDataObjects reads
		// this field, which was just set to null and would throw there otherwise.
		mainG15AllKboffFragmentDataObject  = generateMainG15AllKboffFragmentDataObjects();
		mainG15AllKboffFragmentAdapter = new MainG15AllKboffFragmentAdapter(mActivity, mContext,  mainG15AllKboffFragmentDataObject);
        mainG15AllFragmentListViewKboff.setAdapter(mainG15AllKboffFragmentAdapter);
		mainG15AllKbonFragmentDataObject  = generateMainG15AllKbonFragmentDataObjects();
		mainG15AllKbonFragmentAdapter = new MainG15AllKbonFragmentAdapter(mActivity, mContext,  mainG15AllKbonFragmentDataObject);
        mainG15AllFragmentListViewKbon.setAdapter(mainG15AllKbonFragmentAdapter);
        
        // Same 6-row rule for the fast-scroll thumb as in onCreateView, applied to both rebuilt
        // All lists.
        if (mainG15AllKbonFragmentDataObject.size() >= 6) {
        	mainG15AllFragmentListViewKbon.setFastScrollAlwaysVisible(true);
        } else {
        	mainG15AllFragmentListViewKbon.setFastScrollAlwaysVisible(false);
        }
        
        if (mainG15AllKboffFragmentDataObject.size() >= 6) {
        	mainG15AllFragmentListViewKboff.setFastScrollAlwaysVisible(true);
        } else {
        	mainG15AllFragmentListViewKboff.setFastScrollAlwaysVisible(false);
        }
        
        // Back to the state onCreateView starts with: only the All kb-off list visible, the open
        // button shown and KB_Mode 0.
        mainG15AllFragmentListViewKboff.setVisibility(View.VISIBLE);
        mainG15AllFragmentListViewKbon.setVisibility(View.INVISIBLE);
        mainG15FilterFragmentListViewKboff.setVisibility(View.INVISIBLE);
        mainG15FilterFragmentListViewKbon.setVisibility(View.INVISIBLE);
		
        activity_main_search_kb_open.setVisibility(View.VISIBLE);
        activity_main_search_kb_close.setVisibility(View.INVISIBLE);

        KB_Mode=0;
        
        activity_main_digit.setVisibility(View.INVISIBLE);
        activity_main_alphabet.setVisibility(View.INVISIBLE);
        activity_main_delete.setVisibility(View.INVISIBLE);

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
		
        // With SearchInput empty, this hides all eight tiles.
        DisplayID();
        
		// Notifies only the adapter of the visible All kb-off list, then calls onTimer04Set(900)
		// as the other handlers do.
		mainG15AllKboffFragmentAdapter.notifyDataSetChanged();
		MainActivity.timerService.onTimer04Set(900);
	}

}
