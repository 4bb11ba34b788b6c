package com.drasazo.pma6000;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

/**
 * The key pad the list and direct-dial screens share, as MainG15Fragment has it: a digit page
 * (0-9) and a letter page (A-J), switched by activity_main_digit and activity_main_alphabet, a
 * delete key, and eight pads that show SearchInput from direct_pad8_8 on. Subclasses are told of
 * every change of SearchInput through onSearchInputChanged.
 */
public abstract class MainKeypadFragment extends Fragment {

	static final int[] DIGIT_KEY_IDS = { R.id.activity_main_digit_1, R.id.activity_main_digit_2, R.id.activity_main_digit_3,
			R.id.activity_main_digit_4, R.id.activity_main_digit_5, R.id.activity_main_digit_6, R.id.activity_main_digit_7,
			R.id.activity_main_digit_8, R.id.activity_main_digit_9, R.id.activity_main_digit_0 };
	static final String DIGIT_KEYS = "1234567890";
	static final int[] LETTER_KEY_IDS = { R.id.activity_main_a, R.id.activity_main_b, R.id.activity_main_c, R.id.activity_main_d,
			R.id.activity_main_e, R.id.activity_main_f, R.id.activity_main_g, R.id.activity_main_h, R.id.activity_main_i,
			R.id.activity_main_j };
	static final String LETTER_KEYS = "ABCDEFGHIJ";
	/** The pad of the first typed character comes first. */
	static final int[] PAD_IDS = { R.id.direct_pad8_8, R.id.direct_pad8_7, R.id.direct_pad8_6, R.id.direct_pad8_5,
			R.id.direct_pad8_4, R.id.direct_pad8_3, R.id.direct_pad8_2, R.id.direct_pad8_1 };
	/** Index of a character in MainG15Fragment.DigitImages. */
	static final String PAD_CHARS = "0123456789ABCDEFGHIJ";

	/** Set in onAttach and cleared in onDestroy, like MainG15Fragment's. */
	Activity mActivity;
	Context mContext;

	View mainRelativeLayout;

	Button activity_main_digit;
	Button activity_main_alphabet;
	Button activity_main_delete;
	final Button[] digitKeys = new Button[DIGIT_KEY_IDS.length];
	final Button[] letterKeys = new Button[LETTER_KEY_IDS.length];
	final ImageView[] pads = new ImageView[PAD_IDS.length];

	/** Only the characters 0 to 9 and A to J; empty means nothing typed. */
	String SearchInput = "";

	/** Called after each key that changed SearchInput; DisplayID has already run. */
	abstract void onSearchInputChanged();

	/** The most characters SearchInput takes. */
	int maxInput() {
		return Math.min(PAD_IDS.length, SystemSettings.groupRuleFormat.length());
	}

	MainActivity main() {
		return (MainActivity) mActivity;
	}

	/** Inflates the layout, finds its key pad and sets the keys up, all hidden. */
	View inflateKeypad(LayoutInflater inflater, ViewGroup container, int layoutId, int rootId) {
		View rootView = inflater.inflate(layoutId, container, false);
		mainRelativeLayout = rootView.findViewById(rootId);
		SearchInput = "";

		for (int i = 0; i < PAD_IDS.length; i++) {
			pads[i] = (ImageView) rootView.findViewById(PAD_IDS[i]);
		}
		activity_main_digit = (Button) rootView.findViewById(R.id.activity_main_digit);
		activity_main_alphabet = (Button) rootView.findViewById(R.id.activity_main_alphabet);
		activity_main_delete = (Button) rootView.findViewById(R.id.activity_main_delete);
		for (int i = 0; i < DIGIT_KEY_IDS.length; i++) {
			digitKeys[i] = (Button) rootView.findViewById(DIGIT_KEY_IDS[i]);
			digitKeys[i].setOnClickListener(new KeyListener(DIGIT_KEYS.charAt(i)));
			letterKeys[i] = (Button) rootView.findViewById(LETTER_KEY_IDS[i]);
			letterKeys[i].setOnClickListener(new KeyListener(LETTER_KEYS.charAt(i)));
		}

		// activity_main_digit turns to the letter page, activity_main_alphabet back to the digits.
		activity_main_digit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				showKeys(true, true);
			}
		});
		activity_main_alphabet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				showKeys(true, false);
			}
		});
		activity_main_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Effects.getInstance().playSound(1);
				MainActivity.timerService.onTimer04Set(900);
				if (SearchInput.length() != 0) {
					SearchInput = SearchInput.substring(0, SearchInput.length() - 1);
					DisplayID();
					onSearchInputChanged();
				}
			}
		});

		showKeys(false, false);
		DisplayID();
		return rootView;
	}

	/** Shows the digit or the letter page with delete, or hides every key. */
	void showKeys(boolean open, boolean letters) {
		activity_main_delete.setVisibility(open ? View.VISIBLE : View.INVISIBLE);
		activity_main_digit.setVisibility(open && !letters ? View.VISIBLE : View.INVISIBLE);
		activity_main_alphabet.setVisibility(open && letters ? View.VISIBLE : View.INVISIBLE);
		for (Button key : digitKeys) {
			key.setVisibility(open && !letters ? View.VISIBLE : View.INVISIBLE);
		}
		for (Button key : letterKeys) {
			key.setVisibility(open && letters ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/** Shows SearchInput on the pads, its first character on direct_pad8_8, and hides the rest. */
	public void DisplayID() {
		for (int i = 0; i < pads.length; i++) {
			if (i < SearchInput.length()) {
				pads[i].setBackgroundResource(MainG15Fragment.DigitImages[Math.max(0, PAD_CHARS.indexOf(SearchInput.charAt(i)))]);
				pads[i].setVisibility(View.VISIBLE);
			} else {
				pads[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	/** A digit or letter key: appends its character while SearchInput is shorter than maxInput. */
	private class KeyListener implements View.OnClickListener {
		private final char key;

		KeyListener(char key) {
			this.key = key;
		}

		@Override
		public void onClick(View v) {
			Effects.getInstance().playSound(1);
			MainActivity.timerService.onTimer04Set(900);
			if (SearchInput.length() < maxInput()) {
				SearchInput += key;
				DisplayID();
				onSearchInputChanged();
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity.getApplicationContext();
		mActivity = activity;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mainRelativeLayout != null) {
			mainRelativeLayout.setVisibility(View.VISIBLE);
		}
		MainActivity.timerService.onTimer01Set(1);
		SystemSettings.gFragment = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mainRelativeLayout != null) {
			mainRelativeLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mContext = null;
		mActivity = null;
		mainRelativeLayout = null;
	}
}
