package com.selrorio;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Wraps a GoogleApiClient for games sign-in and achievements. setActivity must run before the
 * lifecycle's onCreate dispatch, or the client is never built.
 */
public class GooglePlayGamesServices implements ILifeCycle,GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener
{
	private static final String TAG = "GooglePlayGamesServices";
	// Request code we will remember when requesting the sign in flow.
	private static final int REQUEST_RESOLVE_ERROR = 1001;
	private static final int REQUEST_ACHIEVEMENTS = 1002;

	// The game helper object. This class is mainly a wrapper around this object.
	private GoogleApiClient		mGoogleApiClient = null;
	private Games.GamesOptions	mGamesApiOptions = Games.GamesOptions.builder().build();
	private SelrorioActivity		mActivity = null;

	/**
	 * Prevents a second resolution from starting while one is still pending.
	 */
	private boolean		mResolvingConnectionFailure = false;

	// Set to true to automatically start the sign in flow when the Activity starts.
	// Set to false to require the user to click the button in order to sign in.
	static boolean mAutoStartSignInFlow = false;

	private boolean     mExplicitSignOut = false;
	private boolean     mInSignInFlow = false;

	void setActivity(SelrorioActivity a)
	{
		mActivity = a;
		// Registering here routes the activity's lifecycle calls and results to this object.
		mActivity.GetLifeCycle().AddClient(this);
	}

	public GooglePlayGamesServices()
	{
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{

		// The client exists only after this runs. Until then, sign-in, sign-out and isConnected do
		// nothing or return false.
		mGoogleApiClient = new GoogleApiClient.Builder(mActivity).addApi(Games.API, mGamesApiOptions)
			.addScope(Games.SCOPE_GAMES).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
	}

	public boolean isConnected()
	{
		return mGoogleApiClient != null && mGoogleApiClient.isConnected();
	}

	@Override
	public void onStart()
	{
		// Auto sign-in is skipped while a flow is already running and after an explicit sign-out.
		if ( ! mInSignInFlow && ! mExplicitSignOut ) 
		{
			if ( mAutoStartSignInFlow && mGoogleApiClient != null )
			{
				Log.d(TAG, "Auto sign in");
				mInSignInFlow = true;
				mGoogleApiClient.connect();
			}
		}
	}

	@Override
	public void onRestart()
	{

	}

	@Override
	public void onResume()
	{

	}

	@Override
	public void onPause()
	{

	}

	@Override
	public void onStop()
	{
		// A connection still pending is cancelled here, so its sign-in flow ends with it.
		if (mGoogleApiClient != null && mGoogleApiClient.isConnecting()) mInSignInFlow = false;
		// Disconnects on every stop. onStart reconnects only when auto sign-in is on.
		if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
	}

	@Override
	public void onDestroy(){

	}

	// Explicit sign in
	public void signIn()
	{
		if (mGoogleApiClient != null && ! mGoogleApiClient.isConnected()
			&& ! mInSignInFlow)
		{
			Log.d(TAG, "Explicit sign in");
			mInSignInFlow = true;
			mGoogleApiClient.connect();
		}
	}

	// Explicit sign out
	public void signOut()
	{
		// user explicitly signed out, so turn off auto sign in
		mExplicitSignOut = true;
		// Clearing the static flag keeps later activity starts from reconnecting.
		mAutoStartSignInFlow = false;
		if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
			Log.d(TAG, "Explicit sign out");
			Games.signOut(mGoogleApiClient);
			mGoogleApiClient.disconnect();
			// The native side is told only when a live connection was ended.
			onSignInStateChanged(false);
		}
	}

	/*******************************************************
	 * 
	 * Connection callbacks of the GoogleApiClient
	 * 
	 *******************************************************/

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) 
	{
		Log.d(TAG, "Resolving connection failed");
		if(mResolvingConnectionFailure) 
		{
	        Log.d(TAG, "Already resolving");
	    }
		else
		{
			if (connectionResult.hasResolution()) 
			{
				try 
				{
					Log.d(TAG, "startResolutionForResult");
					mResolvingConnectionFailure = true;
					// The outcome returns through onActivityResult with REQUEST_RESOLVE_ERROR,
					// which clears this flag.
					connectionResult.startResolutionForResult(mActivity, REQUEST_RESOLVE_ERROR);
				} 
				catch (IntentSender.SendIntentException e) 
				{
					// There was an error with the resolution intent. Try again.
					Log.e(TAG, "Caught an exeption, connecting again");
					mResolvingConnectionFailure = false;
					// Retries the connection immediately, without a resolution.
					mGoogleApiClient.connect();
				}
			} 
			else 
			{
				// Failed to connect.
				Log.e(TAG, "Connection result doesn't have a resolution");
				mInSignInFlow = false;
			}
			// Reports the current state, which is normally false at this point.
			onSignInStateChanged(isConnected());
	    }
		
	}

	@Override
	public void onConnectionSuspended(int i) {
	}

	@Override 
	public void onConnected(Bundle bundle) {
		onSignInStateChanged(true);
		// A successful connection re-enables auto sign-in on later starts.
		mAutoStartSignInFlow = true;
		mExplicitSignOut = false;
		mInSignInFlow = false;
	}

	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent intent){
		Log.d(TAG, "onActivityResult " + requestCode + " " + responseCode);
		if (requestCode == REQUEST_RESOLVE_ERROR) 
		{
	         mResolvingConnectionFailure = false;
	         mInSignInFlow = false;
	         if (responseCode == Activity.RESULT_OK) 
	         {
				Log.d(TAG, "Result ok");
				// Make sure the app is not already connected or in the middle of a sign in
				// flow.
				if (!mGoogleApiClient.isConnecting() &&
						!mGoogleApiClient.isConnected()) 
				{
					// Ready to attempt resolving sign-in.
					Log.d(TAG, "Connecting again");
					mGoogleApiClient.connect();
					// The connection result arrives asynchronously, so the flow stays marked as
					// running until a callback clears it.
					mInSignInFlow = true;
				}
			}
			else if (responseCode == Activity.RESULT_CANCELED)
			{
				// user cancelled, don't try to sign in automatically anymore
				mAutoStartSignInFlow = false;
			}
			else{
				// bug or network error or whatever
				mAutoStartSignInFlow = false;
			}
		}
		else if (requestCode == REQUEST_ACHIEVEMENTS)
		{
			if (responseCode == Activity.RESULT_OK) {
				// Achievement UI shown
				Log.d(TAG, "Achievement UI is shown");
			} else if (responseCode == Activity.RESULT_CANCELED) {
				// Failed to show Achievement UI.
				Log.d(TAG, "Failed to show achievement UI");
			} else if (responseCode == Activity.RESULT_FIRST_USER) {
				Log.d(TAG, "Activity is user-dependent");
			} else {
				// Unknown resultCode.
				Log.d(TAG, "Unknown resultCode");
			}
		}

	}

	public void unlockAchievement(String AchievementID)
	{
		if (isConnected()){
			Log.d(TAG, "Unlock achievement: " + AchievementID);
			String GoogleID = "";
	        try
	        {
	            // AchievementID is a string resource name. A missing name gives id 0, and
	            // getString(0) throws into the catch below.
	            final int ResourceID = SelrorioActivity.getContext().getResources().getIdentifier(AchievementID,"string", SelrorioActivity.getContext().getPackageName());
	            
	            GoogleID = SelrorioActivity.getContext().getString(ResourceID);
	        }
	        catch (Exception ex)
	        {
	        	Log.d(TAG, "Failed to get achievement: " + AchievementID);
	        }
			
			// When the lookup threw, GoogleID still holds the same "" literal, so this check skips
			// the unlock.
			if (GoogleID != "") {
				try {
					Log.d(TAG, "Google id: " + GoogleID);
					Games.Achievements.unlock(mGoogleApiClient, GoogleID);
				} catch (Exception ex) {
					Log.e(TAG, "Failed to unlock achievement: " + AchievementID + " google id: " + GoogleID);
				}
			}
		}
	}

	public void incrementAchievement (String AchievementID, int IncrementBy)
	{
		if (isConnected()){
			Log.d(TAG, "Increment achievement: " + AchievementID);
			String GoogleID = "";
	        try
	        {
	            GoogleID = SelrorioActivity.getContext().getString(SelrorioActivity.getContext().getResources().getIdentifier(AchievementID,"string",SelrorioActivity.getContext().getPackageName()));
	        }
	        catch (Exception ex)
	        {
	        	Log.d(TAG, "Failed to get achievement: " + AchievementID);
	        }
			
			if (GoogleID != "") {
				try {
					Log.d(TAG, "Google id: " + GoogleID);
					// IncrementBy is passed through unchanged.
					Games.Achievements.increment(mGoogleApiClient, GoogleID, IncrementBy);
				} catch (Exception ex) {
					Log.e(TAG, "Failed to increment achievement: " + AchievementID + " google id: " + GoogleID);
				}
			}
		}
	}

	public void showAchievementsUI(){
		// The result returns through onActivityResult with REQUEST_ACHIEVEMENTS, where it is only
		// logged.
		mActivity.startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), REQUEST_ACHIEVEMENTS);
	}

	/**
	 * Implemented in native code. It is called on whichever thread delivers the connection
	 * callback.
	 */
	public static native void onSignInStateChanged(boolean status);
}
