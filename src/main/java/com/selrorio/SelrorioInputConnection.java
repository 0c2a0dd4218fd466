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
    		for (int i = 0; i < mCurrentComposingText.codePointCount(0, mCurrentComposingText.length()); ++i)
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
     * Sends only the change against the previous composition: what follows the start that both
     * share is removed with one backspace per character and then sent again. For example, going from
     * "abc" to "ab" sends one backspace, going from "ab" to "abcd" sends 'c' and 'd', and going from
     * "ab" to "ax" sends one backspace and 'x'.
     */
    @Override
    public boolean setComposingText(CharSequence text, int newCursorPosition)
    {
		String chars = text.toString();
		int same = 0;
		while (same < Math.min(mCurrentComposingText.length(), chars.length())
				&& mCurrentComposingText.codePointAt(same) == chars.codePointAt(same))
			same += Character.charCount(chars.codePointAt(same));

    	// remove characters
    	if(mCurrentComposingText != null && chars != null && mCurrentComposingText.length() > same )
    	{
    		for(int i = 0; i < mCurrentComposingText.codePointCount(same, mCurrentComposingText.length()); ++i)
    		{
                // backspace
                SelrorioActivity.onNativeKeyDown(KeyEvent.KEYCODE_DEL);
                SelrorioActivity.onNativeKeyUp(KeyEvent.KEYCODE_DEL);
    		}
    	}
    	
    	// add a character
    	if( chars != null && mCurrentComposingText != null && same < chars.length() )
    	{
    		for(int i = same; i < chars.length(); i += Character.charCount(chars.codePointAt(i)))
    		{
    			SelrorioActivity.UnicodeValueCPP(chars.codePointAt(i));
    		}
    	}
    	
    	mCurrentComposingText = chars;

        return super.setComposingText(text, 1);
    }

}
