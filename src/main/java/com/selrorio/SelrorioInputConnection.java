package com.selrorio;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

/**
 * Turns IME edits into native key and Unicode events. The composing text is tracked so that native
 * code can mirror each IME change with backspaces and added characters.
 */
class SelrorioInputConnection extends BaseInputConnection
{
	private static final String TAG = "SelrorioInputConnection";

    /**
     * Static, so the state is shared by all connections; the constructor clears it so a new
     * connection starts with nothing composed.
     */
    private static String mCurrentComposingText = "";

    public SelrorioInputConnection(View targetView, boolean fullEditor) {
        super(targetView, fullEditor);
        mCurrentComposingText = "";
    }

    /**
     * Key down and key up are always reported as handled; only other actions reach the base class.
     */
    @Override
    public boolean sendKeyEvent(KeyEvent event)
    {
        // Key down and key up events are forwarded to native code and reported as handled
    	boolean retval = true;

        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
            if (event.isPrintingKey())
            {
                // The character is sent through commitText before the key code, so native code
                // receives the text and then the raw key.
                commitText(String.valueOf((char) event.getUnicodeChar()), 1);
            }
            SelrorioActivity.onNativeKeyDown(keyCode);
        }
        else if (event.getAction() == KeyEvent.ACTION_UP)
        {
            SelrorioActivity.onNativeKeyUp(keyCode);
        }
        else
        {
            retval = super.sendKeyEvent(event);
        }
        return retval;
    }
    
    @Override
    public boolean finishComposingText()
    {
    	return super.finishComposingText();
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength)
    {
        // Only a single-character delete before the cursor counts as backspace; other delete
        // requests reach only the base class.
        if (beforeLength == 1 && afterLength == 0)
        {
            // backspace
            SelrorioActivity.onNativeKeyDown(KeyEvent.KEYCODE_DEL);
            SelrorioActivity.onNativeKeyUp(KeyEvent.KEYCODE_DEL);
        }

        return super.deleteSurroundingText(beforeLength, afterLength);
    }

    /**
     * Committing replaces the composition: native code first gets one backspace per composed
     * character, then each character of the text.
     */
    @Override
    public boolean commitText(CharSequence text, int newCursorPosition)
    {
    	if (mCurrentComposingText != null )
    	{
    		for (int i = 0; i < mCurrentComposingText.length(); ++i)
    		{
	            SelrorioActivity.onNativeKeyDown(KeyEvent.KEYCODE_DEL);
	            SelrorioActivity.onNativeKeyUp(KeyEvent.KEYCODE_DEL);    			
    		}
    	}
    	mCurrentComposingText = "";
    	
    	String chars = text.toString();
    	if( chars != null ){
    	    for(int i= 0; i < chars.length(); i += Character.charCount(chars.codePointAt(i)))
    	    {
    	    	SelrorioActivity.UnicodeValueCPP(chars.codePointAt(i));
    	    }
    	}

    	return super.commitText(text, newCursorPosition);
    }
    

    /**
     * Sends only the length difference against the previous composition. For example, going from
     * "abc" to "ab" sends one backspace, and going from "ab" to "abcd" sends 'c' and 'd'. A
     * same-length change sends nothing.
     */
    @Override
    public boolean setComposingText(CharSequence text, int newCursorPosition)
    {
		String chars = text.toString();

    	// remove characters
    	if(mCurrentComposingText != null && chars != null && mCurrentComposingText.length() > chars.length() )
    	{
    		for(int i = chars.length(); i < mCurrentComposingText.length(); ++i)
    		{
                // backspace
                SelrorioActivity.onNativeKeyDown(KeyEvent.KEYCODE_DEL);
                SelrorioActivity.onNativeKeyUp(KeyEvent.KEYCODE_DEL);
    		}
    	}
    	
    	// add a character
    	if( chars != null && mCurrentComposingText != null && mCurrentComposingText.length() < chars.length() )
    	{
    		for(int i = mCurrentComposingText.length(); i < chars.length(); ++i)
    		{
    			SelrorioActivity.UnicodeValueCPP(chars.codePointAt(i));
    		}
    	}
    	
    	mCurrentComposingText = chars;

        return super.setComposingText(text, 1);
    }

}
