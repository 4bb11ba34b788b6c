/*
 * Shows the files of the folder held in SystemSettings.SS_Memo_FullFolderName as a scrolling list
 * with an up-folder button. onAttach stores the context and host activity. onCreateView then
 * builds the view, scans the folder through ScanSdcardVideoFile and binds the result to a
 * MainG72FragmentAdapter, and updateListView repeats the scan later. The scan fills this
 * fragment's list and the shared SystemSettings.memoVideoRecords in the same order, so a row's id
 * doubles as an index into the shared list. Touches, hovers and button presses call
 * MainActivity.timerService.onTimer04Set(900), and the up-folder button hands on its action by
 * writing SystemSettings.SS_MainActivity_ActionId before calling onTimer03Set(1).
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MainG72Fragment extends Fragment {

	/**
	 * Application context taken in onAttach; it is passed to the adapter, which inflates rows with
	 * it.
	 */
	private Context mContext;
	/**
	 * Host activity from onAttach; the scan casts it to MainActivity to reach getGSF(), so the
	 * host must be a MainActivity.
	 */
	private Activity mActivity;

	RelativeLayout mainG72RelativeLayout;
	ListView activity_main_g72_fragment_listView;	
	Button activity_main_g72_fragment_up_folder;
	TextView activity_main_g72_fragment_foldername; 
	MainG72FragmentAdapter mainG72FragmentAdapter;  
	/**
	 * Rows currently shown. The adapter holds this same list object, which updateListView clears
	 * before replacing it.
	 */
	List<MainG72FragmentDataObject> mainG72FragmentDataObject;

	public MainG72Fragment() {

	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		Log.d("mainG72", "onCreateView");
		View playerView = inflater.inflate(R.layout.activity_main_g72_fragment, container, false);
		
		mainG72RelativeLayout = (RelativeLayout)playerView.findViewById(R.id.activity_main_g72);
		activity_main_g72_fragment_listView = (ListView)playerView.findViewById(R.id.activity_main_g72_fragment_listView);
		activity_main_g72_fragment_up_folder = (Button)playerView.findViewById(R.id.activity_main_g72_fragment_up_folder);
		activity_main_g72_fragment_foldername = (TextView)playerView.findViewById(R.id.activity_main_g72_fragment_foldername);
		
		// Only the last path component of the folder is shown. When it has at least eight
		// characters, the first eight are split 4-2-2 with dashes, so "12345678" is shown as "1234
		// - 56 - 78" and anything after the eighth character is dropped. Shorter names are shown
		// unchanged.
		String newString = SystemSettings.extractFileNameFromString(SystemSettings.SS_Memo_FullFolderName);
		
		if (newString.length() >= 8) {
			activity_main_g72_fragment_foldername.setText(newString.substring(0, 4) + " - " + newString.substring(4, 6) + " - " + newString.substring(6, 8));
		} else {
			activity_main_g72_fragment_foldername.setText(newString);
		}
		
		// A row tap only calls onTimer04Set; opening, playing and deleting are handled by the row
		// buttons that the adapter wires up.
		activity_main_g72_fragment_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MainActivity.timerService.onTimer04Set(900);
			}
		});
		

		// Generic motion, hover and touch on the list each make the same onTimer04Set call.
		activity_main_g72_fragment_listView.setOnGenericMotionListener(new View.OnGenericMotionListener() {

			@Override
			public boolean onGenericMotion(View v, MotionEvent event) {
				MainActivity.timerService.onTimer04Set(900);
				// Returning false leaves the event unconsumed, so the ListView still scrolls and
				// dispatches clicks as usual.
				return false;
			}
		});
		
		activity_main_g72_fragment_listView.setOnHoverListener(new View.OnHoverListener(){

			@Override
			public boolean onHover(View v, MotionEvent event) {
				MainActivity.timerService.onTimer04Set(900);
				return false;
			}
			
		});
		
		activity_main_g72_fragment_listView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				MainActivity.timerService.onTimer04Set(900);

				return false;
			}
			
		});
		

		activity_main_g72_fragment_up_folder.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
			    // The action id is written to the shared settings before onTimer03Set(1) is
			    // called, so it is already in place when that call is made.
			    SystemSettings.SS_MainActivity_ActionId = 721;
			    
				MainActivity.timerService.onTimer03Set(1);
			}
		});

		// onAttach has already run by this point, so mContext is set when the adapter is built.
		mainG72FragmentDataObject = ScanSdcardVideoFile();		
		mainG72FragmentAdapter = new MainG72FragmentAdapter(mContext, mainG72FragmentDataObject);
		// Binds the Adapter to the ListView
		activity_main_g72_fragment_listView.setAdapter(mainG72FragmentAdapter);
		
		// The fast-scroll thumb is kept visible only when there are seven or more rows.
		if(mainG72FragmentDataObject.size() >= 7) {
			activity_main_g72_fragment_listView.setFastScrollAlwaysVisible(true);
		} else {
			activity_main_g72_fragment_listView.setFastScrollAlwaysVisible(false);
		}	
	
		return playerView;  
	}
	
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("mainG72", "onAttach");

        // The application context, not the activity, is kept for inflating rows.
        mContext = activity.getApplicationContext();
        mActivity = activity;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("mainG72", "onCreate");
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("mainG72", "onActivityCreated");
    }

	@Override
	public void onStart() {
	    super.onStart();
	    Log.d("mainG72", "onStart");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.d("mainG72", "onResume");
		// The layout field is assigned only in onCreateView, so this check covers a resume before
		// any view exists.
		if (mainG72RelativeLayout != null) {
			Log.d("mainG72", "<<<<< SHOW >>>>>");
			mainG72RelativeLayout.setVisibility(View.VISIBLE);
		}
		
		/* Timer Service Must be RUN */
		MainActivity.timerService.onTimer01Set(1);
	
		/* Fragment is called !! */
		SystemSettings.gFragment = true;
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    Log.d("mainG72", "onPause");
	    if (mainG72RelativeLayout != null) {
			Log.d("mainG72", "<<<<< HIDE >>>>>");
	    	mainG72RelativeLayout.setVisibility(View.INVISIBLE);	
	    }
	}
	
	@Override
	public void onStop() {
	    super.onStop();
	    Log.d("mainG72", "onStop");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.d("mainG72", "onDestroyView");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("mainG72", "onDestroy");
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		Log.d("mainG72", "onDetach");
	}
	
	/**
	 * Builds the rows for the memo folder and rebuilds SystemSettings.memoVideoRecords alongside
	 * them. Each regular file whose name parses is added to both lists. The rows are then ordered
	 * by seed and numbered, and each gets a formatted date-time and an alias from the SIP lookup.
	 * Name substrings 0-4, 4-6 and 6-8 give year, month and day; 9-11, 11-13 and 13-15 give hour,
	 * minute and second; 16-19 gives protocol, 20-23 mode, 24-32 name and 33-36 port.
	 */
	private List<MainG72FragmentDataObject> ScanSdcardVideoFile() {
		File tempFile;
		File[] filenames;
		int memoVideoCnt = 0;
		
	    // The shared list is emptied first so that it holds only this folder's files; entries are
	    // then added in step with the local list.
	    SystemSettings.memoVideoRecords.clear();

	    String SdcardPath = SystemSettings.SS_Memo_FullFolderName;
	    
		File tempDir = new File(SdcardPath);
		
	    List<MainG72FragmentDataObject> vieoNameList = new ArrayList<MainG72FragmentDataObject>();
	    
		try {
			// Get the list of files by accessing the Filenames array
			filenames = tempDir.listFiles();
			
			// listFiles returns null when the path is not a readable directory, which leaves both
			// lists empty.
			if (filenames != null && filenames.length > 0) {
				for (File value : filenames) {
					tempFile = value;
					// Subfolders and other non-file entries are skipped.
					if (tempFile.isFile()) {
						Log.d("<< Full FileName >>", tempFile.toString());
						
						try {
							String filename = SystemSettings.extractFileNameFromString(tempFile.toString());
							
							Log.d("<< Seed >>", "" + Integer.valueOf(filename.substring(9, 15)));
							
							// The protocol, mode, name and port fields are read here too, so a name
							// the sort loop cannot read is added to neither list.
							int checkProtocol = Integer.valueOf(filename.substring(16, 19));
							Integer.valueOf(filename.substring(20, 23));
							filename.substring(24, 32);
							if (checkProtocol != 230) {
								Integer.valueOf(filename.substring(33, 36));
							}
							
	
							String fullfilename = tempFile.toString();
							String onlyfilename = SystemSettings.extractFileNameFromString(tempFile.toString());

							// Ids follow listing order for now and are reassigned after sorting.
							// The seed is characters 9-15 read as one number, so "123456" gives
							// 123456. DateTime and AliasName start empty and are filled in below.
							MainG72FragmentDataObject MainG72FragmentData = new MainG72FragmentDataObject(
									memoVideoCnt++,
									fullfilename,
									onlyfilename,
									"",
									"",
									Integer.valueOf(filename.substring(9, 15)),
									0
									);
							VideoDataObject Video = new VideoDataObject(
									fullfilename,
									"",
									"");
							// Both adds come after all parsing has succeeded, so the two lists
							// stay the same length and in the same order.
							vieoNameList.add(MainG72FragmentData);
							SystemSettings.memoVideoRecords.add(Video);
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			
			// When no file parsed, the empty list is returned and nothing else is set.
			if (vieoNameList.size() != 0) {
				if (vieoNameList.size() == 1) {
	    			// The deprecated Date constructor takes years since 1900 and a zero-based
	    			// month, hence the -1900 and -1; getTime gives epoch milliseconds for
	    			// formatting. The date digits are not read in the per-file loop, so a parse
	    			// failure here goes to the outer catch.
	    			int pYear = Integer.valueOf(vieoNameList.get(0).getFileName().substring(0, 4)) - 1900;
	    			int pMonth = Integer.valueOf(vieoNameList.get(0).getFileName().substring(4, 6)) - 1;
	    			int pDay = Integer.valueOf(vieoNameList.get(0).getFileName().substring(6, 8));
	    			
	    			int pHour = Integer.valueOf(vieoNameList.get(0).getFileName().substring(9, 11));
	    			int pMinute = Integer.valueOf(vieoNameList.get(0).getFileName().substring(11, 13));
	    			int pSecond = Integer.valueOf(vieoNameList.get(0).getFileName().substring(13, 15));
	    			
	    			Date date1 = new Date(pYear, pMonth, pDay, pHour, pMinute, pSecond);
	    			long timeinmillisec1 = date1.getTime();
	    			
	    			// Format 0 gives a 12-hour time with AM/PM (%tr) and format 1 a 24-hour time
	    			// (%tT); any other value leaves the date-time empty.
	    			switch(SystemSettings.gTimeFormat)
	    			{
	    			case 0:
	    				vieoNameList.get(0).setDateTime(String.format("%tY/%tm/%td %tr", timeinmillisec1, timeinmillisec1, timeinmillisec1, timeinmillisec1));
	    				SystemSettings.memoVideoRecords.get(0).setDateTime(String.format("%tY/%tm/%td %tr", timeinmillisec1, timeinmillisec1, timeinmillisec1, timeinmillisec1));
	    				break;
	    			case 1:
	    				vieoNameList.get(0).setDateTime(String.format("%tY/%tm/%td %tT", timeinmillisec1, timeinmillisec1, timeinmillisec1, timeinmillisec1));
	    				SystemSettings.memoVideoRecords.get(0).setDateTime(String.format("%tY/%tm/%td %tT", timeinmillisec1, timeinmillisec1, timeinmillisec1, timeinmillisec1));
	    				break;
	    			}
	    			
	    			int sipProtocol = Integer.valueOf(vieoNameList.get(0).getFileName().substring(16, 19));
	    			int sipIsonMode = Integer.valueOf(vieoNameList.get(0).getFileName().substring(20, 23));
	    			String sipName = vieoNameList.get(0).getFileName().substring(24, 32);
	    			int sipPort = 0;
	    			String tmpAliasName = "";
	    			
	    			// Names with protocol 230 have no port field, so the port stays 0 and is left
	    			// out of the alias.
	    			if (sipProtocol == 230) {
	    				sipPort = 0;
	    			}
	    			else {
	    				sipPort = Integer.valueOf(vieoNameList.get(0).getFileName().substring(33, 36));
	    			}
	    			
	    			// The display name comes from the SIP table through the host activity;
	    			// String.valueOf below turns a null result into the text "null".
	    			tmpAliasName =  ((MainActivity)mActivity).getGSF().SipIpTableRecordsDB_GetNameInfo(sipProtocol, sipIsonMode, sipName, sipPort);
	    			
	    			// The alias is "<name> ( <packed sip name> )" for protocol 230 and "<name> (
	    			// <packed sip name> - <port> )" otherwise, and the shared record gets the same
	    			// text.
	    			if (sipProtocol == 230) {
	    				vieoNameList.get(0).setAliasName(String.valueOf(tmpAliasName) + " ( " + SystemSettings.packStringToRuleFormatLen(sipName) + " ) ");
	    				SystemSettings.memoVideoRecords.get(0).setAliasName(String.valueOf(tmpAliasName) + " ( " + SystemSettings.packStringToRuleFormatLen(sipName) + " ) ");
	    			}
	    			else {
	    				vieoNameList.get(0).setAliasName(String.valueOf(tmpAliasName) + " ( " + SystemSettings.packStringToRuleFormatLen(sipName)  + " - " + sipPort + " ) ");
	    				SystemSettings.memoVideoRecords.get(0).setAliasName(String.valueOf(tmpAliasName) + " ( " + SystemSettings.packStringToRuleFormatLen(sipName)  + " - " + sipPort + " ) ");
	    			}
	    			
					// With one file the id is already 0 and memoVideoRecords holds only that file,
					// so only the display number needs setting.
					vieoNameList.get(0).setIndex(1);
					
	    			
				} else {
					// Rows are ordered by seed, highest first, which uses only characters 9-15;
					// the first eight characters play no part. Seeds 100, 300 and 200 come out as
					// 300, 200, 100.
					Collections.sort(vieoNameList);
					
					// The counter is reused as the sorted position, so each shared record is
					// rewritten to match the row at that same position.
					memoVideoCnt = 0;
					
					int preIndex = 1;
					
					for (MainG72FragmentDataObject videoname : vieoNameList) {
		    			int pYear = Integer.valueOf(videoname.getFileName().substring(0, 4)) - 1900;
		    			int pMonth = Integer.valueOf(videoname.getFileName().substring(4, 6)) - 1;
		    			int pDay = Integer.valueOf(videoname.getFileName().substring(6, 8));
		    			
		    			int pHour = Integer.valueOf(videoname.getFileName().substring(9, 11));
		    			int pMinute = Integer.valueOf(videoname.getFileName().substring(11, 13));
		    			int pSecond = Integer.valueOf(videoname.getFileName().substring(13, 15));
		    			
		    			Date date1 = new Date(pYear, pMonth, pDay, pHour, pMinute, pSecond);
		    			long timeinmillisec1 = date1.getTime();
		    			
		    			// The shared list was filled in listing order; overwriting its path here
		    			// makes entry N describe the Nth sorted row.
		    			SystemSettings.memoVideoRecords.get(memoVideoCnt).setFullPathName(videoname.getFullFileName());
		    			
		    			switch(SystemSettings.gTimeFormat)
		    			{
		    			case 0:
		    				videoname.setDateTime(String.format("%tY/%tm/%td %tr", timeinmillisec1, timeinmillisec1, timeinmillisec1, timeinmillisec1));
		    				SystemSettings.memoVideoRecords.get(memoVideoCnt).setDateTime(String.format("%tY/%tm/%td %tr", timeinmillisec1, timeinmillisec1, timeinmillisec1, timeinmillisec1));
		    				break;
		    			case 1:
		    				videoname.setDateTime(String.format("%tY/%tm/%td %tT", timeinmillisec1, timeinmillisec1, timeinmillisec1, timeinmillisec1));
		    				SystemSettings.memoVideoRecords.get(memoVideoCnt).setDateTime(String.format("%tY/%tm/%td %tT", timeinmillisec1, timeinmillisec1, timeinmillisec1, timeinmillisec1));
		    				break;
		    			}
		    			
		    			
		    			
		    			
		    			int sipProtocol = Integer.valueOf(videoname.getFileName().substring(16, 19));
		    			int sipIsonMode = Integer.valueOf(videoname.getFileName().substring(20, 23));
		    			String sipName = videoname.getFileName().substring(24, 32);
		    			int sipPort = 0;
		    			String tmpAliasName = "";
		    			
		    			if (sipProtocol == 230) {
		    				sipPort = 0;
		    			}
		    			else {
		    				sipPort = Integer.valueOf(videoname.getFileName().substring(33, 36));
		    			}
		    			
		    			tmpAliasName =  ((MainActivity)mActivity).getGSF().SipIpTableRecordsDB_GetNameInfo(sipProtocol, sipIsonMode, sipName, sipPort);
		    			
		    			if (sipProtocol == 230) {
		    				videoname.setAliasName(String.valueOf(tmpAliasName) + " ( " + SystemSettings.packStringToRuleFormatLen(sipName) + " ) ");
		    				SystemSettings.memoVideoRecords.get(memoVideoCnt).setAliasName(String.valueOf(tmpAliasName) + " ( " + SystemSettings.packStringToRuleFormatLen(sipName) + " ) ");
		    			}
		    			else {
		    				videoname.setAliasName(String.valueOf(tmpAliasName) + " ( " + SystemSettings.packStringToRuleFormatLen(sipName)  + " - " + sipPort + " ) ");
		    				SystemSettings.memoVideoRecords.get(memoVideoCnt).setAliasName(String.valueOf(tmpAliasName) + " ( " + SystemSettings.packStringToRuleFormatLen(sipName)  + " - " + sipPort + " ) ");
		    			}
		    			
		    			// The id is the zero-based position shared with memoVideoRecords, and the
		    			// index is the one-based number shown in the row. The order 300, 200, 100
		    			// gets ids 0, 1, 2 and indexes 1, 2, 3.
		    			videoname.setId(memoVideoCnt);
		    			
		    			videoname.setIndex(preIndex++);
		    			
		    			memoVideoCnt++;
						Log.d("<< Sorted Full FileName >>", 
								String.valueOf(videoname.getFullFileName()) + " <==> " +
								String.valueOf(videoname.getFileName()) + " <==> " +
								String.valueOf(videoname.getAliasName()) + " <==> " +
								String.valueOf(videoname.getDateTime()));
					}
				}
			}
			
		} catch (Exception e) {
			// Any failure after the per-file loop stops processing here, and the list is returned
			// as far as it was filled.
			e.printStackTrace();
		}
		return vieoNameList;
	}
	
	/**
	 * Rescans the folder and rebinds the list. It uses the ListView found in onCreateView, so it
	 * needs the view to have been created first.
	 */
	public void updateListView() {
	    if (mainG72FragmentDataObject != null) {
	    	// The old list is still held by the current adapter, so it is emptied before the new
	    	// adapter takes over.
	    	mainG72FragmentDataObject.clear();
	    }
	    
	    System.gc();
	    
	    mainG72FragmentDataObject = ScanSdcardVideoFile();		
	    mainG72FragmentAdapter = new MainG72FragmentAdapter(mContext, mainG72FragmentDataObject);
	    // Binds the Adapter to the ListView
	    activity_main_g72_fragment_listView.setAdapter(mainG72FragmentAdapter);
	    
	    mainG72FragmentAdapter.notifyDataSetChanged();
	}
	
}
