/*
 * Builds a settings screen: a ListView whose rows are made from the current values held in
 * SystemSettings, grouped under header rows for system, software, IP, IoT, password and APK
 * settings. onAttach keeps the host activity and its application context, and onCreateView hands
 * both to MainG83FragmentAdapter together with the row list from
 * generateMainG83FragmentDataObjects. Every item click, touch, hover or generic motion on the list
 * calls TimerService.onTimer04Set with the same value. onCreateView also takes a snapshot of
 * machineID and machineSubID, which onPause compares with the live values to choose which
 * SystemSettings root it passes to VDPMsg.SetCnfgJson. The isBackupWhenExit flag makes
 * BackParameterOnly run at most once per view creation, from onStop or otherwise from onDestroy.
 */
package com.drasazo.pma6000;

import CMS.Utils;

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
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A platform Fragment whose lifecycle callbacks each log their name under the "mainG83" tag, so
 * the order of the log lines shows the order in which the framework called them.
 */
public class MainG83Fragment extends Fragment {
	/**
	 * Application context stored in onAttach and passed to the adapter. It stays null until
	 * onAttach has run.
	 */
	private Context mContext;
	/**
	 * Host activity stored in onAttach. It is cast to MainActivity to reach getGSF in onPause,
	 * onStop, onDestroy and while the rows are built, so hosting this fragment in any other
	 * activity type would throw ClassCastException at those casts.
	 */
	private Activity mActivity;


	/**
	 * Root layout of the inflated view. onResume makes it visible and onPause makes it invisible.
	 * Both calls check for null because the field is only assigned in onCreateView.
	 */
	RelativeLayout mainG83RelativeLayout;

	ListView activity_main_g83_fragment_listview;
	/**
	 * Row list built once in each onCreateView. onResume does not rebuild it, so a setting changed
	 * elsewhere only shows up after the view is created again.
	 */
	List<MainG83FragmentDataObject> mainG83FragmentDataObject;
	MainG83FragmentAdapter mainG83FragmentAdapter;

	/**
	 * Snapshot of SystemSettings.machineID taken in onCreateView. onPause compares it with the
	 * live value, and the empty default only matters if onPause runs before any view was created.
	 */
	String machineID = "";
	/**
	 * Snapshot of SystemSettings.machineSubID that onPause pairs with machineID in the same
	 * equality test.
	 */
	int machineSubID = 0;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Arms the one-shot parameter backup for this view. Whichever of onStop and onDestroy runs
		// first with the flag set clears it and performs the backup.
		isBackupWhenExit = true;

		// Both values are captured before any row can be edited, which gives onPause a baseline
		// for detecting that either one changed while the screen was open.
		machineID = SystemSettings.machineID;
		machineSubID = SystemSettings.machineSubID;

		Log.d("mainG83", "onCreateView");

		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself. Passing true would attach the view twice.
		View rootView = inflater.inflate(R.layout.activity_main_g83_fragment, container, false);

		mainG83RelativeLayout = (RelativeLayout) rootView.findViewById(R.id.activity_main_g83);

		activity_main_g83_fragment_listview = (ListView) rootView.findViewById(R.id.activity_main_g83_fragment_listview);

		// Building the rows calls getResources and, for two rows, mActivity.getGSF, so it needs
		// the fragment attached. The framework always calls onAttach before onCreateView, which
		// provides this.
		mainG83FragmentDataObject = generateMainG83FragmentDataObjects();
		// The adapter receives the activity, the application context and the row list built just
		// above.
		mainG83FragmentAdapter = new MainG83FragmentAdapter(mActivity, mContext, mainG83FragmentDataObject);
		activity_main_g83_fragment_listview.setAdapter(mainG83FragmentAdapter);
		
		// Each of the four listeners below makes the same call, so a click, a touch, a hover or a
		// generic motion event on the list all re-arm timer 04 with 900.
		activity_main_g83_fragment_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TimerService.onTimer04Set(900);
			}
		});
		// Generic motion events are non-touch pointer and controller input, such as mouse
		// scrolling, which the touch listener below does not receive.
		activity_main_g83_fragment_listview.setOnGenericMotionListener(new View.OnGenericMotionListener() {
			@Override
			public boolean onGenericMotion(View v, MotionEvent event) {
				TimerService.onTimer04Set(900);
				// Returning false leaves the event unconsumed, so the list still handles it as
				// usual.
				return false;
			}
		});		
		// Hover events arrive from pointers that move over the list without pressing. Returning
		// false lets the view's default hover handling continue.
		activity_main_g83_fragment_listview.setOnHoverListener(new View.OnHoverListener() {
			@Override
			public boolean onHover(View v, MotionEvent event) {
				TimerService.onTimer04Set(900);
				return false;
			}
		});	
		// The touch listener must return false. If it returned true, the ListView's own
		// onTouchEvent would be skipped, and scrolling and the item click listener above would
		// stop working.
		activity_main_g83_fragment_listview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				TimerService.onTimer04Set(900);
				return false;
			}
		});	
		
		// The framework attaches this view to the container, because inflate was called with
		// attachToRoot set to false.
		return rootView;
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.d("mainG83", "onAttach");
		// The application context is kept apart from the activity reference. The activity is still
		// needed for the MainActivity casts.
		mContext = activity.getApplicationContext();
		mActivity = activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("mainG83", "onCreate");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d("mainG83", "onActivityCreated");
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d("mainG83", "onStart");
	}
	@Override
	public void onResume() {
		super.onResume();
		Log.d("mainG83", "onResume");

		// The null check covers a resume with no view yet, for example when the fragment is
		// resumed before onCreateView has assigned the layout.
		if (mainG83RelativeLayout != null){
			Log.d("mainG83", "<<<<< SHOW >>>>>");
			mainG83RelativeLayout.setVisibility(View.VISIBLE);
		}
		// Sets timer 01 with 0x01 every time the screen comes to the foreground.
		TimerService.onTimer01Set(0x01);
		// Sets the shared gFragment flag in SystemSettings on each resume. This fragment never
		// sets it back to false.
		SystemSettings.gFragment = true;
	}
	@Override
	public void onPause() {
		super.onPause();
		Log.d("mainG83", "onPause");

		((MainActivity) mActivity).getGSF();
		// Stops any sound through the shared static helper before the screen leaves the
		// foreground.
		GlobalShareFunction.StopSoundSettings();

		// Hides the root layout on pause. onResume shows it again.
		if (mainG83RelativeLayout != null){
			Log.d("mainG83", "<<<<< HIDE >>>>>");
			mainG83RelativeLayout.setVisibility(View.INVISIBLE);
		}
		// compareTo returns 0 only when the two strings are equal. If both the ID and the sub-ID
		// still match the snapshot, the root from Security_GetRootWoSystem is sent. Otherwise the
		// root from Security_GetRoot is sent. Example: snapshot "A"/1 with live "A"/2 takes the
		// else branch.
		if((SystemSettings.machineID.compareTo(machineID) == 0)&&(SystemSettings.machineSubID == machineSubID))
			VDPMsg.SetCnfgJson("/",SystemSettings.Security_GetRootWoSystem());
		else
			VDPMsg.SetCnfgJson("/",SystemSettings.Security_GetRoot());
	}
	/**
	 * Declared below the methods, but its initializer runs when the object is constructed, so it
	 * starts false until onCreateView sets it to true.
	 */
	boolean isBackupWhenExit = false;
	@Override
	public void onStop() {
		super.onStop();
		Log.d("mainG83", "onStop");
		// Clearing the flag before calling BackParameterOnly stops onDestroy from running the same
		// backup a second time.
		if (isBackupWhenExit){
			isBackupWhenExit = false;
			((MainActivity) mActivity).getGSF().BackParameterOnly();
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.d("mainG83", "onDestroyView");
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("mainG83", "onDestroy");
		// Runs the backup only while the flag is still set. A view created once therefore triggers
		// BackParameterOnly from at most one of onStop and onDestroy.
		if (isBackupWhenExit){
			isBackupWhenExit = false;
			((MainActivity) mActivity).getGSF().BackParameterOnly();
		}
	}
	@Override
	public void onDetach() {
		super.onDetach();
		Log.d("mainG83", "onDetach");
	}
	
	/**
	 * Builds every row in display order. The list keeps insertion order, and the row ids are not
	 * sorted along it (124 comes before 116, for instance). The shared locals content, btnName and
	 * selOption are reassigned in each block before its row is created. All values are read from
	 * SystemSettings at call time.
	 */
	private List<MainG83FragmentDataObject> generateMainG83FragmentDataObjects()
	{
		final List<MainG83FragmentDataObject> allData = new ArrayList<MainG83FragmentDataObject>();

		// Shared across all blocks. Each block resets content and btnName to "" before any switch,
		// so an unmatched case leaves an empty string rather than text from the previous row.
		int selOption = 0;
		String content = "", btnName = "";

		{
			// Header row 100 for the system group. Its content and button label are both empty.
			MainG83FragmentDataObject singleObject = new MainG83FragmentDataObject(100, getResources().getString(R.string.SettingsActivity_Group100), content, btnName, false, selOption, false);
			allData.add(singleObject);
		}


		// --------------------------------------------------------------------------------------------------------
		// System Info
		// --------------------------------------------------------------------------------------------------------
		{
			content = "";
			btnName = "";
			// The language value picks one of three strings. 0, 1 and 2 select Optin0, Optin1 and
			// Optin2 of item 1, and any other value leaves content empty.
			selOption = SystemSettings.gLanguage;

			// Example: gLanguage 1 gives the Item1_Optin1 string, and gLanguage 7 matches no case,
			// so row 101 shows "".
			switch(selOption) {
				case 0:
					content = getResources().getString(R.string.SettingsActivity_Group100_Item1_Optin0);
					break;
				case 1:
					content = getResources().getString(R.string.SettingsActivity_Group100_Item1_Optin1);
					break;
				case 2:
					content = getResources().getString(R.string.SettingsActivity_Group100_Item1_Optin2);
					break;
			}
			MainG83FragmentDataObject singleObject101 = new MainG83FragmentDataObject(101, getResources().getString(R.string.SettingsActivity_Group100_Item1), content, btnName, false, selOption, true);
			allData.add(singleObject101);
		}
		
		
		{
			content = "";
			btnName = "";
			// Two-option mapping: 0 and 1 select the two strings of item 2, and anything else
			// leaves the content empty.
			selOption = SystemSettings.gTouchEffect;

			switch(selOption) {
				case 0:
					content = getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0);
					break;
				case 1:
					content = getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1);
					break;
			}
			MainG83FragmentDataObject singleObject102 = new MainG83FragmentDataObject(102, getResources().getString(R.string.SettingsActivity_Group100_Item2), content, btnName, false, selOption, true);
			allData.add(singleObject102);
		}
		


		{
			content = "";
			btnName = "";
			// Same two-way mapping as above, using the item 3 strings for the screensaver value.
			selOption = SystemSettings.gScreensaver;

			switch(selOption) {
				case 0:
					content = getResources().getString(R.string.SettingsActivity_Group100_Item3_Optin0);
					break;
				case 1:
					content = getResources().getString(R.string.SettingsActivity_Group100_Item3_Optin1);
					break;
			}
			MainG83FragmentDataObject singleObject103 = new MainG83FragmentDataObject(103, getResources().getString(R.string.SettingsActivity_Group100_Item3), content, btnName, false, selOption, true);
			allData.add(singleObject103);
		}



		{
			content = "";
			btnName = "";
			// Three values are mapped here (0, 1, 2) to the item 4 strings. Other values give
			// empty content.
			selOption = SystemSettings.gBacklight;

			switch(selOption) {
				case 0:
					content = getResources().getString(R.string.SettingsActivity_Group100_Item4_Optin0);
					break;
				case 1:
					content = getResources().getString(R.string.SettingsActivity_Group100_Item4_Optin1);
					break;
				case 2:
					content = getResources().getString(R.string.SettingsActivity_Group100_Item4_Optin2);
					break;
			}
			MainG83FragmentDataObject singleObject104 = new MainG83FragmentDataObject(104, getResources().getString(R.string.SettingsActivity_Group100_Item4), content, btnName, false, selOption, true);
			allData.add(singleObject104);
		}


		
		
		
		{
			content = "";
			btnName = "";
			// Two-way mapping using the item 6 strings. This row has id 106, and no row 105 is
			// built.
			selOption = SystemSettings.gTimeFormat;

			switch(selOption) {
				case 0:
					content = getResources().getString(R.string.SettingsActivity_Group100_Item6_Optin0);
					break;
				case 1:
					content = getResources().getString(R.string.SettingsActivity_Group100_Item6_Optin1);
					break;
			}
			MainG83FragmentDataObject singleObject106 = new MainG83FragmentDataObject(106, getResources().getString(R.string.SettingsActivity_Group100_Item6), content, btnName, false, selOption, true);
			allData.add(singleObject106);
		}
		

		{
			btnName = "";
			selOption = SystemSettings.gIndoorMusicIndex;
			// The index is shown in a fixed format. Example: index 3 gives "Music 3". These
			// "Music" rows set content directly, so they do not reset it to "" first.
			content = String.format("Music %d", SystemSettings.gIndoorMusicIndex);
			MainG83FragmentDataObject singleObject108 = new MainG83FragmentDataObject(108, getResources().getString(R.string.SettingsActivity_Group100_Item8), content, btnName, false, selOption, true);
			allData.add(singleObject108);
		}	
		{
			btnName = "";
			selOption = SystemSettings.gSysdoorphoneMusicIndex;
			// Same format as above, applied to the doorphone index for row 109.
			content = String.format("Music %d", SystemSettings.gSysdoorphoneMusicIndex);
			MainG83FragmentDataObject singleObject109 = new MainG83FragmentDataObject(109, getResources().getString(R.string.SettingsActivity_Group100_Item9), content, btnName, false, selOption, true);
			allData.add(singleObject109);
		}	
		{
			btnName = "";
			selOption = SystemSettings.gManagerMusicIndex;
			// Same format as above, applied to the manager index for row 110.
			content = String.format("Music %d", SystemSettings.gManagerMusicIndex);
			MainG83FragmentDataObject singleObject110 = new MainG83FragmentDataObject(110, getResources().getString(R.string.SettingsActivity_Group100_Item10), content, btnName, false, selOption, true);
			allData.add(singleObject110);
		}	
		{
			btnName = "";
			selOption = SystemSettings.gBell4Volume;
			// The volume is shown as a bare number. Example: 5 gives "5".
			content = String.format("%d", SystemSettings.gBell4Volume);
			MainG83FragmentDataObject singleObject111 = new MainG83FragmentDataObject(111, getResources().getString(R.string.SettingsActivity_Group100_Item11), content, btnName, false, selOption, true);
			allData.add(singleObject111);
		}	

		
		{
			content = "";
			btnName = "";
			// Index k maps to 30 × (k + 1) seconds. Example: 3 gives "120 sec". Values outside 0
			// to 5 leave the content empty.
			selOption = SystemSettings.gIntercomTimer;

			switch(selOption) {
				case 0:
					content = "30 sec";
					break;
				case 1:
					content = "60 sec";
					break;
				case 2:
					content = "90 sec";
					break;
				case 3:
					content = "120 sec";
					break;
				case 4:
					content = "150 sec";
					break;
				case 5:
					content = "180 sec";
					break;
			}
			MainG83FragmentDataObject singleObject113 = new MainG83FragmentDataObject(113, getResources().getString(R.string.SettingsActivity_Group100_Item13), content, btnName, false, selOption, true);
			allData.add(singleObject113);
		}

		{
			btnName = "";
			selOption = SystemSettings.gLockerStartTime;
			// Unlike the interval rows, the raw value is shown in seconds. Example: 5 gives "5
			// sec".
			content = String.format("%d sec", SystemSettings.gLockerStartTime);
			MainG83FragmentDataObject singleObject114 = new MainG83FragmentDataObject(114, getResources().getString(R.string.SettingsActivity_Group100_Item14), content, btnName, false, selOption, true);
			allData.add(singleObject114);
		}

		{
			content = "";
			btnName = "";
			// Four-way mapping: values 0 to 3 select the four item 15 strings.
			selOption = SystemSettings.gLockerStatusType;

			switch(selOption) {
				case 0:
					content = getResources().getString(R.string.SettingsActivity_Group100_Item15_Optin0);
					break;
				case 1:
					content = getResources().getString(R.string.SettingsActivity_Group100_Item15_Optin1);
					break;
				case 2:
					content = getResources().getString(R.string.SettingsActivity_Group100_Item15_Optin2);
					break;
				case 3:
					content = getResources().getString(R.string.SettingsActivity_Group100_Item15_Optin3);
					break;
			}
			MainG83FragmentDataObject singleObject115 = new MainG83FragmentDataObject(115, getResources().getString(R.string.SettingsActivity_Group100_Item15), content, btnName, false, selOption, true);
			allData.add(singleObject115);
		}

		{
			content = "";
			btnName = "";
			// Reuses the two labels of item 102 for its 0/1 value, under the item 24 title with id
			// 124.
			selOption = SystemSettings.gOpenDoorPrompt;

			switch(selOption) {
				case 0:
					content = getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0);
					break;
				case 1:
					content = getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1);
					break;
			}
			MainG83FragmentDataObject singleObject124 = new MainG83FragmentDataObject(124, getResources().getString(R.string.SettingsActivity_Group100_Item24), content, btnName, false, selOption, true);
			allData.add(singleObject124);
		}

		{
			content = "";
			btnName = "";
			// Same 0/1 labels as item 102, placed under id 116.
			selOption = SystemSettings.gDeploy;

			switch(selOption) {
				case 0:
					content = getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0);
					break;
				case 1:
					content = getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1);
					break;
			}
			MainG83FragmentDataObject singleObject116 = new MainG83FragmentDataObject(116, getResources().getString(R.string.SettingsActivity_Group100_Item16), content, btnName, false, selOption, true);
			allData.add(singleObject116);
		}

		{
			content = "";
			btnName = "";
			// Same 30 × (k + 1) seconds mapping as row 113. Example: 0 gives "30 sec" and 5 gives
			// "180 sec".
			selOption = SystemSettings.gAlarmPlaySoundTime;

			switch(selOption) {
				case 0:
					content = "30 sec";
					break;
				case 1:
					content = "60 sec";
					break;
				case 2:
					content = "90 sec";
					break;
				case 3:
					content = "120 sec";
					break;
				case 4:
					content = "150 sec";
					break;
				case 5:
					content = "180 sec";
					break;
			}
			MainG83FragmentDataObject singleObject119 = new MainG83FragmentDataObject(119, getResources().getString(R.string.SettingsActivity_Group100_Item19), content, btnName, false, selOption, true);
			allData.add(singleObject119);
		}

		{
			btnName = "";
			selOption = SystemSettings.gAlarmPlaySoundVolume;
			// The alarm volume is shown as a plain number, like row 111.
			content = String.format("%d", SystemSettings.gAlarmPlaySoundVolume);
			MainG83FragmentDataObject singleObject120 = new MainG83FragmentDataObject(120, getResources().getString(R.string.SettingsActivity_Group100_Item20), content, btnName, false, selOption, true);
			allData.add(singleObject120);
		}	
		



		{
			content = "";
			btnName = "";
			// Reuses the item 102 labels for the 0/1 value, under id 121.
			selOption = SystemSettings.gIncomingCall2OtherManager;

			switch(selOption) {
				case 0:
					content = getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0);
					break;
				case 1:
					content = getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1);
					break;
			}
			MainG83FragmentDataObject singleObject121 = new MainG83FragmentDataObject(121, getResources().getString(R.string.SettingsActivity_Group100_Item21), content, btnName, false, selOption, true);
			allData.add(singleObject121);
		}
		{
			// This block neither resets content first nor assigns content from a switch. Every
			// branch below sets it.
			selOption = SystemSettings.gIncomingCall2OtherManagerIndex;

			// With no manager records, no name can be shown, so the content is empty.
			if(SystemSettings.managerRecords.size() == 0){
				content = "";
			}else{
				// Out-of-range index is reset to the first manager
				if(SystemSettings.gIncomingCall2OtherManagerIndex>=SystemSettings.managerRecords.size()){
					((MainActivity) mActivity).getGSF().SetParameter(SystemSettings.PARAMETER.SS_IncomingCall2OtherManagerIndex, "0");
					// The out-of-range index is persisted as "0" through getGSF().SetParameter and
					// also reset in memory, so both copies agree. Example: 3 records with index 5
					// give "0" and the name of record 0.
					SystemSettings.gIncomingCall2OtherManagerIndex = 0;
					content =  SystemSettings.managerRecords.get(0).getName();
				}else{
					// An in-range index shows that record's name. Example: index 2 with 3 records
					// gives the name of record 2.
					content =  SystemSettings.managerRecords.get(SystemSettings.gIncomingCall2OtherManagerIndex).getName();
				}				
			}


			// The empty case uses id 1220 with no button label and false for the fifth argument.
			// With records present, the row uses id 122, the Item7_Optin0 button label and true.
			if(SystemSettings.managerRecords.size() == 0){
				btnName = "";
				MainG83FragmentDataObject singleObject122 = new MainG83FragmentDataObject(1220, getResources().getString(R.string.SettingsActivity_Group100_Item22), content, btnName, false, selOption, false);
				allData.add(singleObject122);
			}else{
				btnName = getResources().getString(R.string.SettingsActivity_Group100_Item7_Optin0);
				MainG83FragmentDataObject singleObject122 = new MainG83FragmentDataObject(122, getResources().getString(R.string.SettingsActivity_Group100_Item22), content, btnName, true, selOption, false);
				allData.add(singleObject122);
			}
		}
		
		
		

		{
			content = "";
			btnName = "";
			// Reuses the item 102 labels for the 0/1 value, under id 123.
			selOption = SystemSettings.gRecordHouseholerRfid;

			switch(selOption) {
				case 0:
					content = getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0);
					break;
				case 1:
					content = getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1);
					break;
			}
			MainG83FragmentDataObject singleObject123 = new MainG83FragmentDataObject(123, getResources().getString(R.string.SettingsActivity_Group100_Item23), content, btnName, false, selOption, true);
			allData.add(singleObject123);
		}
		
		{
			content = "";
			btnName = "";
			// Reuses the item 102 labels, under id 125.
			selOption = SystemSettings.gRebootRecord;

			switch(selOption) {
				case 0:
					content = getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0);
					break;
				case 1:
					content = getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1);
					break;
			}
			MainG83FragmentDataObject singleObject125 = new MainG83FragmentDataObject(125, getResources().getString(R.string.SettingsActivity_Group100_Item25), content, btnName, false, selOption, true);
			allData.add(singleObject125);
		}
		
		{
			content = "";
			btnName = "";
			// Reuses the item 102 labels, under id 1251.
			selOption = SystemSettings.gEmergencyCallRec;

			switch(selOption) {
				case 0:
					content = getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0);
					break;
				case 1:
					content = getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1);
					break;
			}
			MainG83FragmentDataObject singleObject1251 = new MainG83FragmentDataObject(1251, getResources().getString(R.string.SettingsActivity_Group100_Item251), content, btnName, false, selOption, true);
			allData.add(singleObject1251);
		}

		{
			content = "";
			btnName = "";
			// Reuses the item 102 labels, under id 1252, and this is the last row of the system
			// group.
			selOption = SystemSettings.gAutomaticTime;

			switch(selOption) {
				case 0:
					content = getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0);
					break;
				case 1:
					content = getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1);
					break;
			}
			MainG83FragmentDataObject singleObject1252 = new MainG83FragmentDataObject(1252, getResources().getString(R.string.SettingsActivity_Group100_Item252), content, btnName, false, selOption, true);
			allData.add(singleObject1252);
		}

		{
			selOption = 0;
			content = "";
			btnName = "";
			// Row 199 has an empty title, empty content and no button. Rows like it (230, 240,
			// 250, 299, 799) sit between groups.
			MainG83FragmentDataObject singleObject199 = new MainG83FragmentDataObject(199, "", content, btnName, false, selOption, false);
			allData.add(singleObject199);
		}
		// --------------------------------------------------------------------------------------------------------
		// Software Information
		// --------------------------------------------------------------------------------------------------------
		{
			selOption = 0;
			content = "";
			btnName = "";
			// Header row 200 opens the software information group.
			MainG83FragmentDataObject singleObject200 = new MainG83FragmentDataObject(200, getResources().getString(R.string.SettingsActivity_Group200), content, btnName, false, selOption, false);
			allData.add(singleObject200);
		}

		{
			selOption = 0;
			btnName = "";
			// Version texts in this group get a "V2-" prefix added in front of the stored value.
			content = "V2-" + SystemSettings.machineType;
			MainG83FragmentDataObject singleObject201 = new MainG83FragmentDataObject(201, getResources().getString(R.string.SettingsActivity_Group200_Item1), content, btnName, false, selOption, false);
			allData.add(singleObject201);
		}
		{
			selOption = 0;
			// The machine ID row carries the Item7_Optin0 button label and true for its fifth
			// argument.
			content = SystemSettings.machineID;
			btnName = getResources().getString(R.string.SettingsActivity_Group100_Item7_Optin0);
			MainG83FragmentDataObject singleObject203 = new MainG83FragmentDataObject(203, getResources().getString(R.string.SettingsActivity_Group200_Item30), content, btnName, true, selOption, false);
			allData.add(singleObject203);
		}
		{
			selOption = 0;
			// The sub-ID is an int, so it is formatted as text before it is shown.
			content = String.format("%d", SystemSettings.machineSubID);
			btnName = getResources().getString(R.string.SettingsActivity_Group100_Item7_Optin0);
			MainG83FragmentDataObject singleObject204 = new MainG83FragmentDataObject(204, getResources().getString(R.string.SettingsActivity_Group200_Item4), content, btnName, true, selOption, false);
			allData.add(singleObject204);
		}
		{
			selOption = 0;
			btnName = "";
			// A fixed string resource is shown rather than a value read from SystemSettings.
			content = getResources().getString(R.string.BasicSettingsActivity_Txt47);
			MainG83FragmentDataObject singleObject205 = new MainG83FragmentDataObject(205, getResources().getString(R.string.SettingsActivity_Group200_Item5), content, btnName, false, selOption, false);
			allData.add(singleObject205);
		}		
		{
			selOption = 0;
			// The group rule format string is shown as stored, with a button label.
			content = SystemSettings.groupRuleFormat;
			btnName = getResources().getString(R.string.SettingsActivity_Group100_Item7_Optin0);
			MainG83FragmentDataObject singleObject206 = new MainG83FragmentDataObject(206, getResources().getString(R.string.SettingsActivity_Group200_Item6), content, btnName, true, selOption, false);
			allData.add(singleObject206);
		}
		
		
		
		{
			selOption = 0;
			btnName = "";
			// Software version, with the same "V2-" prefix as row 201.
			content = "V2-" + SystemSettings.swVerion;
			MainG83FragmentDataObject singleObject211 = new MainG83FragmentDataObject(211, getResources().getString(R.string.SettingsActivity_Group200_Item11), content, btnName, false, selOption, false);
			allData.add(singleObject211);
		}
		// The hardware info row is added only when the stored string is non-empty, so the list
		// length changes with the device.
		if(SystemSettings.gGetHwInfo.length() != 0)
		{
			selOption = 0;
			btnName = "";
			content = "V2-" + SystemSettings.gGetHwInfo;
			MainG83FragmentDataObject singleObject2110 = new MainG83FragmentDataObject(2110, getResources().getString(R.string.SettingsActivity_Group200_Item12), content, btnName, false, selOption, false);
			allData.add(singleObject2110);
		}
		

		{
			selOption = 0;
			btnName = "";
			// The R1 version row is always present, even when the stored value is empty.
			content = "V2-" + SystemSettings.R1Version;
			MainG83FragmentDataObject singleObject214 = new MainG83FragmentDataObject(214, getResources().getString(R.string.SettingsActivity_Group200_Item19), content, btnName, false, selOption, false);
			allData.add(singleObject214);
		}

		
		// Boot version row 212 is added only for a non-empty value, like row 2110.
		if(SystemSettings.gBootVersion.length() != 0)
		{
			selOption = 0;
			btnName = "";
			content = "V2-" + SystemSettings.gBootVersion;
			MainG83FragmentDataObject singleObject212 = new MainG83FragmentDataObject(212, getResources().getString(R.string.SettingsActivity_Group200_Item17), content, btnName, false, selOption, false);
			allData.add(singleObject212);
		}
		// SIP version row 213 is also conditional on a non-empty value.
		if(SystemSettings.gSipVersion.length() != 0)
		{
			selOption = 0;
			btnName = "";
			content = "V2-" + SystemSettings.gSipVersion;
			MainG83FragmentDataObject singleObject213 = new MainG83FragmentDataObject(213, getResources().getString(R.string.SettingsActivity_Group200_Item18), content, btnName, false, selOption, false);
			allData.add(singleObject213);
		}
		
		{
			selOption = 0;
			// The CMS IP is shown as stored, with a button label.
			content = SystemSettings.gCmsIP;
			btnName = getResources().getString(R.string.SettingsActivity_Group100_Item7_Optin0);
			MainG83FragmentDataObject singleObject215 = new MainG83FragmentDataObject(215, getResources().getString(R.string.SettingsActivity_Group200_Item15), content, btnName, true, selOption, false);
			allData.add(singleObject215);
		}

		{
			selOption = 0;
			btnName = "";
			// The current device address comes from Utils.getIPAddress, called with true.
			content = Utils.getIPAddress(true);
			MainG83FragmentDataObject singleObject216 = new MainG83FragmentDataObject(216, getResources().getString(R.string.SettingsActivity_Group200_Item16), content, btnName, false, selOption, false);
			allData.add(singleObject216);
		}		
		
		{
			selOption = 0;
			btnName = "";
			// replaceAll removes every '/' character from the returned text before it is shown.
			content = Utils.getIPSubMaskAddress().replaceAll("/", "");
			MainG83FragmentDataObject singleObject218 = new MainG83FragmentDataObject(218, getResources().getString(R.string.SettingsActivity_Group200_Item20), content, btnName, false, selOption, false);
			allData.add(singleObject218);
		}			
		
		{
			selOption = 0;
			btnName = "";
			// The MAC address from SystemSettings is shown with no button.
			content = SystemSettings.machineMac;
			MainG83FragmentDataObject singleObject209 = new MainG83FragmentDataObject(209, getResources().getString(R.string.SettingsActivity_Group200_Item9), content, btnName, false, selOption, false);
			allData.add(singleObject209);
		}			
		
		

		{
			selOption = 0;
			content = "";
			btnName = "";
			MainG83FragmentDataObject singleObject230 = new MainG83FragmentDataObject(230, "", content, btnName, false, selOption, false);
			allData.add(singleObject230);
		}
		// --------------------------------------------------------------------------------------------------------
		// IP Settings
		// --------------------------------------------------------------------------------------------------------
		{
			selOption = 0;
			content = "";
			btnName = "";
			// Header row 231 opens the IP settings group.
			MainG83FragmentDataObject singleObject231 = new MainG83FragmentDataObject(231, getResources().getString(R.string.ip_setting), content, btnName, false, selOption, false);
			allData.add(singleObject231);
		}

		{
			selOption = 0;
			// Static IP, mask, gateway and the two DNS values each get a row with the same
			// Item7_Optin0 button label.
			content = SystemSettings.static_IP;
			btnName = getResources().getString(R.string.SettingsActivity_Group100_Item7_Optin0);
			MainG83FragmentDataObject singleObject232 = new MainG83FragmentDataObject(232, getResources().getString(R.string.setting_static_ip), content, btnName, true, selOption, false);
			allData.add(singleObject232);
		}
		{
			selOption = 0;
			content = SystemSettings.static_Mask;
			btnName = getResources().getString(R.string.SettingsActivity_Group100_Item7_Optin0);
			MainG83FragmentDataObject singleObject233 = new MainG83FragmentDataObject(233, getResources().getString(R.string.setting_static_mask), content, btnName, true, selOption, false);
			allData.add(singleObject233);
		}
		{
			selOption = 0;
			content = SystemSettings.static_Gateway;
			btnName = getResources().getString(R.string.SettingsActivity_Group100_Item7_Optin0);
			MainG83FragmentDataObject singleObject234 = new MainG83FragmentDataObject(234, getResources().getString(R.string.setting_static_gateway), content, btnName, true, selOption, false);
			allData.add(singleObject234);
		}
		{
			selOption = 0;
			content = SystemSettings.static_DNS1;
			btnName = getResources().getString(R.string.SettingsActivity_Group100_Item7_Optin0);
			MainG83FragmentDataObject singleObject235 = new MainG83FragmentDataObject(235, getResources().getString(R.string.setting_static_dns1), content, btnName, true, selOption, false);
			allData.add(singleObject235);
		}
		{
			selOption = 0;
			content = SystemSettings.static_DNS2;
			btnName = getResources().getString(R.string.SettingsActivity_Group100_Item7_Optin0);
			MainG83FragmentDataObject singleObject236 = new MainG83FragmentDataObject(236, getResources().getString(R.string.setting_static_dns2), content, btnName, true, selOption, false);
			allData.add(singleObject236);
		}				
		{
			selOption = 0;
			content = "";
			// Row 237 has empty content and only a button, labelled with the apk_updateOK string.
			btnName = getResources().getString(R.string.apk_updateOK);
			MainG83FragmentDataObject singleObject237 = new MainG83FragmentDataObject(237, getResources().getString(R.string.update_ip_setting), content, btnName, true, selOption, false);
			allData.add(singleObject237);
		}

		// --------------------------------------------------------------------------------------------------------
		// IOT Settings
		// --------------------------------------------------------------------------------------------------------

		{
			selOption = 0;
			content = "";
			btnName = "";
			// Row 240 has an empty title and opens the IoT block, which has no header row of its
			// own.
			MainG83FragmentDataObject singleObject240 = new MainG83FragmentDataObject(240, "", content, btnName, false, selOption, false);
			allData.add(singleObject240);
		}

		{
			selOption = 0;
			// The CID, CID name and device name rows use literal English titles and show the
			// stored strings without a button.
			content = SystemSettings.System_CID;
			btnName = "";
			MainG83FragmentDataObject singleObject2411 = new MainG83FragmentDataObject(2411, "CID", content, btnName, false, selOption, false);
			allData.add(singleObject2411);
		}
		{
			selOption = 0;
			content = SystemSettings.System_CIDNAME;
			btnName = "";
			MainG83FragmentDataObject singleObject2412 = new MainG83FragmentDataObject(2412, "CID Name", content, btnName, false, selOption, false);
			allData.add(singleObject2412);
		}
		{
			selOption = 0;
			content = SystemSettings.System_DEVICENAME;
			btnName = "";
			MainG83FragmentDataObject singleObject2413 = new MainG83FragmentDataObject(2413, "Device Name", content, btnName, false, selOption, false);
			allData.add(singleObject2413);
		}

		{
			selOption = 0;
			content = SystemSettings.System_CAP;
			btnName = "";
			// The title joins the iot_call1_setting string with " CAP".
			MainG83FragmentDataObject singleObject241 = new MainG83FragmentDataObject(241, getResources().getString(R.string.iot_call1_setting)+" CAP", content, btnName, false, selOption, false);
			allData.add(singleObject241);
		}

		{
			selOption = 0;
			// The SIP server rows from 242 to 249 all show stored strings under literal English
			// titles, with no button.
			content = SystemSettings.SipServer_Ip1;
			btnName = "";
			MainG83FragmentDataObject singleObject242 = new MainG83FragmentDataObject(242, "SIP Server IP1", content, btnName, false, selOption, false);
			allData.add(singleObject242);
		}
		{
			selOption = 0;
			content = SystemSettings.SipServer_Ip2;
			btnName = "";
			MainG83FragmentDataObject singleObject243 = new MainG83FragmentDataObject(243, "SIP Server IP2", content, btnName, false, selOption, false);
			allData.add(singleObject243);
		}

		{
			selOption = 0;
			content = SystemSettings.SipServer_Port;
			btnName = "";
			MainG83FragmentDataObject singleObject244 = new MainG83FragmentDataObject(244, "SIP Server Port", content, btnName, false, selOption, false);
			allData.add(singleObject244);
		}

		{
			selOption = 0;
			content = SystemSettings.SipServer_Account;
			btnName = "";
			MainG83FragmentDataObject singleObject245 = new MainG83FragmentDataObject(245, "SIP Server Account", content, btnName, false, selOption, false);
			allData.add(singleObject245);
		}
		{
			selOption = 0;
			content = SystemSettings.SipServer_Password;
			btnName = "";
			MainG83FragmentDataObject singleObject246 = new MainG83FragmentDataObject(246, "SIP Server Password", content, btnName, false, selOption, false);
			allData.add(singleObject246);
		}
		{
			selOption = 0;
			content = SystemSettings.SipServer_Vendor;
			btnName = "";
			MainG83FragmentDataObject singleObject247 = new MainG83FragmentDataObject(247, "SIP Server Vendor", content, btnName, false, selOption, false);
			allData.add(singleObject247);
		}

		{
			selOption = 0;
			content = SystemSettings.SipServer_Location;
			btnName = "";
			MainG83FragmentDataObject singleObject248 = new MainG83FragmentDataObject(248, "SIP Server Location", content, btnName, false, selOption, false);
			allData.add(singleObject248);
		}
		{
			selOption = 0;
			content = SystemSettings.SipServer_Prefix;
			btnName = "";
			MainG83FragmentDataObject singleObject249 = new MainG83FragmentDataObject(249, "SIP Server Prefix", content, btnName, false, selOption, false);
			allData.add(singleObject249);
		}
		{
			btnName = "";
			// The timeout is shown as raw seconds, like row 114. Example: 30 gives "30 sec".
			selOption = SystemSettings.gCallAppTimeout;
			content = String.format("%d sec", SystemSettings.gCallAppTimeout);
			MainG83FragmentDataObject singleObject2490 = new MainG83FragmentDataObject(2490, getResources().getString(R.string.sip_server_CallAPPTimeout), content, btnName, false, selOption, true);
			allData.add(singleObject2490);
		}

		
		{
			selOption = 0;
			content = "";
			btnName = "";
			MainG83FragmentDataObject singleObject250 = new MainG83FragmentDataObject(250, "", content, btnName, false, selOption, false);
			// Row 250 has an empty title and divides the SIP rows from the IoT call rows.
			allData.add(singleObject250);
		}
		{
			content = "";
			btnName = "";
			// The 0/1 value selects one of the two IoT call strings. Other values leave the
			// content empty.
			selOption = SystemSettings.gIot_call;

			switch(selOption) {
				case 0:
					content = getResources().getString(R.string.iot_call0_setting);
					break;
				case 1:
					content = getResources().getString(R.string.iot_call1_setting);
					break;
			}
			MainG83FragmentDataObject singleObject251 = new MainG83FragmentDataObject(251, getResources().getString(R.string.iot_call_setting), content, btnName, false, selOption, true);
			allData.add(singleObject251);
		}


		{
			selOption = 0;
			// The manager ID and sub-ID rows show the stored strings with the Item7_Optin0 button
			// label.
			content = SystemSettings.gIot_manager_ID;
			btnName = getResources().getString(R.string.SettingsActivity_Group100_Item7_Optin0);
			MainG83FragmentDataObject singleObject253 = new MainG83FragmentDataObject(253, getResources().getString(R.string.iot_id_setting), content, btnName, true, selOption, false);
			allData.add(singleObject253);
		}

		{
			selOption = 0;
			content = SystemSettings.gIot_manager_SubID;
			btnName = getResources().getString(R.string.SettingsActivity_Group100_Item7_Optin0);
			MainG83FragmentDataObject singleObject254 = new MainG83FragmentDataObject(254, getResources().getString(R.string.iot_subid_setting), content, btnName, true, selOption, false);
			allData.add(singleObject254);
		}

		{
			selOption = 0;

			// The IP is looked up with the fixed arguments "270" and "3" plus the manager ID and
			// sub-ID, and the result is written back into SystemSettings.gIot_manager_IP, so
			// building the rows also updates that shared value.
			SystemSettings.gIot_manager_IP = ((MainActivity) mActivity).getGSF().SipIpTableRecordsDB_GetIP("270", "3", SystemSettings.gIot_manager_ID, SystemSettings.gIot_manager_SubID);

			content = SystemSettings.gIot_manager_IP;
			btnName = getResources().getString(R.string.SettingsActivity_Group100_Item7_Optin0);
			// This row has a button label but passes false as its fifth argument, unlike rows 253
			// and 254.
			MainG83FragmentDataObject singleObject252 = new MainG83FragmentDataObject(252, getResources().getString(R.string.iot_ip_setting), content, btnName, false, selOption, false);
			allData.add(singleObject252);
		}
		{
			selOption = 0;
			content = "";
			btnName = "";
			// Row 299 has an empty title and comes before the password group.
			MainG83FragmentDataObject singleObject299 = new MainG83FragmentDataObject(299, "", content, btnName, false, selOption, false);
			allData.add(singleObject299);
		}
		// --------------------------------------------------------------------------------------------------------
		// Password Settings
		// --------------------------------------------------------------------------------------------------------
		{
			selOption = 0;
			content = "";
			btnName = "";
			// Header row 300 opens the password group.
			MainG83FragmentDataObject singleObject300 = new MainG83FragmentDataObject(300, getResources().getString(R.string.SettingsActivity_Group300), content, btnName, false, selOption, false);
			allData.add(singleObject300);
		}
		{
			selOption = 0;
			// The stored manager password string is the content of row 302, which has a button
			// label.
			content = SystemSettings.gManagerPassword;
			btnName = getResources().getString(R.string.SettingsActivity_Group100_Item7_Optin0);
			MainG83FragmentDataObject singleObject302 = new MainG83FragmentDataObject(302, getResources().getString(R.string.SettingsActivity_Group300_Item2), content, btnName, true, selOption, false);
			allData.add(singleObject302);
		}

		{
			content = "";
			btnName = "";
			// Same 30 × (k + 1) seconds mapping as rows 113 and 119. Example: 2 gives "90 sec".
			selOption = SystemSettings.gOpenDoorAlarmTime;

			switch(selOption) {
				case 0:
					content = "30 sec";
					break;
				case 1:
					content = "60 sec";
					break;
				case 2:
					content = "90 sec";
					break;
				case 3:
					content = "120 sec";
					break;
				case 4:
					content = "150 sec";
					break;
				case 5:
					content = "180 sec";
					break;
			}
			MainG83FragmentDataObject singleObject303 = new MainG83FragmentDataObject(303, getResources().getString(R.string.SettingsActivity_Group300_Item3), content, btnName, false, selOption, true);
			allData.add(singleObject303);
		}
		{
			selOption = 0;
			content = "";
			btnName = "";
			// Row 799 has an empty title and comes before the APK group.
			MainG83FragmentDataObject singleObject799 = new MainG83FragmentDataObject(799, "", content, btnName, false, selOption, false);
			allData.add(singleObject799);
		}
		
		
		// --------------------------------------------------------------------------------------------------------
		// APKs Settings
		// --------------------------------------------------------------------------------------------------------
		{
			selOption = 0;
			content = "";
			btnName = "";
			// Header row 800 opens the APK group.
			MainG83FragmentDataObject singleObject800 = new MainG83FragmentDataObject(800, getResources().getString(R.string.SettingsActivity_Group800), content, btnName, false, selOption, false);
			allData.add(singleObject800);
		}
		
		{
			selOption = 0;
			content = "";
			// The APK rows 801 to 803 and 807 to 809 each have empty content and the apk_updateOK
			// button label, and differ only in id and title.
			btnName = getResources().getString(R.string.apk_updateOK); 
			MainG83FragmentDataObject singleObject801 = new MainG83FragmentDataObject(801, getResources().getString(R.string.SettingsActivity_Group800_Item1), content, btnName, true, selOption, false);
			allData.add(singleObject801);
		}

		{
			selOption = 0;
			content = "";
			btnName = getResources().getString(R.string.apk_updateOK); 
			MainG83FragmentDataObject singleObject802 = new MainG83FragmentDataObject(802, getResources().getString(R.string.SettingsActivity_Group800_Item2), content, btnName, true, selOption, false);
			allData.add(singleObject802);
		}
		{
			selOption = 0;
			content = "";
			btnName = getResources().getString(R.string.apk_updateOK); 
			MainG83FragmentDataObject singleObject803 = new MainG83FragmentDataObject(803, getResources().getString(R.string.SettingsActivity_Group800_Item3), content, btnName, true, selOption, false);
			allData.add(singleObject803);
		}
		{
			selOption = 0;
			content = "";
			btnName = getResources().getString(R.string.apk_updateOK); 
			MainG83FragmentDataObject singleObject807 = new MainG83FragmentDataObject(807, getResources().getString(R.string.SettingsActivity_Group800_Item7), content, btnName, true, selOption, false);
			allData.add(singleObject807);
		}
		{
			selOption = 0;
			content = "";
			btnName = getResources().getString(R.string.apk_updateOK); 
			MainG83FragmentDataObject singleObject808 = new MainG83FragmentDataObject(808, getResources().getString(R.string.SettingsActivity_Group800_Item8), content, btnName, true, selOption, false);
			allData.add(singleObject808);
		}
		{
			selOption = 0;
			content = "";
			btnName = getResources().getString(R.string.apk_updateOK); 
			MainG83FragmentDataObject singleObject809 = new MainG83FragmentDataObject(809, getResources().getString(R.string.SettingsActivity_Group800_Item9), content, btnName, true, selOption, false);
			allData.add(singleObject809);
		}

		{
			selOption = 0;
			content = "";
			// Rows 810 and 811 use their own button strings (Txt238 and Txt239) instead of
			// apk_updateOK.
			btnName = getResources().getString(R.string.SettingsActivity_Txt238); 
			MainG83FragmentDataObject singleObject810 = new MainG83FragmentDataObject(810, getResources().getString(R.string.SettingsActivity_Txt230), content, btnName, true, selOption, false);
			allData.add(singleObject810);
		}

		{
			selOption = 0;
			content = "";
			btnName = getResources().getString(R.string.SettingsActivity_Txt239); 
			MainG83FragmentDataObject singleObject811 = new MainG83FragmentDataObject(811, getResources().getString(R.string.SettingsActivity_Txt231), content, btnName, true, selOption, false);
			allData.add(singleObject811);
		}		

		// Returns the list built in this call.
		return allData;
	}


}
