/*
 * Shows the folders found under the external SD card's VideoDoorPhone directory as a list, with SD
 * free and total space above it. When SystemSettings.isSdExist() reports a card, onCreateView
 * scans the directory through ScanSdcardVideoFolder and hands the result to a
 * MainG71FragmentAdapter. updateListView repeats the scan and swaps in a fresh adapter. Every
 * touch, hover, generic motion or item click on the list calls
 * MainActivity.timerService.onTimer04Set(900). onResume and onPause show and hide the root layout,
 * and onResume also calls onTimer01Set(1) and sets SystemSettings.gFragment.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainG71Fragment extends Fragment
{
	private Context mContext;
	private Activity mActivity;

	RelativeLayout mainG71RelativeLayout;
	ListView activity_main_g71_fragment_listView;
	TextView activity_main_g71_fragment_foldername;
	MainG71FragmentAdapter mainG71FragmentAdapter;
	List<MainG71FragmentDataObject> mainG71FragmentDataObject;
	
	TextView activity_main_g71_fragment_sdfreespace_title;
	TextView activity_main_g71_fragment_sdfreespace_capacity;
	
	TextView activity_main_g71_fragment_sdtotalspace_title;
	TextView activity_main_g71_fragment_sdtotalspace_capacity;
	
	@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
		Log.d("mainG71", "onAttach");
		// The application context, not the activity, is what the adapter later uses for its layout
		// inflater; the activity itself is kept separately in mActivity.
		mContext = activity.getApplicationContext();	
		mActivity = activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		Log.d("mainG71", "onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		Log.d("mainG71", "onCreateView");
		View view = inflater.inflate(R.layout.activity_main_g71_fragment, container, false);
		mainG71RelativeLayout = (RelativeLayout) view.findViewById(R.id.activity_main_g71);
		
		activity_main_g71_fragment_listView = (ListView) view.findViewById(R.id.activity_main_g71_fragment_listView);
		activity_main_g71_fragment_foldername = (TextView) view.findViewById(R.id.activity_main_g71_fragment_foldername);
		activity_main_g71_fragment_sdfreespace_title = (TextView) view.findViewById(R.id.activity_main_g71_fragment_sdfreespace_title);
		activity_main_g71_fragment_sdfreespace_capacity = (TextView) view.findViewById(R.id.activity_main_g71_fragment_sdfreespace_capacity);
		
		activity_main_g71_fragment_sdtotalspace_title = (TextView) view.findViewById(R.id.activity_main_g71_fragment_sdtotalspace_title);
		activity_main_g71_fragment_sdtotalspace_capacity = (TextView) view.findViewById(R.id.activity_main_g71_fragment_sdtotalspace_capacity);
		
		
		// The space figures are read from SystemSettings once, when the view is built;
		// updateListView does not refresh them.
		activity_main_g71_fragment_sdfreespace_title.setText(getResources().getString(R.string.MemoPlaybackFragment_Txt02)+" ");
		activity_main_g71_fragment_sdfreespace_capacity.setText(" "+SystemSettings.InsertSdFreeSpaceMB);
		
		activity_main_g71_fragment_sdtotalspace_title.setText(getResources().getString(R.string.MemoPlaybackFragment_Txt01)+" ");
		activity_main_g71_fragment_sdtotalspace_capacity.setText(" "+SystemSettings.InsertSdTotoalSpaceMB);
			
		
		// This listener and the three below only call onTimer04Set(900). Each motion listener
		// returns false so the event is not consumed and the list still scrolls and handles clicks
		// as usual.
		activity_main_g71_fragment_listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id)
			{
				MainActivity.timerService.onTimer04Set(900);

			}
		});
		
		activity_main_g71_fragment_listView.setOnGenericMotionListener(new View.OnGenericMotionListener()
		{
			@Override
			public boolean onGenericMotion(View v, MotionEvent event)
			{
				MainActivity.timerService.onTimer04Set(900);
				
				return false;
			}
		});
		
		activity_main_g71_fragment_listView.setOnHoverListener(new View.OnHoverListener()
		{
			@Override
			public boolean onHover(View v, MotionEvent event)
			{
				MainActivity.timerService.onTimer04Set(900);
				
				return false;
			}
		});
		
		activity_main_g71_fragment_listView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				MainActivity.timerService.onTimer04Set(900);
				return false;
			}
		});
		
		// When no card is reported, no adapter is set and mainG71FragmentDataObject stays null,
		// which updateListView checks for before clearing.
		if(SystemSettings.isSdExist())
		{
			activity_main_g71_fragment_foldername.setText("/sd/VideoDoorPhone");
			mainG71FragmentDataObject = ScanSdcardVideoFolder();
			mainG71FragmentAdapter = new MainG71FragmentAdapter(mContext,mainG71FragmentDataObject);
			activity_main_g71_fragment_listView.setAdapter(mainG71FragmentAdapter);
					
			// The fast-scroll bar is forced always visible from 7 folders up; with 6 folders, the
			// always-visible mode is turned off.
			if(mainG71FragmentDataObject.size() >= 7)
				activity_main_g71_fragment_listView.setFastScrollAlwaysVisible(true);
			else
				activity_main_g71_fragment_listView.setFastScrollAlwaysVisible(false);
		}
		else
		{
			activity_main_g71_fragment_foldername.setText("");
		}

		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		Log.d("mainG71", "onActivityCreated");
	}
	
	@Override
	public void onStart() 
	{
		super.onStart();
		Log.d("mainG71", "onStart");
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		Log.d("mainG71", "onResume");
		
		// The layout is null until onCreateView has run, hence the check.
		if(mainG71RelativeLayout != null)
		{
			Log.d("mainG71", "<<<<< SHOW >>>>>");
			mainG71RelativeLayout.setVisibility(View.VISIBLE);
		}
		
		MainActivity.timerService.onTimer01Set(1);
		

		SystemSettings.gFragment = true;

	}
	
	@Override
	public void onPause() 
	{
		super.onPause();
		Log.d("mainG71", "onPause");
		
		if(mainG71RelativeLayout != null)
		{
			Log.d("mainG71", "<<<<< HIDE >>>>>");
			mainG71RelativeLayout.setVisibility(View.INVISIBLE);
		}
		

	}
	
	@Override
	public void onStop() 
	{
		super.onStop();
		Log.d("mainG71", "onStop");
	}
	
	@Override
	public void onDestroyView() 
	{
		super.onDestroyView();
		Log.d("mainG71", "onDestroyView");
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		Log.d("mainG71", "onDestroy");
	}
	
	@Override
	public void onDetach() 
	{
		super.onDetach();
		Log.d("mainG71", "onDetach");
	}
	
	/**
	 * Returns one entry per subdirectory whose name parses as an integer, ordered by
	 * MainG71FragmentDataObject.compareTo with the highest number first. A missing or unreadable
	 * directory makes listFiles return null and yields an empty list. Any other exception is
	 * printed, and whatever was gathered so far is returned.
	 */
	private List<MainG71FragmentDataObject> ScanSdcardVideoFolder()
	{
		File scanSdcardMatchingFile = new File("/mnt/external_sd/VideoDoorPhone");		
    	List<MainG71FragmentDataObject> allData = new ArrayList<MainG71FragmentDataObject>();
    	
    	try
    	{
    		// match file list from sdcard
    		File[] filenames = scanSdcardMatchingFile.listFiles();  
    		
    		int i = 0;    		
    		if (filenames != null && filenames.length > 0)
    		{
    			for (File tempFile : filenames)
    			{
    				
    				if(tempFile.isDirectory())
    				{
    					try
        				{
    						// every directory takes an id, even if its name is not a number
    						int IdAdapter					= i++;
    						String FullFolderNameAdapter	= tempFile.toString();
    						String FolderNameAdapter		= SystemSettings.extractFileNameFromString(tempFile.toString());   					
        					// Integer.valueOf throws NumberFormatException for names that are not
        					// plain integers; the catch below prints it and the folder is left
        					// out.
        					int SeedAdapter					= Integer.valueOf(SystemSettings.extractFileNameFromString(tempFile.toString()));
        					
        					MainG71FragmentDataObject singleObject = new MainG71FragmentDataObject(IdAdapter,FullFolderNameAdapter,FolderNameAdapter,SeedAdapter);
        					allData.add(singleObject);
        				}
        				catch(Exception e)
        				{
        					e.printStackTrace();
        				}
    					
    				}
    			}
    		}
    		    		
    		// With zero or one entry there is nothing to sort. Sorting "45" and "120" by seed puts
    		// "120" first.
    		if(allData.size() > 1)
    		{
    			Collections.sort(allData);
    			
    			for(MainG71FragmentDataObject t : allData)
    			{
        			Log.d("<< Sorted Full folder >>", t.getFullFolderName()+" <==> "+t.getFolderName());        			
    			}
    		} 
    		
    	} 
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    	
    	return allData;
 	
	}
	
	/**
	 * Needs onCreateView to have run, since it uses the list view directly. Unlike onCreateView,
	 * it scans without checking isSdExist, so a missing card just gives an empty list.
	 */
	public void updateListView()
	{
		// Clearing empties the list the old adapter still points to before the new adapter
		// replaces it.
		if(mainG71FragmentDataObject != null)
			mainG71FragmentDataObject.clear();
		
		System.gc();
		mainG71FragmentDataObject = ScanSdcardVideoFolder();
		mainG71FragmentAdapter = new MainG71FragmentAdapter(mContext,mainG71FragmentDataObject);
		activity_main_g71_fragment_listView.setAdapter(mainG71FragmentAdapter);
		mainG71FragmentAdapter.notifyDataSetChanged();
	}

}
