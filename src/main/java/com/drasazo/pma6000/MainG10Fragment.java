/*
 * Shows a reminder-message screen with two stacked lists, and only one is visible at a time. The
 * first is a numbered list built from SystemSettings.cantMessageRecords. The second is built from
 * the text records held by MainActivity's getGSF(). onAttach stores the host activity and its
 * application context, and onCreateView hands both to the adapters, so the fragment must be
 * attached before its view is built. Two buttons swap the visible list, and the second list is
 * rebuilt each time it is opened. Every touch, hover, generic motion, item click and button click
 * restarts timer 04 with 900 through MainActivity.timerService.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 提醒事項訊息頁面
 */
public class MainG10Fragment extends Fragment {
    /**
     * Set in onAttach and cleared in onDestroy. mActivity is cast to MainActivity wherever the
     * host is needed, so the fragment only works inside a MainActivity.
     */
    private Context mContext;
    private Activity mActivity;

    /**
     * Root layout that onResume makes visible and onPause makes invisible. The null checks there
     * cover calls made before onCreateView has run or after onDestroy has cleared it.
     */
    RelativeLayout mainG10RelativeLayout;

    ListView activity_main_g10_fragment_listview;
    MainG10FragmentAdapter mainG10FragmentAdapter;
    /**
     * Rows of the message list, built once in onCreateView. Nothing in this class rebuilds them
     * afterwards.
     */
    List<MainG10FragmentDataObject> mainG10FragmentDataObject;

    ListView activity_main_g10_fragment_db_listview;
    MainG10DBFragmentAdapter mainG10DBFragmentAdapter;
    /**
     * Rows of the text-record list. The DB button replaces them with a fresh list and adapter on
     * each click.
     */
    List<MainG10DBFragmentDataObject> mainG10DBFragmentDataObject;

    Button activity_main_g10_btn_list;
    Button activity_main_g10_btn_db;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        //設定顯示 Layout
        View rootView = inflater.inflate(R.layout.activity_main_g10_fragment, container, false);
        Log.d("mainG10", "onCreateView");

        mainG10RelativeLayout = (RelativeLayout) rootView.findViewById(R.id.activity_main_g10);

        /***** 顯示訊息列表 *****/

        activity_main_g10_fragment_listview = (ListView) rootView.findViewById(R.id.activity_main_g10_fragment_listview);
        mainG10FragmentDataObject = generateMainG10FragmentDataObjects();
        mainG10FragmentAdapter = new MainG10FragmentAdapter(mActivity, mContext, mainG10FragmentDataObject);
        // After the adapter is set, a push-message request is sent only when gIot_call is 1, no
        // message records exist yet and the manager IP is non-empty. The request uses id 1000 and
        // goes to port 8008 of that IP.
        activity_main_g10_fragment_listview.setAdapter(mainG10FragmentAdapter);

        /***** 沒有訊息紀錄時，向管理端取得推播訊息 ********/
        if ((SystemSettings.gIot_call == 1) && (SystemSettings.cantMessageRecords.size() == 0)
                && (SystemSettings.gIot_manager_IP != null)
                && (SystemSettings.gIot_manager_IP.length() != 0)) {
            ((MainActivity) (mActivity)).getHttpCommunityBridge().SendHttpCommunityBridgeMsg(1000, "getPushMessageContent",
                    "http://" + SystemSettings.gIot_manager_IP + ":8008/cloud/getPushMessageContent");
        }

        // Each listener on this list restarts timer 04. The motion, hover and touch listeners
        // return false, so the ListView still handles scrolling and item clicks itself.
        activity_main_g10_fragment_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MainActivity.timerService.onTimer04Set(900);
            }
        });
        activity_main_g10_fragment_listview.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            public boolean onGenericMotion(View v, MotionEvent event) {
                MainActivity.timerService.onTimer04Set(900);
                return false;
            }
        });
        activity_main_g10_fragment_listview.setOnHoverListener(new View.OnHoverListener() {
            public boolean onHover(View v, MotionEvent event) {
                MainActivity.timerService.onTimer04Set(900);
                return false;
            }
        });
        activity_main_g10_fragment_listview.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                MainActivity.timerService.onTimer04Set(900);
                return false;
            }
        });

        // The text-record list is built now but stays invisible until the DB button is clicked. It
        // gets the same timer-restarting listeners as the message list.
        activity_main_g10_fragment_db_listview = (ListView) rootView.findViewById(R.id.activity_main_g10_fragment_db_listview);
        mainG10DBFragmentDataObject = generateMainG10DBFragmentDataObjects();
        mainG10DBFragmentAdapter = new MainG10DBFragmentAdapter(mActivity, mContext, mainG10DBFragmentDataObject);
        activity_main_g10_fragment_db_listview.setAdapter(mainG10DBFragmentAdapter);
        activity_main_g10_fragment_db_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MainActivity.timerService.onTimer04Set(900);
            }
        });

        activity_main_g10_fragment_db_listview.setOnGenericMotionListener(new View.OnGenericMotionListener() {
            public boolean onGenericMotion(View v, MotionEvent event) {
                MainActivity.timerService.onTimer04Set(900);
                return false;
            }
        });
        activity_main_g10_fragment_db_listview.setOnHoverListener(new View.OnHoverListener() {
            public boolean onHover(View v, MotionEvent event) {
                MainActivity.timerService.onTimer04Set(900);
                return false;
            }
        });
        activity_main_g10_fragment_db_listview.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                MainActivity.timerService.onTimer04Set(900);
                return false;
            }
        });
        activity_main_g10_fragment_db_listview.setVisibility(View.INVISIBLE);

        // Only the button that switches to the hidden list is shown. At start the message list is
        // visible, so only the DB button appears.
        activity_main_g10_btn_list = (Button) rootView.findViewById(R.id.activity_main_g10_btn_list);
        activity_main_g10_btn_db = (Button) rootView.findViewById(R.id.activity_main_g10_btn_db);
        activity_main_g10_btn_list.setVisibility(View.INVISIBLE);
        activity_main_g10_btn_db.setVisibility(View.VISIBLE);
        // Switches back to the message list without rebuilding it, so its rows stay as they were
        // built in onCreateView.
        activity_main_g10_btn_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.timerService.onTimer04Set(900);
                Effects.getInstance().playSound(1);

                activity_main_g10_btn_list.setVisibility(View.INVISIBLE);
                activity_main_g10_btn_db.setVisibility(View.VISIBLE);

                activity_main_g10_fragment_listview.setVisibility(View.VISIBLE);
                activity_main_g10_fragment_db_listview.setVisibility(View.INVISIBLE);
            }
        });
        activity_main_g10_btn_db.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.timerService.onTimer04Set(900);
                Effects.getInstance().playSound(1);

                activity_main_g10_btn_list.setVisibility(View.VISIBLE);
                activity_main_g10_btn_db.setVisibility(View.INVISIBLE);

                activity_main_g10_fragment_listview.setVisibility(View.INVISIBLE);
                activity_main_g10_fragment_db_listview.setVisibility(View.VISIBLE);

                // Rebuilds the rows from the current text records and sets a new adapter, so
                // records added since the view was built appear. The old list is emptied before
                // its field is replaced.
                mainG10DBFragmentDataObject.clear();
                mainG10DBFragmentDataObject = generateMainG10DBFragmentDataObjects();
                mainG10DBFragmentAdapter = new MainG10DBFragmentAdapter(mActivity, mContext, mainG10DBFragmentDataObject);
                activity_main_g10_fragment_db_listview.setAdapter(mainG10DBFragmentAdapter);
            }
        });


        // Restarts timer 04 once when the view is built, before any interaction has happened.
        MainActivity.timerService.onTimer04Set(900);

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("mainG2", "onAttach");

        this.mContext = activity.getApplicationContext();
        this.mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("mainG2", "onCreate");


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("mainG2", "onActivityCreated");

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("mainG2", "onStart");

    }

    /**
     * Shows the root layout again after onPause hid it and sets timer 01 to 1. It also sets
     * SystemSettings.gFragment to true, and onPause leaves that flag unchanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("mainG2", "onResume");
        if (mainG10RelativeLayout != null) {
            Log.d("mainG2", "<<<<< SHOW >>>>>");
            mainG10RelativeLayout.setVisibility(View.VISIBLE);
        }

        MainActivity.timerService.onTimer01Set(1);
        SystemSettings.gFragment = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("mainG10", "onPause");

        if (mainG10RelativeLayout != null) {
            Log.d("mainG10", "<<<<< HIDE >>>>>");
            mainG10RelativeLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("mainG10", "onStop");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("mainG10", "onDestroyView");

    }

    /**
     * Drops the references set in onAttach and onCreateView. They are only set again by a new
     * onAttach and onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("mainG10", "onDestroy");

        mContext = null;
        mActivity = null;
        mainG10RelativeLayout = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("mainG10", "onDetach");

    }

    /**
     * Builds the rows of the message list. Up to the first five records, indices 0 to 4, are read,
     * stopping early when fewer records exist. Rows with id 999 and an empty
     * type are separators that the adapter shows as blank.
     */
    private List<MainG10FragmentDataObject> generateMainG10FragmentDataObjects() {
        // Becomes true at the first "global" record from index 5 on, so the second separator is
        // added only once.
        boolean tmp_boolean = false;

        List<MainG10FragmentDataObject> allData = new ArrayList<MainG10FragmentDataObject>();

        MainG10FragmentDataObject singleObject;
        // Example: with 3 records this loop adds rows 0 to 2. The separator after it is still
        // added, and the second loop then does nothing.
        for (int i = 0; i < 5 && i < SystemSettings.cantMessageRecords.size(); i++) {
            singleObject = new MainG10FragmentDataObject(i, SystemSettings.cantMessageRecords.get(i).getType(), SystemSettings.cantMessageRecords.get(i).getContent());
            allData.add(singleObject);
        }

        singleObject = new MainG10FragmentDataObject(999, "", "");
        allData.add(singleObject);

        // From index 5 on, a second separator goes in just before the first "global" record.
        // Example: six "person" records followed by two "global" ones give rows 0 to 4, separator,
        // 5, separator, 6, 7. Every record type must be non-null, because compareTo is called on
        // it here and in the adapter.
        for (int i = 5; i < SystemSettings.cantMessageRecords.size(); i++) {
            if (!tmp_boolean) {
                if (SystemSettings.cantMessageRecords.get(i).getType().compareTo("global") == 0) {
                    tmp_boolean = true;
                    singleObject = new MainG10FragmentDataObject(999, "", "");
                    allData.add(singleObject);
                }
                singleObject = new MainG10FragmentDataObject(i, SystemSettings.cantMessageRecords.get(i).getType(), SystemSettings.cantMessageRecords.get(i).getContent());
                allData.add(singleObject);
            } else {
                singleObject = new MainG10FragmentDataObject(i, SystemSettings.cantMessageRecords.get(i).getType(), SystemSettings.cantMessageRecords.get(i).getContent());
                allData.add(singleObject);
            }
        }

        return allData;
    }

    /**
     * 將讀取 DB 內訊息，放置對應 Array
     */
    private List<MainG10DBFragmentDataObject> generateMainG10DBFragmentDataObjects() {
        List<MainG10DBFragmentDataObject> allData = new ArrayList<MainG10DBFragmentDataObject>();
        // Returns an empty list when either the DB helper or the record list is missing, so the
        // second list then shows no rows.
        if ((((MainActivity) (mActivity)).getGSF().aTextRecordsDBHlp == null)
                || (((MainActivity) (mActivity)).getGSF().aTextRecords == null)) {
            return allData;
        }

        long dateTime;
        int type;
        String text;
        String ID;
        int Language;

        for (int i = 0; i < ((MainActivity) (mActivity)).getGSF().aTextRecords.size(); i++) {
            // The stored time is converted with Long.valueOf and multiplied by 1000 before it goes
            // into the row, so 1700000000 becomes 1700000000000. Each row's id is its index in
            // aTextRecords.
            dateTime = Long.valueOf(((MainActivity) (mActivity)).getGSF().aTextRecords.get(i).getDateTime());
            type = ((MainActivity) (mActivity)).getGSF().aTextRecords.get(i).getType();
            text = ((MainActivity) (mActivity)).getGSF().aTextRecords.get(i).getText();
            ID = ((MainActivity) (mActivity)).getGSF().aTextRecords.get(i).getID();
            Language = ((MainActivity) (mActivity)).getGSF().aTextRecords.get(i).getLanguage();

            MainG10DBFragmentDataObject singleObject = new MainG10DBFragmentDataObject(i, (dateTime * 1000), type, text, ID, Language);
            allData.add(singleObject);
        }

        return allData;
    }

}
