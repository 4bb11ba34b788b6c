/*
 * Drives an on-screen KeyboardView in place of the system soft keyboard for one EditText whose
 * text is capped at eight characters. The constructor binds the KeyboardView and its key layout
 * and routes key presses to mOnKeyboardActionListener. registerEditText picks the target EditText
 * and wires focus, click and touch listeners that show or hide the view. Each key press plays a
 * click sound and reloads timers 07 and 04 on MainActivity.timerService before it edits the text,
 * moves the cursor or changes focus. The Prev key accepts exactly eight characters and then hands
 * the text on through SystemSettings with action id 2030.
 */
package com.drasazo.pma6000;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.text.Editable;
import android.text.InputType;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class CustomKeyboardType5
{
	/**
	 * Found once in the constructor from the caller's view; the show and hide methods change only
	 * its visibility and enabled state.
	 */
	private KeyboardView mKeyboardView;
	private Activity mHostActivity;

	/**
	 * Set only by registerEditText and read on every key press, so registerEditText must run
	 * before the first key arrives; a later call sends keys to the newly found EditText.
	 */
	EditText edittext;
	int mResid;
	
	private Context mContext;
	private android.view.View mView;

	/**
	 * Receives every key of the layout and edits the registered EditText directly through its
	 * Editable and selection.
	 */
	private OnKeyboardActionListener mOnKeyboardActionListener = new OnKeyboardActionListener()
	{
		public final static int CodeCancel  = -3; // Keyboard.KEYCODE_CANCEL
		public final static int CodeDelete  = -5; // Keyboard.KEYCODE_DELETE
		// Custom codes in the 55000 range are tested before the character branch, so these keys
		// never reach the text as characters.
		public final static int CodePrev    = 55000;
		public final static int CodeAllLeft = 55001;
		public final static int CodeLeft    = 55002;
		public final static int CodeRight   = 55003;
		public final static int CodeAllRight= 55004;
		public final static int CodeNext    = 55005;
		public final static int CodeClear   = 55006;
		
		@Override public void onKey(int primaryCode, int[] keyCodes)
		{
			Effects mEffects = null;
			//Get the EditText and its Editable
			Editable editable = edittext.getText();
			// The cursor position read here, before any change, is the point every branch below
			// moves from or inserts at.
			int start = edittext.getSelectionStart();
			//Play Click Sound Effect
			mEffects = Effects.getInstance();
			mEffects.playSound(1);
			//Set timers
			MainActivity.timerService.onTimer07Set(450);
			MainActivity.timerService.onTimer04Set(900);
			//Handle Key
			if (primaryCode == CodeCancel)
			{
				hideCustomKeyboardType5();
			} 
			else if (primaryCode == CodeDelete)
			{
				// Removes only the one character before the selection start; with the cursor at 0
				// nothing is deleted.
				if (editable!=null && start>0) editable.delete(start - 1, start);
			} 
			else if (primaryCode == CodeClear)
			{
				if (editable!=null) editable.clear();
			} 
			else if (primaryCode == CodeLeft)
			{
				if (start > 0) edittext.setSelection(start - 1);
			} 
			else if (primaryCode == CodeRight)
			{
				// Guarded by the current length so the cursor never passes the end; on "AB" with
				// the cursor at 2 this key does nothing.
				if (start < edittext.length()) edittext.setSelection(start + 1);
			} 
			else if (primaryCode == CodeAllLeft)
			{
				edittext.setSelection(0);
			} 
			else if (primaryCode == CodeAllRight)
			{
				edittext.setSelection(edittext.length());
			} 
			else if (primaryCode == CodePrev)
			{
				//Validate number of characters
				if (edittext.getText().toString().length() != 8)
				{
					// Anything other than exactly eight characters is rejected: "ABCDEFG" (7)
					// shows the message for 4000 ms and leaves the text in the field.
					CustomToast.showToast(mContext, mHostActivity.getResources().getString(R.string.SettingsActivity_Txt6),4000);
					edittext.setFocusableInTouchMode(true);
				}
				else
				{
					//MainActivity 
					SystemSettings.SS_MainActivity_ActionId = 2030;
					// Action id 2030 is stored first, then timer 03 is armed with 1 and the text
					// is copied into SS_MainActivity_Edit; these shared fields carry the value out
					// of this class.
					MainActivity.timerService.onTimer03Set(1);
					//Put Edittext as parameter
					SystemSettings.SS_MainActivity_Edit = edittext.getText().toString();			
				}
			} 
			else if (primaryCode == CodeNext)
			{
				// Moves to the next focusable view; when that succeeds, the focus listener in
				// registerEditText hides this keyboard because the field has lost focus.
				View nextView = edittext.focusSearch(View.FOCUS_FORWARD);
				//if there is a next view, give it focus.
				if (nextView != null)
				{
				    nextView.requestFocus();
				}
			} 
			else if (edittext.getText().toString().length() < 8)
			{
				// Characters are accepted only while the text is shorter than eight: with seven
				// characters one more key is taken, and at eight further character keys are
				// dropped while the editing keys above still work.
				switch (primaryCode)
				{
					// Keys 65 to 74 and 35 append their character at the end of the text rather
					// than at the cursor; setText resets the selection, so the cursor is then put
					// at start + 1 if that lies within the new length, e.g. "AB" with the cursor
					// at 2 becomes "ABC" with the cursor at 3.
					case 65: edittext.setText(edittext.getText().toString()+"A");
					if (start < edittext.length()) edittext.setSelection(start+ 1);
					break;
					case 66: edittext.setText(edittext.getText().toString()+"B");
					if (start < edittext.length()) edittext.setSelection(start+ 1);
					break;
					case 67: edittext.setText(edittext.getText().toString()+"C");
					if (start < edittext.length()) edittext.setSelection(start+ 1);
					break;
					case 68: edittext.setText(edittext.getText().toString()+"D");
					if (start < edittext.length()) edittext.setSelection(start+ 1);
					break;
					case 69: edittext.setText(edittext.getText().toString()+"E");
					if (start < edittext.length()) edittext.setSelection(start+ 1);
					break;
					case 70: edittext.setText(edittext.getText().toString()+"F");
					if (start < edittext.length()) edittext.setSelection(start+ 1);
					break;
					case 71: edittext.setText(edittext.getText().toString()+"G");
					if (start < edittext.length()) edittext.setSelection(start+ 1);
					break;
					case 72: edittext.setText(edittext.getText().toString()+"H");
					if (start < edittext.length()) edittext.setSelection(start+ 1);
					break;
					case 73: edittext.setText(edittext.getText().toString()+"I");
					if (start < edittext.length()) edittext.setSelection(start+ 1);
					break;
					case 74: edittext.setText(edittext.getText().toString()+"J");
					if (start < edittext.length()) edittext.setSelection(start+ 1);
					break;
					case 35: edittext.setText(edittext.getText().toString()+"#");
					if (start < edittext.length()) edittext.setSelection(start+ 1);
					break;

					default:
						// Any other code is cast to a char and inserted at the cursor, so code 48
						// inserts "0".
						char code = (char) primaryCode;
						editable.insert(start, Character.toString(code));
						break;
				}
			}
		}

		@Override public void onPress(int arg0){}

		@Override public void onRelease(int primaryCode){}

		@Override public void onText(CharSequence text){} 

		@Override public void swipeDown(){}

		@Override public void swipeLeft() {}

		@Override public void swipeRight() {}

		@Override public void swipeUp(){}
	};

	/**
	 * Expects viewid to name a KeyboardView inside view and layoutid a keyboard layout resource;
	 * key previews are turned off and the host window's soft input state is set to always hidden.
	 */
	public CustomKeyboardType5(Activity host, Context context, View view, int viewid, int layoutid) 
	{
		mHostActivity = host;
		mContext = context;
		mView = view;
		mKeyboardView = (KeyboardView) mView.findViewById(viewid);
		mKeyboardView.setKeyboard(new Keyboard(mContext,layoutid));
		mKeyboardView.setPreviewEnabled(false); 
		mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
		mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
		// Hide the standard keyboard initially
	}

	public boolean isCustomKeyboardType5Visible() 
	{
		return mKeyboardView.getVisibility() == View.VISIBLE;
	}

	public void showCustomKeyboardType5(View v)
	{
		mKeyboardView.setVisibility(View.VISIBLE);
		mKeyboardView.setEnabled(true);
		// Hides the system soft keyboard for the window of v so only this KeyboardView is on
		// screen; a null v skips that step.
		if (v != null) ((InputMethodManager) mHostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	public void showCustomKeyboardType5()
	{
		mKeyboardView.setVisibility(View.VISIBLE);
		mKeyboardView.setEnabled(true);
		// Same as the overload above, but takes the window token from the view passed to the
		// constructor.
		if (mView != null) ((InputMethodManager) mHostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mView.getWindowToken(), 0);
	}

	public void hideCustomKeyboardType5()
	{
		mKeyboardView.setVisibility(View.GONE);
		mKeyboardView.setEnabled(false);
	}

	public void registerEditText( int resid)
	{
		// Register an EditText with a resource id and setup implementation of onTouchListener to show the keyboard when the EditText is touched
		// Register an EditText with a resource id and setup implementation of onFocusChangeListener to show the keyboard when the EditText receives focus through navigation keys
		
		// Find the EditText 'resid'
		mResid = resid;
		edittext = (EditText) mView.findViewById(resid);

		// Showing and hiding follow focus, so moving focus with Next or navigation keys brings
		// this keyboard in and out.
		edittext.setOnFocusChangeListener(new OnFocusChangeListener()
		{
			@Override public void onFocusChange(View v, boolean hasFocus)
			{
				//Set timers
				MainActivity.timerService.onTimer07Set(450);
				MainActivity.timerService.onTimer04Set(900);
				
				if (hasFocus)
				{
					showCustomKeyboardType5(v);
				} 
				else 
				{
					hideCustomKeyboardType5();
				}
			}
		});

		edittext.setOnClickListener(new OnClickListener()
		{
			@Override public void onClick(View v)
			{
				Effects mEffects = null;
				//Play Click Sound Effect
				mEffects = Effects.getInstance();
				mEffects.playSound(1);
				//Set timers
				MainActivity.timerService.onTimer07Set(450);
				MainActivity.timerService.onTimer04Set(900);
				//Show Keyboard
				showCustomKeyboardType5(v);
			}
		});

		edittext.setOnTouchListener(new OnTouchListener()
		{
			private GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener()
			{
				@Override
				public boolean onDoubleTap(MotionEvent e)
				{
					return false;
				}
			});

			@Override public boolean onTouch(View v, MotionEvent event)
			{
				//Set timers
				MainActivity.timerService.onTimer07Set(450);
				MainActivity.timerService.onTimer04Set(900);
	
				// The detector's result is not used; only its double-tap hook is overridden, and
				// it returns false.
				gestureDetector.onTouchEvent(event);
				
				// Let the EditText handle the touch without bringing up the standard keyboard
				EditText edittext = (EditText) v;
				int inType = edittext.getInputType();
				// Clearing the input type while the EditText handles the touch lets it place the
				// cursor without the system keyboard opening; the saved type is restored right
				// after.
				edittext.setInputType(InputType.TYPE_NULL);
				edittext.onTouchEvent(event);
				edittext.setInputType(inType);
				return true; // Handle Touch Event
			}
		});
		
		// Returning false from onCreateActionMode stops the text selection action mode from
		// starting, so no copy and paste bar appears over the field.
		edittext.setCustomSelectionActionModeCallback(new ActionMode.Callback()
		{
	        @Override
	        public boolean onCreateActionMode(ActionMode mode, Menu menu) { return false; }
	        @Override
	        public boolean onPrepareActionMode(ActionMode mode, Menu menu) { return false; }
	        @Override
	        public boolean onActionItemClicked(ActionMode mode, MenuItem item) { return false; }
	        @Override
	        public void onDestroyActionMode(ActionMode mode) { ; }
	    });
		
		// When the EditText looses focus and the CustomKeyboardType5 is visible, hide the CustomKeyboardType5.

		// Disable suggestions
		edittext.setInputType(edittext.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);		
	}
}
