/*
 * A native activity that loads the game's native library, passes its lifecycle events to
 * registered clients through a LifeCycle, and can create Facebook and Google Play Games managers.
 * Native code receives key codes, Unicode input and activity results through the static native
 * methods. Through the instance kept in mSingleton, it can show or hide a keyboard, send mail,
 * open a URL, go home or scan a file. Keyboard requests go through a handler, so the shared input
 * view is created, shown and hidden on the thread that built the activity.
 */
package com.selrorio;

import android.app.NativeActivity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

public class SelrorioActivity extends NativeActivity
{
	private static final String TAG = "SelrorioActivity";

	/**
	 * Placed in the arg1 of a handler message, this value asks CommandHandler to hide the
	 * keyboard.
	 */
	static final int COMMAND_TEXTEDIT_HIDE = 0x1;

	/**
	 * Shared by every instance, created lazily on the first text-input request and released when
	 * the activity that holds it is destroyed, so at most one input view is added to each content.
	 */
	protected static View mTextEdit = null;  

	//
	// Singleton instance of this class'
	//
	public static SelrorioActivity mSingleton = null;

	//
	// JNI Callbacks
	//
	public static native void onNativeKeyDown(int keyCode);
	public static native void onNativeKeyUp(int keyCode);
	public static native void UnicodeValueCPP(int unicode);

	public static native void ActivityResultCPP(int requestCode, int resultCode, Intent data);

	private LifeCycle m_LifeCycle = null;

	//
	// Facebook manager
	//
	private FacebookManager m_FacebookManager = null;

	//
	// Google Play Game Services manager
	//
	private GooglePlayGamesServices m_GooglePlayGamesServices = null;

	//
	// NavigationBar
	//
	private NavigationBarControl m_NavBar = null;

	//
	// Hack check
	//
	private HackDetector mHackDetector = null;
	
	@SuppressWarnings("unused")
	public boolean IsHackDetected()
	{
		// The detector is made and its test run only on the first call; later calls return the
		// stored verdict.
		if (mHackDetector == null)
		{
			mHackDetector = new HackDetector();
			mHackDetector.testForUnwantedSoftware(this);
		}

		return mHackDetector.isHackDetected();
	}

	public static SelrorioActivity getContext() {
		return mSingleton;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//
		// If 'getContext()' is called before the super.onCreate we need to set the
		//  activity manually.
		//
		mSingleton = this;

		//
		// Force loading of main library
		//
		PreloadLibrary();

		super.onCreate(savedInstanceState);

		// The LifeCycle must exist before CheckForFacebook, because the FacebookManager
		// constructor adds itself to it.
		m_LifeCycle = new LifeCycle();

		// A hook for subclasses, called after the LifeCycle exists and before any manager is made.
		LifeCycleCreated();

		m_NavBar = new NavigationBarControl(this.getWindow().getDecorView());

		CheckForFacebook();

		CheckForGooglePlayGamesServices();

		// Called last so that clients added above, such as FacebookManager, receive onCreate.
		m_LifeCycle.onCreate(savedInstanceState);
	}

	protected void LifeCycleCreated()
	{
		//
		// Called when life cycle is created
		//
	}

	private void PreloadLibrary()
	{
		//
		// Attempt to get the actual library name from the Manifest. 
		//
		String libname = "main";
		try
		{
			// Uses this activity's NativeActivity library-name meta-data when present, otherwise
			// "main". If the activity info cannot be found, creation stops with a
			// RuntimeException.
			ActivityInfo ai = getPackageManager().getActivityInfo(
					getIntent().getComponent(), PackageManager.GET_META_DATA);

			if (ai.metaData != null)
			{
				String ln = ai.metaData.getString(META_DATA_LIB_NAME);
				if (ln != null) libname = ln;
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			throw new RuntimeException("Error getting activity info", e);
		}
		System.loadLibrary(libname);
	}

	@Override
	protected void onStart() {
		super.onStart();
		m_LifeCycle.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		m_LifeCycle.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		m_LifeCycle.onResume();
		// The navigation bar is hidden again on every resume.
		m_NavBar.HideNavigationBar();
	}

	@Override
	protected void onPause() {
		// Pause, stop and destroy notify clients before super, the reverse of the order used for
		// start and resume.
		m_LifeCycle.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		m_LifeCycle.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		m_LifeCycle.onDestroy();
		// DummyEdit is built with the activity as its context, so the shared view is cleared only
		// when it belongs to this instance.
		if (mTextEdit != null && mTextEdit.getContext() == this) mTextEdit = null;
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Native code is told first, then lifecycle clients such as the Facebook manager.
		super.onActivityResult(requestCode, resultCode, data);

		// Notify native code
		ActivityResultCPP(requestCode, resultCode, data);

		m_LifeCycle.onActivityResult(requestCode, resultCode, data);
	}

	public LifeCycle GetLifeCycle()
	{
		return m_LifeCycle;
	}

	public FacebookManager GetFacebookManager() {
		return m_FacebookManager;
	}

	private void CheckForFacebook()
	{
		// Check for Facebook ID in the app resources. If it exists, create a FacebookManager
		final Resources res = getResources();
		final int id = res.getIdentifier("facebook_app_id", "string", getPackageName());

		// Note that id will be 0 if the string doesn't exist.
		if(id != 0) {
			m_FacebookManager = new FacebookManager(this);
		}
	}

	public GooglePlayGamesServices GetGooglePlayGamesServices() { return m_GooglePlayGamesServices; }

	/**
	 * The manager is created only if this package's application info can be read. On failure, the
	 * error is logged and GetGooglePlayGamesServices returns null.
	 */
	private void CheckForGooglePlayGamesServices()
	{
		try {
			getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
		}
		catch(Exception e)
		{
			Log.e(TAG, "Failed to load meta-data: " + e.getMessage());
			return;
		}

		m_GooglePlayGamesServices = new GooglePlayGamesServices();
		m_GooglePlayGamesServices.setActivity(this);
	}

	//--- Keyboard Code ---
	static class ShowTextInputTask implements Runnable {

		@Override
		public void run() {
			if (mSingleton != null) {
				// A 1 by 1 pixel layout keeps the view out of sight while it holds focus for the
				// keyboard.
				ViewGroup.MarginLayoutParams params =
					new ViewGroup.MarginLayoutParams(1, 1);

				// The view is created and added once; later calls reuse it.
				if (mTextEdit == null) {
					mTextEdit = new DummyEdit(getContext());
					mSingleton.addContentView(mTextEdit, params);
				}

				mTextEdit.setVisibility(View.VISIBLE);
				mTextEdit.requestFocus();

				InputMethodManager imm = (InputMethodManager) 
					getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(mTextEdit, 0);

			}
		}

	}

	public boolean showTextInput() {
		// Returns false if the task could not be queued.
		return mHandler.post(new ShowTextInputTask());
	}

	@SuppressWarnings("deprecation")
	public boolean HideKeyboard() {
		// The hide runs later on the handler's thread, through CommandHandler. The method returns
		// true whether or not the message was queued.
		android.os.Message msg = mHandler.obtainMessage();
		msg.arg1 = COMMAND_TEXTEDIT_HIDE;
		msg.obj = 0;
		mHandler.sendMessage(msg);
		return true;
	}

	// ----------------------------------------------------------------------------
	// Handler - must be running on the UI thread

	Handler mHandler = new CommandHandler();

	/**
	 * Built as an instance field, so it binds to the looper of the thread constructing the
	 * activity. Messages carrying COMMAND_TEXTEDIT_HIDE hide the shared view and the soft
	 * keyboard, and other messages get the default handling. While no instance is set, every
	 * message is dropped.
	 */
	@SuppressWarnings("deprecation")
	protected static class CommandHandler extends Handler {

		public void handleMessage(android.os.Message msg) {
			Context context = getContext();
			if (context != null) {
				 if (msg.arg1 == COMMAND_TEXTEDIT_HIDE) {
					if (mTextEdit != null) {
						mTextEdit.setVisibility(View.GONE);
						InputMethodManager imm = (InputMethodManager) 
							context.getSystemService(
									Context.INPUT_METHOD_SERVICE);

						imm.hideSoftInputFromWindow(
								mTextEdit.getWindowToken(), 0);
					}
				} 
				else {
					super.handleMessage(msg);
				}
			}
		}
	}

	public void SendEmail(String To, String Subject, String Body)
	{
		Intent MailIntent = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type limits the chooser to apps that handle mail. If no app can take
		// it, the error is only logged.
		MailIntent.setType("message/rfc822");
		MailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { To });
		MailIntent.putExtra(Intent.EXTRA_SUBJECT, Subject);
		MailIntent.putExtra(Intent.EXTRA_TEXT, Body);

		// Send it off to the Activity Chooser
		try 
		{
			startActivity(Intent.createChooser(MailIntent, "Send mail"));
		}
		catch (ActivityNotFoundException ex)
		{
			Log.e(TAG, "Error sending email");
		}
	}

	// Open Browser
	public void OpenURL(String Url)
	{
		Intent UrlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Url));
		try 
		{
			startActivity(UrlIntent);
		}
		catch (ActivityNotFoundException ex)
		{
			Log.e(TAG, "Error opening browser");
		}
	}

	public void GoToHomeScreen()
	{
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		// NEW_TASK is set so the home screen opens in its own task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	public void ScanFile (String Path, String Mime)
	{
		// No completion listener is passed, so the caller is not told when the scan finishes.
		MediaScannerConnection.scanFile(this, new String[] { Path }, new String[] { Mime }, null);
	}	
}
