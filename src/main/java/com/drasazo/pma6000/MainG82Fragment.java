/*
 * Builds a settings and device-information list from the static SystemSettings store and shows it
 * in a ListView through MainG82FragmentAdapter. When the view is created, each value becomes a
 * MainG82FragmentDataObject row. Any click, touch, hover or generic motion on the list restarts
 * timer 04 of MainActivity.timerService with 900. onResume shows the layout, sets timer 01 and
 * raises SystemSettings.gFragment; onPause hides the layout, stops setting sounds and writes a
 * configuration JSON chosen by whether the machine ID pair changed since the view was created. The
 * isBackupWhenExit flag makes onStop or onDestroy, whichever runs first, call BackParameterOnly
 * once per created view, and onAttach must have stored a MainActivity before any of this runs.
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

//-------------------------------------------------------------------------------------------------
public class MainG82Fragment extends Fragment
{

    /**
     * List widget that receives the adapter and all four input listeners; it is assigned in
     * onCreateView and is not touched again afterwards.
     */
    ListView activity_main_g82_fragment_listview;
    /**
     * Root layout of the inflated view. onResume makes it visible and onPause makes it invisible,
     * each behind a null check, because the field stays null until onCreateView has run.
     */
    RelativeLayout mainG82RelativeLayout;

    /**
     * Rows built once per onCreateView by generateMainG82FragmentDataObjects; the order of this
     * list is the order shown on screen.
     */
    List<MainG82FragmentDataObject> mainG82FragmentDataObject;
    /**
     * Adapter created over the row list; a new one replaces it each time the view is recreated.
     */
    MainG82FragmentAdapter mainG82FragmentAdapter;

    String machineID = "";          // machine ID when the view was created, compared in onPause
    int machineSubID = 0;          // machine sub ID when the view was created, compared in onPause


    /**
     * Set to true in onCreateView and cleared by whichever of onStop or onDestroy runs first, so
     * BackParameterOnly is called at most once per created view; the next onCreateView arms it
     * again.
     */
    boolean isBackupWhenExit = false;
    //-------------------------------------------------------------
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Takes a snapshot of the machine ID pair, inflates the layout, builds the rows from the
        // current SystemSettings values and wires the list. The rows are built only here, so a
        // later change to SystemSettings is shown only after the view is created again.
        super.onCreateView(inflater, container, savedInstanceState);
        // Arming the flag here rather than in onCreate gives every newly created view its own
        // backup on exit, even when the same fragment instance is reused.
        isBackupWhenExit = true;                                                        

        // The pair is captured when the view is created so that onPause can tell whether it
        // changed while this screen was shown. For example, a view created with sub ID 1 and
        // paused with sub ID 2 takes the Security_GetRoot branch.
        machineID = SystemSettings.machineID;
        machineSubID = SystemSettings.machineSubID;

        Log.d("mainG82", "onCreateView");

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.activity_main_g82_fragment, container, false);
        //.......................................................................

        mainG82RelativeLayout = (RelativeLayout) rootView.findViewById(R.id.activity_main_g82);
        //.......................................................................

        activity_main_g82_fragment_listview = (ListView) rootView.findViewById(R.id.activity_main_g82_fragment_listview);

        //..................................................................

        mainG82FragmentDataObject = generateMainG82FragmentDataObjects();


        // mActivity and mContext come from onAttach. The adapter is given the same list object
        // that was just built, so it shows exactly these rows.
        mainG82FragmentAdapter = new MainG82FragmentAdapter(mActivity, mContext, mainG82FragmentDataObject);
        activity_main_g82_fragment_listview.setAdapter(mainG82FragmentAdapter);


        //----------------------------------------------------------------------------------------------
        // Set event

        activity_main_g82_fragment_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // A row click only restarts timer 04 with 900; nothing else in this fragment reacts to
            // the click itself.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                MainActivity.timerService.onTimer04Set(900);
            }
        });

        // Generic motion events restart timer 04 with the same 900 as a click, so this kind of
        // input on the list counts the same as a tap.
        activity_main_g82_fragment_listview.setOnGenericMotionListener(new View.OnGenericMotionListener() {

            @Override
            public boolean onGenericMotion(View view, MotionEvent event) {
                MainActivity.timerService.onTimer04Set(900);
                // Returning false leaves the event unconsumed, so the list still gets its normal
                // handling.
                return false;
            }
        });

        activity_main_g82_fragment_listview.setOnHoverListener(new View.OnHoverListener() {

            @Override
            public boolean onHover(View view, MotionEvent event) {
                MainActivity.timerService.onTimer04Set(900);
                // As with generic motion, the hover event is not consumed and the default hover
                // handling still runs.
                return false;
            }
        });

        activity_main_g82_fragment_listview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Every touch, including each move of a scroll gesture, restarts timer 04.
                MainActivity.timerService.onTimer04Set(900);
                // Returning false here is required: consuming the touch would stop the ListView
                // from scrolling and from producing the item clicks handled above.
                return false;
            }
        });

        //----------------------------------------------------------------------------------------------

        return rootView;
    }

    //-------------------------------------------------------------------------------------------------
private Context mContext;
/**
 * Stored in onAttach and cast to MainActivity in onPause, onStop, onDestroy and the row builder to
 * reach GlobalShareFunction; a host of any other type would make those casts throw
 * ClassCastException.
 */
private Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("mainG82", "onAttach");
        // The application context is kept for the adapter rather than the activity itself, so that
        // reference is not tied to one activity's lifetime.
        mContext = activity.getApplicationContext();
        mActivity = activity;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate, onActivityCreated, onStart, onDestroyView and onDetach only call super and log
        // under the tag mainG82. The work happens in onCreateView, onResume, onPause, onStop and
        // onDestroy.
        Log.d("mainG82", "onCreate");
    }
    //-------------------------------------------------------------------------------------------------
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("mainG82", "onActivityCreated");
    }

    //-------------------------------------------------------------------------------------------------
    @Override public void onStart() {
        super.onStart();
        Log.d("mainG82", "onStart");
    }

    //-------------------------------------------------------------------------------------------------
    @Override public void onResume() {
        // Runs every time the screen returns to the front, so the visibility, the timer and the
        // flag are set again after each pause.
        super.onResume();

        Log.d("mainG82", "onResume");

        if (mainG82RelativeLayout != null) {
            Log.d("mainG82", "<<<<< SHOW >>>>>");
            // Undoes the INVISIBLE set by onPause.
            mainG82RelativeLayout.setVisibility(View.VISIBLE);
        }

        // Timer 01 is set with 1 on every resume.
        MainActivity.timerService.onTimer01Set(1);

        // This fragment only ever sets the flag to true; it never lowers it.
        SystemSettings.gFragment = true;
    }

    //-------------------------------------------------------------------------------------------------
    @Override
    public void onPause() {
        // onPause runs before onStop, so the configuration write below always happens before the
        // backup done in onStop.
        super.onPause();
        Log.d("mainG82", "onPause");

        // Stops setting sounds through GlobalShareFunction before hiding. This requires mActivity
        // to be a MainActivity.
        GlobalShareFunction gsf = ((MainActivity)mActivity).getGSF();
        gsf.StopSoundSettings();


        if (mainG82RelativeLayout != null) {
            Log.d("mainG82", "<<<<< HIDE >>>>>");
            mainG82RelativeLayout.setVisibility(View.INVISIBLE);
        }

        // If both the machine ID and the sub ID still equal the values captured in onCreateView,
        // the result of Security_GetRootWoSystem is written to path "/"; otherwise the result of
        // Security_GetRoot is written. compareTo returns 0 only for equal strings, so a change
        // from ID "A01" to "A02", or from sub ID 1 to 2, takes the else branch.
        // SystemSettings.machineID must not be null here, or compareTo throws.
        if (SystemSettings.machineID.compareTo(machineID) == 0 && SystemSettings.machineSubID == machineSubID) VDPMsg.SetCnfgJson("/", SystemSettings.Security_GetRootWoSystem());
        else VDPMsg.SetCnfgJson("/", SystemSettings.Security_GetRoot());
    }

    //-------------------------------------------------------------------------------------------------
    @Override
    public void onStop() {
        super.onStop();
        Log.d("mainG82", "onStop");
        // onStop normally runs before onDestroy, so this is usually where the backup happens.
        // Clearing the flag first makes the same check in onDestroy skip a second call.
        if( isBackupWhenExit ) {
            isBackupWhenExit = false;
            GlobalShareFunction gsf = ((MainActivity)mActivity).getGSF();
            // BackParameterOnly is called only here and in onDestroy, and each call is guarded by
            // the flag.
            gsf.BackParameterOnly();
        }
    }

    //-------------------------------------------------------------------------------------------------
    @Override public void onDestroyView() {
        super.onDestroyView();
        Log.d("mainG82", "onDestroyView");
    }

    //-------------------------------------------------------------------------------------------------
    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d("mainG82", "onDestroy");

        // Repeats the onStop check so that a backup still happens when onStop did not perform it.
        if( isBackupWhenExit ) {
            isBackupWhenExit = false;
            GlobalShareFunction gsf = ((MainActivity)mActivity).getGSF();
            gsf.BackParameterOnly();
        }
    }


    //-------------------------------------------------------------------------------------------------
    @Override public void onDetach() {
        super.onDetach();
        Log.d("mainG82", "onDetach");
    }


    //-------------------------------------------------------------------------------------------------
    //-------------------------------------------------------------------------------------------------
    //-------------------------------------------------------------------------------------------------
    private List<MainG82FragmentDataObject> generateMainG82FragmentDataObjects()
    {

        // Builds the rows in display order from the current SystemSettings values. Each row gets a
        // numeric ID, a title, a content string for the current value, a button label, two flags
        // and a selected index. Some rows are added only under a condition (2110, 212 and 213;
        // 1220 or 122; 8211 and 8210), so a row's position in the list can shift while its ID
        // stays fixed.
        List<MainG82FragmentDataObject> return_object = new ArrayList<MainG82FragmentDataObject>();
        // Reused across rows. A switch that matches no case keeps the value set just before it,
        // which is "" for every row built through a switch.
        String content = "";
        String btnName = "";
        // Index passed with each row. Rows without a choice pass 0, and option rows pass the raw
        // setting value.
        int selOption = 0;

        // One local per row; the number in each name matches the ID given to that row's
        // constructor.
        MainG82FragmentDataObject singleObject100;
        MainG82FragmentDataObject singleObject101;
        MainG82FragmentDataObject singleObject102;
        MainG82FragmentDataObject singleObject103;
        MainG82FragmentDataObject singleObject104;

        MainG82FragmentDataObject singleObject106;
        MainG82FragmentDataObject singleObject108;
        MainG82FragmentDataObject singleObject109;
        MainG82FragmentDataObject singleObject110;
        MainG82FragmentDataObject singleObject111;

        MainG82FragmentDataObject singleObject113;
        MainG82FragmentDataObject singleObject114;

        MainG82FragmentDataObject singleObject119;
        MainG82FragmentDataObject singleObject120;
        MainG82FragmentDataObject singleObject121;
        MainG82FragmentDataObject singleObject1220;
        MainG82FragmentDataObject singleObject122;
        MainG82FragmentDataObject singleObject124;


        MainG82FragmentDataObject singleObject199;

        MainG82FragmentDataObject singleObject200;
        MainG82FragmentDataObject singleObject201;

        MainG82FragmentDataObject singleObject203;
        MainG82FragmentDataObject singleObject204;
        MainG82FragmentDataObject singleObject205;
        MainG82FragmentDataObject singleObject206;
        MainG82FragmentDataObject singleObject211;
        MainG82FragmentDataObject singleObject2110;
        MainG82FragmentDataObject singleObject212;
        MainG82FragmentDataObject singleObject213;
        MainG82FragmentDataObject singleObject214;
        MainG82FragmentDataObject singleObject209;
        MainG82FragmentDataObject singleObject216;
        MainG82FragmentDataObject singleObject218;




        MainG82FragmentDataObject singleObject244;
        MainG82FragmentDataObject singleObject240;
        MainG82FragmentDataObject singleObject2411;
        MainG82FragmentDataObject singleObject2412;
        MainG82FragmentDataObject singleObject2413;
        MainG82FragmentDataObject singleObject241;
        MainG82FragmentDataObject singleObject242;
        MainG82FragmentDataObject singleObject243;
        MainG82FragmentDataObject singleObject215;

        MainG82FragmentDataObject singleObject245;
        MainG82FragmentDataObject singleObject246;
        MainG82FragmentDataObject singleObject247;
        MainG82FragmentDataObject singleObject248;
        MainG82FragmentDataObject singleObject249;

        MainG82FragmentDataObject singleObject2490;

        MainG82FragmentDataObject singleObject250;
        MainG82FragmentDataObject singleObject251;
        MainG82FragmentDataObject singleObject253;
        MainG82FragmentDataObject singleObject254;
        MainG82FragmentDataObject singleObject252;

        MainG82FragmentDataObject singleObject299;
        MainG82FragmentDataObject singleObject300;
        MainG82FragmentDataObject singleObject302;
        MainG82FragmentDataObject singleObject303;


        MainG82FragmentDataObject singleObject799;
        MainG82FragmentDataObject singleObject800;
        MainG82FragmentDataObject singleObject803;
        MainG82FragmentDataObject singleObject807;
        MainG82FragmentDataObject singleObject808;
        MainG82FragmentDataObject singleObject8211;
        MainG82FragmentDataObject singleObject8210;



        //--------------------100 title
        singleObject100 = new MainG82FragmentDataObject(100, getResources().getString(R.string.SettingsActivity_Group100),content,btnName,false, selOption,false);
        // Row 100 is a group title: it has a title but empty content and no button.
        return_object.add(singleObject100);

        //--------------------101
        content = "";
        btnName = "";
        // The index is the raw setting even when the switch below finds no string for it. For
        // example, gLanguage 3 gives index 3 with empty content.
        selOption = SystemSettings.gLanguage;

        switch (SystemSettings.gLanguage)
        {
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
        // The last constructor argument is true only for rows 101–104, 106, 108–111, 113, 114,
        // 119–121, 124 and 303; every other row passes false.
        singleObject101 = new MainG82FragmentDataObject(101, getResources().getString(R.string.SettingsActivity_Group100_Item1),content,btnName,false, selOption,true);
        return_object.add(singleObject101);

        //----------------------------------------------------------------------------------------------
        //--------------------102
        content = "";
        btnName = "";
        selOption = SystemSettings.gTouchEffect;           //gTouchEffect

        switch (SystemSettings.gTouchEffect)
        {
            case 0:
                content = getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0);
                break;
            case 1:
                content = getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1);
                break;
        }
        singleObject102 = new MainG82FragmentDataObject(102, getResources().getString(R.string.SettingsActivity_Group100_Item2),content,btnName,false, selOption,true);
        return_object.add(singleObject102);

        //----------------------------------------------------------------------------------------------
        //--------------------103
        content = "";
        btnName = "";
        selOption = SystemSettings.gScreensaver;

        switch (SystemSettings.gScreensaver)
        {
            case 0:
                content = getResources().getString(R.string.SettingsActivity_Group100_Item3_Optin0);
                break;
            case 1:
                content = getResources().getString(R.string.SettingsActivity_Group100_Item3_Optin1);
                break;
        }
        singleObject103 = new MainG82FragmentDataObject(103, getResources().getString(R.string.SettingsActivity_Group100_Item3),content,btnName,false, selOption,true);
        return_object.add(singleObject103);

        //----------------------------------------------------------------------------------------------
        //--------------------104
        content = "";
        btnName = "";
        selOption = SystemSettings.gBacklight;

        switch (SystemSettings.gBacklight)
        {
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
        singleObject104 = new MainG82FragmentDataObject(104, getResources().getString(R.string.SettingsActivity_Group100_Item4),content,btnName,false, selOption,true);
        return_object.add(singleObject104);

        //----------------------------------------------------------------------------------------------
        //--------------------106
        content = "";
        btnName = "";
        selOption = SystemSettings.gTimeFormat;

        switch (SystemSettings.gTimeFormat)
        {
            case 0:
                content = getResources().getString(R.string.SettingsActivity_Group100_Item6_Optin0);
                break;
            case 1:
                content = getResources().getString(R.string.SettingsActivity_Group100_Item6_Optin1);
                break;
        }
        singleObject106 = new MainG82FragmentDataObject(106, getResources().getString(R.string.SettingsActivity_Group100_Item6),content,btnName,false, selOption,true);
        return_object.add(singleObject106);

        //----------------------------------------------------------------------------------------------
        //--------------------108
        selOption = SystemSettings.gIndoorMusicIndex;
        // The content is built from the index itself, with no name lookup; for example, index 2
        // shows "Music 2". Rows 109 and 110 follow the same pattern.
        content = String.format("Music %d", SystemSettings.gIndoorMusicIndex);
        btnName = "";
        singleObject108 = new MainG82FragmentDataObject(108, getResources().getString(R.string.SettingsActivity_Group100_Item8),content,btnName,false, selOption,true);
        return_object.add(singleObject108);

        //----------------------------------------------------------------------------------------------
        //--------------------109
        selOption = SystemSettings.gSysdoorphoneMusicIndex;
        content = String.format("Music %d", SystemSettings.gSysdoorphoneMusicIndex);
        btnName = "";
        singleObject109 = new MainG82FragmentDataObject(109, getResources().getString(R.string.SettingsActivity_Group100_Item9),content,btnName,false, selOption,true);
        return_object.add(singleObject109);

        //----------------------------------------------------------------------------------------------
        //--------------------110
        selOption = SystemSettings.gManagerMusicIndex;
        content = String.format("Music %d", SystemSettings.gManagerMusicIndex);
        btnName = "";
        singleObject110 = new MainG82FragmentDataObject(110, getResources().getString(R.string.SettingsActivity_Group100_Item10),content,btnName,false, selOption,true);
        return_object.add(singleObject110);

        //----------------------------------------------------------------------------------------------
        //--------------------111
        selOption = SystemSettings.gBell4Volume;
        // The volume is shown as a bare decimal number; for example, 5 shows "5".
        content = String.format("%d", SystemSettings.gBell4Volume);;
        btnName = "";
        singleObject111 = new MainG82FragmentDataObject(111, getResources().getString(R.string.SettingsActivity_Group100_Item11),content,btnName,false, selOption,true);
        return_object.add(singleObject111);

        //----------------------------------------------------------------------------------------------
        //--------------------113
        selOption = SystemSettings.gIntercomTimer;
        content = "";
        // Indexes 0 to 5 map to 30-second steps from 30 to 180; for example, index 3 shows "120
        // sec". Any other index shows nothing.
        switch (selOption)
        {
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
        btnName = "";
        singleObject113 = new MainG82FragmentDataObject(113, getResources().getString(R.string.SettingsActivity_Group100_Item13),content,btnName,false, selOption,true);
        return_object.add(singleObject113);

        //----------------------------------------------------------------------------------------------
        //--------------------114
        selOption = SystemSettings.gLockerStartTime;
        // Unlike row 113, this value is already in seconds and is shown directly; for example, 10
        // gives "10 sec".
        content = String.format("%d sec", SystemSettings.gLockerStartTime);
        btnName = "";
        singleObject114 = new MainG82FragmentDataObject(114, getResources().getString(R.string.SettingsActivity_Group100_Item14),content,btnName,false, selOption,true);
        return_object.add(singleObject114);

        //----------------------------------------------------------------------------------------------
        //--------------------124
        content = "";
        btnName = "";
        // Uses the same two option strings as row 102 for its two states.
        selOption = SystemSettings.gOpenDoorPrompt;

        switch (SystemSettings.gOpenDoorPrompt)
        {
            case 0:
                content = getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0);
                break;
            case 1:
                content = getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1);
                break;
        }
        // Row 124 is added before row 119, so list order follows this code sequence rather than
        // the numeric IDs.
        singleObject124 = new MainG82FragmentDataObject(124, getResources().getString(R.string.SettingsActivity_Group100_Item24),content,btnName,false, selOption,true);
        return_object.add(singleObject124);


        //--------------------119
        content = "";
        btnName = "";
        selOption = SystemSettings.gAlarmPlaySoundTime;

        // Uses the same 30-to-180-second table as row 113.
        switch( selOption )
        {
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

        btnName = "";
        singleObject119 = new MainG82FragmentDataObject(119, getResources().getString(R.string.SettingsActivity_Group100_Item19),content,btnName,false, selOption,true);
        return_object.add(singleObject119);

        //----------------------------------------------------------------------------------------------
        //--------------------120
        selOption = SystemSettings.gAlarmPlaySoundVolume;
        content = String.format("%d", SystemSettings.gAlarmPlaySoundVolume);;
        btnName = "";
        singleObject120 = new MainG82FragmentDataObject(120, getResources().getString(R.string.SettingsActivity_Group100_Item20),content,btnName,false, selOption,true);
        return_object.add(singleObject120);



        //----------------------------------------------------------------------------------------------
        //--------------------121
        content = "";
        btnName = "";
        selOption = SystemSettings.gIncomingCall2OtherManager;
        // Also uses the two option strings of row 102.
        switch (SystemSettings.gIncomingCall2OtherManager)
        {
            case 0:
                content = getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin0);
                break;
            case 1:
                content = getResources().getString(R.string.SettingsActivity_Group100_Item2_Optin1);
                break;
        }
        singleObject121 = new MainG82FragmentDataObject(121, getResources().getString(R.string.SettingsActivity_Group100_Item21),content,btnName,false, selOption,true);
        return_object.add(singleObject121);

        //----------------------------------------------------------------------------------------------
        //--------------------122 / 1220
        selOption = SystemSettings.gIncomingCall2OtherManagerIndex;
        // Picks the manager name to show. An empty record list gives empty content. An index at or
        // past the end (for example, 4 with 3 records) is reset to 0, both in memory and through
        // SetParameter, so the stored setting also points at the first manager. Otherwise the
        // indexed record's name is used.
        if( SystemSettings.managerRecords.size() == 0 ) content = "";
        else if( SystemSettings.gIncomingCall2OtherManagerIndex >=  SystemSettings.managerRecords.size() ) {
            // stored index is out of range: reset it to the first manager
            GlobalShareFunction gsf = ((MainActivity)mActivity).getGSF();
            gsf.SetParameter( SystemSettings.PARAMETER.SS_IncomingCall2OtherManagerIndex, "0");
            SystemSettings.gIncomingCall2OtherManagerIndex = 0;
            content = SystemSettings.managerRecords.get(0).getName();
        }
        else
            content = SystemSettings.managerRecords.get( SystemSettings.gIncomingCall2OtherManagerIndex ).getName();

        // With no manager records, the row gets ID 1220, no button and a fifth argument of false.
        // Otherwise it gets ID 122, the button label and true, so the ID alone shows whether any
        // manager exists.
        if( SystemSettings.managerRecords.size() == 0 ) {
            btnName  = "";
            singleObject1220 = new MainG82FragmentDataObject(1220, getResources().getString(R.string.SettingsActivity_Group100_Item22), content, btnName, false, selOption, false);
            return_object.add(singleObject1220);
        }
        else {
            btnName = getResources().getString(R.string.SettingsActivity_Group100_Item7_Optin0);
            singleObject122 = new MainG82FragmentDataObject(122, getResources().getString(R.string.SettingsActivity_Group100_Item22), content, btnName, true, selOption, false);
            return_object.add(singleObject122);
        }

        //----------------------------------------------------------------------------------------------
        //--------------------199 space line
        selOption = 0;
        content = "";
        btnName = "";
        // Row 199 has no title, content or button; rows 240, 250, 299, 799 and 8211 are built the
        // same way.
        singleObject199 = new MainG82FragmentDataObject(199, "",content,btnName,false, selOption,false);
        return_object.add(singleObject199);



        //--------------------200
        selOption = 0;
        content = "";
        btnName = "";
        singleObject200 = new MainG82FragmentDataObject(200, getResources().getString(R.string.SettingsActivity_Group200),content,btnName,false, selOption,false);
        return_object.add(singleObject200);

        //--------------------201
        selOption = 0;
        btnName = "";
        // The version-style rows in this group prefix their value with "V2-"; for example, a
        // machineType of X is shown as "V2-X".
        content = "V2-" + SystemSettings.machineType;       // 機型
        singleObject201 = new MainG82FragmentDataObject(201, getResources().getString(R.string.SettingsActivity_Group200_Item1),content,btnName,false, selOption,false);
        return_object.add(singleObject201);



        //----------------------------------------------------------------------------------------------
        //--------------------203
        selOption = 0;

        // The stored machine ID passes through packStringToRuleFormatLen before it is shown,
        // rather than being shown as stored.
        content = SystemSettings.packStringToRuleFormatLen(SystemSettings.machineID);

        // Rows 203, 204, 206, 215, 252, 253, 254 and 302 get a button label but keep the fifth
        // argument false; only rows 122, 803, 807, 808 and 8210 pass true.
        btnName = getResources().getString(R.string.SettingsActivity_Group100_Item7_Optin0);
        singleObject203 = new MainG82FragmentDataObject(203, getResources().getString(R.string.SettingsActivity_Group200_Item3),content,btnName,false, selOption,false);
        return_object.add(singleObject203);

        //----------------------------------------------------------------------------------------------
        //--------------------204
        selOption = 0;
        // The sub ID is an int formatted in decimal; for example, 7 shows "7".
        content = String.format("%d", SystemSettings.machineSubID);
        btnName = getResources().getString(R.string.SettingsActivity_Group100_Item7_Optin0);
        singleObject204 = new MainG82FragmentDataObject(204, getResources().getString(R.string.SettingsActivity_Group200_Item4),content,btnName,false, selOption,false);
        return_object.add(singleObject204);

        //--------------------205
        selOption = 0;
        btnName = "";
        content = getResources().getString(R.string.BasicSettingsActivity_Txt47);
        singleObject205 = new MainG82FragmentDataObject(205, getResources().getString(R.string.SettingsActivity_Group200_Item5),content,btnName,false, selOption,false);
        return_object.add(singleObject205);

        //----------------------------------------------------------------------------------------------
        //--------------------206
        selOption = 0;
        content = SystemSettings.groupRuleFormat;
        btnName = getResources().getString(R.string.SettingsActivity_Group100_Item7_Optin0);
        singleObject206 = new MainG82FragmentDataObject(206, getResources().getString(R.string.SettingsActivity_Group200_Item6),content,btnName,false, selOption,false);
        return_object.add(singleObject206);


        //--------------------211
        selOption = 0;
        btnName = "";
        content = "V2-" + SystemSettings.swVerion;
        singleObject211 = new MainG82FragmentDataObject(211, getResources().getString(R.string.SettingsActivity_Group200_Item11),content,btnName,false, selOption,false);
        return_object.add(singleObject211);


        //--------------------2110
        if( SystemSettings.gGetHwInfo.length() != 0 ) {
            selOption = 0;
            btnName = "";
            content = "V2-" + SystemSettings.gGetHwInfo;
            singleObject2110 = new MainG82FragmentDataObject(2110, getResources().getString(R.string.SettingsActivity_Group200_Item12), content, btnName, false, selOption, false);
            return_object.add(singleObject2110);
        }

        //--------------------214
        selOption = 0;
        btnName = "";
        // Row 214 has no such check and always appears; an empty version is shown as just "V2-".
        content = "V2-" + SystemSettings.R1Version;
        singleObject214 = new MainG82FragmentDataObject(214, getResources().getString(R.string.SettingsActivity_Group200_Item19),content,btnName,false, selOption,false);
        return_object.add(singleObject214);



        //--------------------212
        if( SystemSettings.gBootVersion.length() != 0 ) {
            selOption = 0;
            btnName = "";
            content = "V2-" + SystemSettings.gBootVersion;
            singleObject212 = new MainG82FragmentDataObject(212, getResources().getString(R.string.SettingsActivity_Group200_Item17), content, btnName, false, selOption, false);
            return_object.add(singleObject212);
        }

        //--------------------213
        if( SystemSettings.gSipVersion.length() != 0 ) {
            selOption = 0;
            btnName = "";
            content = "V2-" + SystemSettings.gSipVersion;
            singleObject213 = new MainG82FragmentDataObject(213, getResources().getString(R.string.SettingsActivity_Group200_Item18), content, btnName, false, selOption, false);
            return_object.add(singleObject213);
        }


        //----------------------------------------------------------------------------------------------
        //--------------------215
        selOption = 0;
        content = SystemSettings.gCmsIP;
        btnName = getResources().getString(R.string.SettingsActivity_Group100_Item7_Optin0);
        singleObject215 = new MainG82FragmentDataObject(215, getResources().getString(R.string.SettingsActivity_Group200_Item15),content,btnName,false, selOption,false);
        return_object.add(singleObject215);



        //--------------------216
        selOption = 0;
        btnName = "";
        // The address is fetched while the list is built rather than read from SystemSettings, so
        // it reflects the network at view creation.
        content = Utils.getIPAddress(true);
        singleObject216 = new MainG82FragmentDataObject(216, getResources().getString(R.string.SettingsActivity_Group200_Item16),content,btnName,false, selOption,false);
        return_object.add(singleObject216);


        //--------------------218
        selOption = 0;
        btnName = "";
        content = Utils.getIPSubMaskAddress().replaceAll("/","");
        singleObject218 = new MainG82FragmentDataObject(218, getResources().getString(R.string.SettingsActivity_Group200_Item20),content,btnName,false, selOption,false);
        return_object.add(singleObject218);

        //--------------------209
        selOption = 0;
        btnName = "";
        // The MAC row 209 is added after rows 216 and 218, so it comes last in this group despite
        // its lower ID.
        content =   SystemSettings.machineMac;
        singleObject209 = new MainG82FragmentDataObject(209, getResources().getString(R.string.SettingsActivity_Group200_Item9),content,btnName,false, selOption,false);
        return_object.add(singleObject209);





        //----------------------------------------------------------------------------------------------
        //----------------------------------------------------------------------------------------------
        //--------------------240
        selOption = 0;
        content = "";
        btnName = "";
        singleObject240 = new MainG82FragmentDataObject(240, "",content,btnName,false, selOption,false);
        return_object.add(singleObject240);

        //--------------------2411
        selOption = 0;
        content = SystemSettings.System_CID;
        btnName = "";
        // Rows 2411–2413 and 242–249 use fixed English titles, and row 241 appends " CAP" to a
        // resource string, so these titles do not come wholly from string resources.
        singleObject2411 = new MainG82FragmentDataObject(2411, "CID",content,btnName,false, selOption,false);
        return_object.add(singleObject2411);

        //--------------------2412
        selOption = 0;
        content = SystemSettings.System_CIDNAME;
        btnName =  "";
        singleObject2412 = new MainG82FragmentDataObject(2412, "CID Name",content,btnName,false, selOption,false);
        return_object.add(singleObject2412);

        //--------------------2413
        selOption = 0;
        content = SystemSettings.System_DEVICENAME;
        btnName =  "";
        singleObject2413 = new MainG82FragmentDataObject(2413, "Device Name",content,btnName,false, selOption,false);
        return_object.add(singleObject2413);

        //--------------------241
        selOption = 0;
        content = SystemSettings.System_CAP;
        btnName =  "";
        singleObject241 = new MainG82FragmentDataObject(241, getResources().getString(R.string.iot_call1_setting)+" CAP",content,btnName,false, selOption,false);
        return_object.add(singleObject241);

        //--------------------242
        selOption = 0;
        content = SystemSettings.SipServer_Ip1;
        btnName =  "";
        singleObject242 = new MainG82FragmentDataObject(242, "SIP Server IP1",content,btnName,false, selOption,false);
        return_object.add(singleObject242);

        //--------------------243
        selOption = 0;
        content = SystemSettings.SipServer_Ip2;
        btnName =  "";
        singleObject243 = new MainG82FragmentDataObject(243, "SIP Server IP2",content,btnName,false, selOption,false);
        return_object.add(singleObject243);

        //--------------------244
        selOption = 0;
        content = SystemSettings.SipServer_Port;
        btnName =  "";
        singleObject244 = new MainG82FragmentDataObject(244, "SIP Server Port",content,btnName,false, selOption,false);
        return_object.add(singleObject244);

        //--------------------245
        selOption = 0;
        content = SystemSettings.SipServer_Account;
        btnName =  "";
        singleObject245 = new MainG82FragmentDataObject(245, "SIP Server Account",content,btnName,false, selOption,false);
        return_object.add(singleObject245);

        //--------------------246
        selOption = 0;
        content = SystemSettings.SipServer_Password;
        btnName =  "";
        singleObject246 = new MainG82FragmentDataObject(246, "SIP Server Password",content,btnName,false, selOption,false);
        return_object.add(singleObject246);

        //--------------------247
        selOption = 0;
        content = SystemSettings.SipServer_Vendor;
        btnName =  "";
        singleObject247 = new MainG82FragmentDataObject(247, "SIP Server Vendor",content,btnName,false, selOption,false);
        return_object.add(singleObject247);

        //--------------------248
        selOption = 0;
        content = SystemSettings.SipServer_Location;
        btnName =  "";
        singleObject248 = new MainG82FragmentDataObject(248, "SIP Server Location",content,btnName,false, selOption,false);
        return_object.add(singleObject248);

        //--------------------249
        selOption = 0;
        content = SystemSettings.SipServer_Prefix;
        btnName =  "";
        singleObject249 = new MainG82FragmentDataObject(249, "SIP Server Prefix",content,btnName,false, selOption,false);
        return_object.add(singleObject249);


        //--------------------2490
        btnName = "";
        // Row 2490 shows the call timeout in seconds and also passes it as the index; for example,
        // 30 gives "30 sec" with index 30.
        selOption = SystemSettings.gCallAppTimeout;
        content = String.format("%d sec", SystemSettings.gCallAppTimeout);;
        singleObject2490 = new MainG82FragmentDataObject(2490, getResources().getString(R.string.sip_server_CallAPPTimeout), content, btnName, false, selOption, false);
        return_object.add(singleObject2490);

        //--------------------250
        selOption = 0;
        content = "";
        btnName = "";
        singleObject250 = new MainG82FragmentDataObject(250, "",content,btnName,false, selOption,false);
        return_object.add(singleObject250);



        // gIot_call
        content = "";
        btnName = "";
        // A gIot_call of 0 or 1 picks one of two resource strings. Any other value leaves the
        // content empty but still passes the raw value as the index.
        selOption = SystemSettings.gIot_call;
        switch (SystemSettings.gIot_call)
        {
            case 0:
                content = getResources().getString(R.string.iot_call0_setting);
                break;
            case 1:
                content = getResources().getString(R.string.iot_call1_setting);
                break;
        }
        singleObject251 = new MainG82FragmentDataObject(251, getResources().getString(R.string.iot_call_setting),content,btnName,false, selOption,false);
        return_object.add(singleObject251);

        // ID
        selOption = 0;
        // The manager ID and sub ID are already strings here, unlike machineSubID, so they are
        // shown exactly as stored.
        content = SystemSettings.gIot_manager_ID;
        btnName = getResources().getString(R.string.SettingsActivity_Group100_Item7_Optin0);
        singleObject253 = new MainG82FragmentDataObject(253, getResources().getString(R.string.iot_idx_setting),content,btnName,false, selOption,false);
        return_object.add(singleObject253);

        // Sub ID
        selOption = 0;
        content = SystemSettings.gIot_manager_SubID;
        btnName = getResources().getString(R.string.SettingsActivity_Group100_Item7_Optin0);
        singleObject254 = new MainG82FragmentDataObject(254, getResources().getString(R.string.iot_subid_setting),content,btnName,false, selOption,false);
        return_object.add(singleObject254);


        // IP: looked up from the SIP IP table each time the list is built
        selOption = 0;
        // Calls the lookup with the fixed arguments "270" and "3" plus the current manager ID
        // pair, and writes the result into SystemSettings.gIot_manager_IP. Building this list
        // therefore also refreshes that global, and the row shows the same value.
        SystemSettings.gIot_manager_IP = ((MainActivity)mActivity).getGSF().SipIpTableRecordsDB_GetIP("270", "3", SystemSettings.gIot_manager_ID, SystemSettings.gIot_manager_SubID);
        content = SystemSettings.gIot_manager_IP;
        btnName = getResources().getString(R.string.SettingsActivity_Group100_Item7_Optin0);
        singleObject252 = new MainG82FragmentDataObject(252, getResources().getString(R.string.iot_ip_setting),content,btnName,false, selOption,false);
        return_object.add(singleObject252);










        //--------------------299
        selOption = 0;
        content = "";
        btnName = "";
        singleObject299 = new MainG82FragmentDataObject(299, "",content,btnName,false, selOption,false);
        return_object.add(singleObject299);

        //--------------------300
        selOption = 0;
        content = "";
        btnName = "";
        singleObject300 = new MainG82FragmentDataObject(300, getResources().getString(R.string.SettingsActivity_Group300),content,btnName,false, selOption,false);
        return_object.add(singleObject300);

        //-----------------
        selOption = 0;
        content = SystemSettings.gManagerPassword;      // 管理者密碼
        btnName = getResources().getString(R.string.SettingsActivity_Group100_Item7_Optin0);
        singleObject302 = new MainG82FragmentDataObject(302, getResources().getString(R.string.SettingsActivity_Group300_Item2),content,btnName,false, selOption,false);
        return_object.add(singleObject302);

        //----------------
        content = "";
        btnName = "";
        // Uses the same six-step second table as rows 113 and 119.
        selOption = SystemSettings.gOpenDoorAlarmTime;
        switch( selOption )
        {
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
        // Row 303 is the only row after the first group whose last argument is true.
        singleObject303 = new MainG82FragmentDataObject(303, getResources().getString(R.string.SettingsActivity_Group300_Item3),content,btnName,false, selOption,true);
        return_object.add(singleObject303);


        //--------------------799
        selOption = 0;
        content = "";
        btnName = "";
        singleObject799 = new MainG82FragmentDataObject(799, "",content,btnName,false, selOption,false);
        return_object.add(singleObject799);

        //--------------------800
        selOption = 0;
        content = "";
        btnName = "";
        singleObject800 = new MainG82FragmentDataObject(800, getResources().getString(R.string.SettingsActivity_Group800),content,btnName,false, selOption,false);
        return_object.add(singleObject800);

        //-----------------
        selOption = 0;
        content = "";
        // Rows 803, 807 and 808 have empty content, a button labelled with apk_updateOK, and a
        // fifth argument of true.
        btnName = getResources().getString(R.string.apk_updateOK);
        singleObject803 = new MainG82FragmentDataObject(803, getResources().getString(R.string.SettingsActivity_Group800_Item3),content,btnName,true, selOption,false);
        return_object.add(singleObject803);

        //-----------------
        selOption = 0;
        content = "";
        btnName = getResources().getString(R.string.apk_updateOK);
        singleObject807 = new MainG82FragmentDataObject(807, getResources().getString(R.string.SettingsActivity_Group800_Item7),content,btnName,true, selOption,false);
        return_object.add(singleObject807);

        //-----------------
        selOption = 0;
        content = "";
        btnName = getResources().getString(R.string.apk_updateOK);
        singleObject808 = new MainG82FragmentDataObject(808, getResources().getString(R.string.SettingsActivity_Group800_Item8),content,btnName,true, selOption,false);
        return_object.add(singleObject808);

        // Only when gAutomaticTime is 1 are a blank row (8211) and row 8210 added at the end; any
        // other value leaves the list ending at row 808.
        if( SystemSettings.gAutomaticTime == 1 )
        {
            selOption = 0;
            content = "";
            btnName = "";
            singleObject8211 = new MainG82FragmentDataObject(8211, "",content,btnName,false, selOption,false);
            return_object.add(singleObject8211);
            //-----------------
            selOption = 0;
            content = "";
            btnName = getResources().getString(R.string.apk_updateOK);
            singleObject8210 = new MainG82FragmentDataObject(8210, getResources().getString(R.string.SettingsActivity_Group100_Item253),content,btnName,true, selOption,false);
            return_object.add(singleObject8210);
        }


        // The caller stores this list in mainG82FragmentDataObject and passes it straight to the
        // adapter.
        return return_object;
    }
}
