/*
 * Main game activity. It loads the bass native library, reads the app's manifest meta-data in
 * onCreate, initializes the native game code, sets up the Vungle video ad SDK with the id found in
 * that meta-data, and creates the Flurry helper. Vungle listener events are forwarded to native
 * static methods. The lifecycle callbacks pass pause, resume, start and stop on to Vungle,
 * Facebook app events and Flurry. If the meta-data can't be read, onCreate returns early and
 * m_FlurryUtils stays null, which is why onResume and onStop check it.
 */
package com.selrorio.monsterroller;

import android.Manifest;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.selrorio.SelrorioActivity;
import com.selrorio.monsterroller.flurry.FlurryUtils;
import com.facebook.appevents.AppEventsLogger;

public class GameActivity extends SelrorioActivity
{

	static {
		// A static initializer runs once, when the class is first loaded, so the library is loaded
		// before onCreate runs.
		System.loadLibrary("bass");
	}

	private Bundle m_Bundle = null;
	private static String TAG = "GameActivity";

	/**
	 * These are implemented in native code and are called from onCreate and from the Vungle
	 * listener below.
	 */
	public native static void InitMRNative();
	public native static void CallToPower();
    public native static void VungleOnAdStarts();
    public native static void VungleOnAdEnd(boolean was_call_to_action_clicked);
    public native static void VungleOnVideoViewed(boolean is_completed_view);
    public native static void InitValues(GameActivity act);
	public native static void LogSomething(String logThis);




	public FlurryUtils getFlurry(){
		return m_FlurryUtils;
	}

	private FlurryUtils m_FlurryUtils;

/**
 * This is a thin wrapper over the shared VunglePub instance.
 */
public void vunglePlayAd()
{
    vunglePub.playAd();
}

/**
 * Reports whether an ad can be played right now, so it can be checked before vunglePlayAd.
 */
public  boolean vungleIsReady()
{
    return vunglePub.isAdPlayable();
}


	/**
	 * Ad start, ad end and video view go to native code, and an unavailable ad becomes a log line
	 * through LogSomething. The listener is registered in onCreate and cleared in onDestroy.
	 */
	private final com.vungle.publisher.EventListener vungleListener = new com.vungle.publisher.EventListener() {
		@Override
		public void onAdStart() {
			VungleOnAdStarts();
		}

		@Override
		public void onAdUnavailable(String reason) {

		    String error = "Vungle error: "+reason;
		    LogSomething(error);

		}

		@Override
		public void onAdEnd(boolean wasCallToActionClicked) {
            VungleOnAdEnd(wasCallToActionClicked);
		}
		@Override
		public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
		    // Only the completion flag reaches native code; the watched and total milliseconds are
		    // dropped.
		    VungleOnVideoViewed(isCompletedView);
		}

		@Override
		public void onAdPlayableChanged(boolean isAdPlayable) {		}

	};
	/**
	 * VunglePub is a singleton obtained when the activity is constructed; it is initialized later,
	 * in onCreate.
	 */
	final com.vungle.publisher.VunglePub vunglePub = com.vungle.publisher.VunglePub.getInstance();


/**
 * This makes the same native call as onCreate and hands this activity to InitValues.
 */
private void SetRequiredValues()
{
    InitValues(this);
}
    /**
     * onRequestPermissionsResult compares against this request code to recognise the reply to
     * requestPermission.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 100;

    /**
     * A request is made only when the permission is not yet granted. The answer arrives later,
     * asynchronously, in onRequestPermissionsResult.
     */
    public void requestPermission() {
        Log.v(TAG,"Check permission WRITE_EXTERNAL_STORAGE");
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            Log.v(TAG,"Requesting permission WRITE_EXTERNAL_STORAGE");

            // Permission is not granted

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
        }
        else
        {
            Log.v(TAG,"Permission WRITE_EXTERNAL_STORAGE was already granted");

        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Other request codes fall through this switch and are ignored.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                return;
            }
        }
    }

	protected void ConstructServices()
	{
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		PackageManager pm = getPackageManager();
		String packageName = getPackageName();
		ApplicationInfo ai = null;

		try {
			// GET_META_DATA is required; without it ai.metaData is not filled in.
			ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			m_Bundle = ai.metaData;
		} catch (Exception e) {
			Log.e(TAG, "Failed to load meta-data: " + e.getMessage());
			// The method returns after super.onCreate, so the activity runs without native init,
			// Vungle or Flurry, and m_FlurryUtils stays null.
			return;
		}




		checkForUpdates();
		InitMRNative();
		InitValues(this);

        // The id comes from manifest meta-data, and Bundle.getString gives null when the key is
        // missing.
        String VungleId = m_Bundle.getString("VungleId");
		vunglePub.init(this, VungleId);
        // The listener is attached only after init, so events reach the native handlers.
        vunglePub.setEventListeners(vungleListener);
		// Flurry is set up last. Its constructor notifies native code, but nothing is sent to
		// Flurry until startSession runs.
		m_FlurryUtils = new FlurryUtils(this);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();

		// Vungle pause and resume follow the activity lifecycle, paired with deactivateApp and
		// activateApp.
		vunglePub.onPause();
		AppEventsLogger.deactivateApp(this);

	}
	
	@Override
	protected void onResume()
	{
		
		super.onResume();
		checkForCrashes();

		vunglePub.onResume();
		AppEventsLogger.activateApp(this);

		// A Flurry session opens here and closes in onStop; the null check covers the early return
		// in onCreate.
		if (m_FlurryUtils!=null) {
			m_FlurryUtils.onStart();
		}
	}
	@Override
	protected void onStop()
	{

		if (m_FlurryUtils!=null) {
			m_FlurryUtils.onStop();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		// VunglePub is a singleton that outlives this activity, so the listener is removed before
		// the activity is destroyed.
		vunglePub.clearEventListeners();
		super.onDestroy();
	}

	private void checkForCrashes()
	{
	}

	private void checkForUpdates()
	{
	}
	
}
