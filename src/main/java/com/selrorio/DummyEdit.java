/*
 * An invisible view that acts as a text editor so the soft keyboard can be shown for native code.
 * Printing hardware keys and keyboard input become Unicode values through a
 * SelrorioInputConnection, and other key presses go to native code as key down and up codes.
 */
package com.selrorio;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

class DummyEdit extends View implements View.OnKeyListener {

	private static final String TAG = "DummyEdit";
	/**
	 * onCreateInputConnection replaces this each time it runs. Building one resets the composing
	 * text that all SelrorioInputConnection instances share.
	 */
	InputConnection ic = new SelrorioInputConnection(this, true);

	public DummyEdit(Context context) {
		super(context);
		setFocusableInTouchMode(true);
		setFocusable(true);
		setOnKeyListener(this);
	}

	@Override
	public boolean onCheckIsTextEditor() {
		return true;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		// This handles the hardware keyboard input
		boolean retval = false;

		// Printing keys are consumed on both down and up, but only the down is committed. For
		// example, 'a' reaches native code once as 97, and its key code never reaches
		// onNativeKeyDown.
		if (event.isPrintingKey()) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				// Uses the latest connection from onCreateInputConnection, or the view's own one
				// if the IME has not yet asked for one.
				ic.commitText(String.valueOf((char) event.getUnicodeChar()), 1);
			}
			retval = true;
		}
		else if (event.getAction() == KeyEvent.ACTION_DOWN)
		{
			SelrorioActivity.onNativeKeyDown(keyCode);
			retval = true;

		}
		else if (event.getAction() == KeyEvent.ACTION_UP)
		{
			SelrorioActivity.onNativeKeyUp(keyCode);
            retval = true;
		}

		return retval;
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		ic = new SelrorioInputConnection(this, true);
		outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN;
		return ic;
	}

}
