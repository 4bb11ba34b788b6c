package com.drasazo.pma6000;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

/**
 * A list screen on the model of MainG15Fragment. Of its four lists one shows at a time: an All
 * list while SearchInput is empty and a Filter list of the rows whose ID starts with it otherwise,
 * the Kbon one while the key pad is open (KB_Mode 1) and the Kboff one while it is closed.
 * Subclasses name their layout and build the adapters from their data.
 */
public abstract class MainKeypadListFragment extends MainKeypadFragment {

	ListView allFragmentListViewKbon;
	ListView allFragmentListViewKboff;
	ListView filterFragmentListViewKbon;
	ListView filterFragmentListViewKboff;

	Button activity_main_search_kb_open;
	Button activity_main_search_kb_close;

	/** 0 key pad closed, 1 open. */
	int KB_Mode = 0;

	/**
	 * The layout, its root, and the lists all kb on, all kb off, filter kb on, filter kb off.
	 */
	abstract int[] layoutIds();

	/** Reloads the data and returns the All adapters, kb off first. */
	abstract BaseAdapter[] allAdapters();

	/** The Filter adapters for the rows whose ID starts with SearchInput, kb off first. */
	abstract BaseAdapter[] filterAdapters();

	/** The records sub-button of this list for showHomeSubBtnItemTile, 0 for none. */
	int homeSubBtnItem() {
		return 0;
	}

	boolean matches(String ID) {
		return ID.startsWith(SearchInput);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		int[] ids = layoutIds();
		View rootView = inflateKeypad(inflater, container, ids[0], ids[1]);

		allFragmentListViewKbon = (ListView) rootView.findViewById(ids[2]);
		allFragmentListViewKboff = (ListView) rootView.findViewById(ids[3]);
		filterFragmentListViewKbon = (ListView) rootView.findViewById(ids[4]);
		filterFragmentListViewKboff = (ListView) rootView.findViewById(ids[5]);

		// Any touch, hover, motion or item click on a list re-arms timer 04.
		ListTouch listTouch = new ListTouch();
		for (ListView list : new ListView[] { allFragmentListViewKbon, allFragmentListViewKboff, filterFragmentListViewKbon, filterFragmentListViewKboff }) {
			list.setOnItemClickListener(listTouch);
			list.setOnGenericMotionListener(listTouch);
			list.setOnHoverListener(listTouch);
			list.setOnTouchListener(listTouch);
		}

		activity_main_search_kb_open = (Button) rootView.findViewById(R.id.activity_main_search_kb_open);
		activity_main_search_kb_close = (Button) rootView.findViewById(R.id.activity_main_search_kb_close);
		activity_main_search_kb_open.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				setKeypad(1);
			}
		});
		activity_main_search_kb_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				setKeypad(0);
			}
		});

		setAllAdapters();
		setKeypad(0);
		MainActivity.timerService.onTimer04Set(900);
		return rootView;
	}

	/** Opens (1) the key pad on its digit page or closes it (0), and shows the list that fits. */
	void setKeypad(int mode) {
		KB_Mode = mode;
		activity_main_search_kb_open.setVisibility(mode == 0 ? View.VISIBLE : View.INVISIBLE);
		activity_main_search_kb_close.setVisibility(mode == 1 ? View.VISIBLE : View.INVISIBLE);
		showKeys(mode == 1, false);
		showList();
	}

	/** Makes exactly one of the four lists visible, by SearchInput and KB_Mode. */
	void showList() {
		boolean filter = SearchInput.length() != 0;
		allFragmentListViewKboff.setVisibility(!filter && KB_Mode == 0 ? View.VISIBLE : View.INVISIBLE);
		allFragmentListViewKbon.setVisibility(!filter && KB_Mode == 1 ? View.VISIBLE : View.INVISIBLE);
		filterFragmentListViewKboff.setVisibility(filter && KB_Mode == 0 ? View.VISIBLE : View.INVISIBLE);
		filterFragmentListViewKbon.setVisibility(filter && KB_Mode == 1 ? View.VISIBLE : View.INVISIBLE);
	}

	private void setAllAdapters() {
		BaseAdapter[] adapters = allAdapters();
		setAdapter(allFragmentListViewKboff, adapters[0]);
		setAdapter(allFragmentListViewKbon, adapters[1]);
	}

	/** The fast scroll thumb stays visible from 6 rows up, as in MainG15Fragment. */
	private static void setAdapter(ListView list, BaseAdapter adapter) {
		list.setAdapter(adapter);
		list.setFastScrollAlwaysVisible(adapter.getCount() >= 6);
	}

	@Override
	void onSearchInputChanged() {
		if (SearchInput.length() == 0) {
			showList();
		} else {
			updateFilterListView();
		}
	}

	/** Rebuilds both Filter lists for the current SearchInput and shows the one of KB_Mode. */
	public void updateFilterListView() {
		BaseAdapter[] adapters = filterAdapters();
		setAdapter(filterFragmentListViewKboff, adapters[0]);
		setAdapter(filterFragmentListViewKbon, adapters[1]);
		showList();
	}

	/**
	 * Back to the initial state with fresh data: input cleared, key pad closed, the All list
	 * rebuilt and the records sub-button of this list marked.
	 */
	public void addListView() {
		SearchInput = "";
		setAllAdapters();
		if (homeSubBtnItem() != 0) {
			main().showHomeSubBtnItemTile(homeSubBtnItem());
		}
		setKeypad(0);
		DisplayID();
		MainActivity.timerService.onTimer04Set(900);
	}

	private static class ListTouch implements AdapterView.OnItemClickListener, View.OnGenericMotionListener, View.OnHoverListener,
			View.OnTouchListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			MainActivity.timerService.onTimer04Set(900);
		}

		@Override
		public boolean onGenericMotion(View v, MotionEvent event) {
			MainActivity.timerService.onTimer04Set(900);
			return false;
		}

		@Override
		public boolean onHover(View v, MotionEvent event) {
			MainActivity.timerService.onTimer04Set(900);
			return false;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			MainActivity.timerService.onTimer04Set(900);
			return false;
		}
	}
}
