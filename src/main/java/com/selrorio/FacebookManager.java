/*
 * Wraps the Facebook SDK for the activity: login, fetching the user's profile and friends, photo
 * and Open Graph sharing, and app invites, with outcomes reported through optional callbacks. The
 * constructor registers with the activity's LifeCycle, whose onCreate call sets up the SDK, the
 * callback manager and the share dialog, so that call must precede logging in or sharing. Login
 * results arrive through onActivityResult. A successful login then starts a profile request, and
 * only when that request completes does the success callback fire. Friend and invite requests are
 * posted to a handler and run later.
 */
package com.selrorio;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import bolts.AppLinks;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.LoggingBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FacebookManager implements ILifeCycle
{
	private static final String TAG = "Selrorio FacebookManager";

	//
	// Facebook app activity
	//
	private SelrorioActivity m_Activity = null;

	//
	// Login result container
	//
	private LoginResult m_LoginResult;

	//
	// Logged in user info
	//
	private JSONObject m_UserInfo;

	//
	// Friends info
	//
	private JSONArray m_Friends;

	//
	// Facebook Callback manager
	//
	private CallbackManager m_CallbackManager = null;

	//
	// Facebook share dialog
	//
	private ShareDialog m_ShareDialog = null;
	
	//
	// Callbacks 
	//
	private ObjectCallback m_LoginSuccess = null;
	private VoidCallback m_LoginCancel = null;
	private VoidCallback m_LoginError = null;
	private ObjectCallback m_GetFriendsSuccessCb = null;
	private VoidCallback m_GetFriendsErrorCb = null;

	/**
	 * This handler is created on the thread that constructs the manager, which is the activity's
	 * onCreate, so GetFriends and ShowInvite tasks run on that thread.
	 */
	private Handler mHandler = new Handler();


	public LoginResult GetLoginResult()
	{
		return m_LoginResult;
	}

	public JSONObject GetUserInfo()
	{
		return m_UserInfo;
	}

	public String GetUserInfoString()
	{
		// Returns an empty string until a profile request has completed with an object.
		return (m_UserInfo == null) ? "" : m_UserInfo.toString();
	}

	public void Login()
	{
		try {
			// Only starts the flow; the outcome comes later through onActivityResult and the
			// callback registered in onCreate. An exception thrown here is reported at once
			// through the error callback.
			LoginManager.getInstance().logInWithReadPermissions(m_Activity, Arrays.asList("public_profile", "user_status", "user_friends"));
		}
		catch(FacebookException ex) {
			Log.e(TAG, ex.getMessage());

			if (m_LoginError != null) {
				m_LoginError.Call();
			}
		}
	}

	public void Logout()
	{
		try {
			LoginManager.getInstance().logOut();
		}
		catch(FacebookException ex) {
			Log.e(TAG, ex.getMessage());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Initialize the SDK before executing any other operations,
		// especially, if you're using Facebook UI elements.
		FacebookSdk.sdkInitialize(m_Activity.getApplicationContext());

		// Enable logging
		FacebookSdk.addLoggingBehavior(LoggingBehavior.GRAPH_API_DEBUG_INFO);
		FacebookSdk.addLoggingBehavior(LoggingBehavior.DEVELOPER_ERRORS);
		FacebookSdk.addLoggingBehavior(LoggingBehavior.INCLUDE_RAW_RESPONSES);
		FacebookSdk.addLoggingBehavior(LoggingBehavior.REQUESTS);
		FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
		FacebookSdk.addLoggingBehavior(LoggingBehavior.GRAPH_API_DEBUG_WARNING);
		FacebookSdk.addLoggingBehavior(LoggingBehavior.CACHE);
		FacebookSdk.setIsDebugEnabled(true);

		// The target is only logged, when the launching intent carries one.
		Uri targetUrl = AppLinks.getTargetUrlFromInboundIntent(m_Activity, m_Activity.getIntent());
		if (targetUrl != null) { Log.i("Activity", "App Link Target URL: " + targetUrl.toString()); }

		// Create callback manager
		m_CallbackManager = CallbackManager.Factory.create();

		// Create the ShareDialog
		m_ShareDialog = new ShareDialog(m_Activity);

		// this part is optional
		m_ShareDialog.registerCallback(m_CallbackManager, new FacebookCallback<Sharer.Result>() {
			@Override
			public void onSuccess(Sharer.Result shareResult) {
			}

			@Override
			public void onCancel() {
			}

			@Override
			public void onError(FacebookException error) {
				Log.e(TAG, error.getMessage());
			}
		});

		// Set up Login Manager
		LoginManager.getInstance().registerCallback(m_CallbackManager,
			new FacebookCallback<LoginResult>() {
				@Override
				public void onSuccess(LoginResult loginResult) {
					// The result is stored first so RetrieveUserInfo and LoginCompleted can see
					// it. The success callback waits for the profile request.
					m_LoginResult = loginResult;
					RetrieveUserInfo();
				}

				@Override
				public void onCancel() {
					if (m_LoginCancel != null) {
						m_LoginCancel.Call();
					}
				}

				@Override
				public void onError(FacebookException exception) {
					Log.e(TAG, exception.getMessage());

					if (m_LoginError != null) {
						m_LoginError.Call();
					}
				}
			});
	}


	//---------------------------
	// Activity lifecycle callbacks
	//---------------------------

	@Override
	public void onStart() {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Login and share results reach the registered callbacks only through this forwarding,
		// which needs onCreate to have built the callback manager.
		m_CallbackManager.onActivityResult(requestCode, resultCode, data);
	}


	//---------------------------
	// Callback setters
	//---------------------------

	public void SetLoginSuccessCallback(ObjectCallback obj) {
		// Each setter replaces the earlier callback; a null callback means that outcome is not
		// reported.
		m_LoginSuccess = obj;
	}

	public void SetLoginCancelCallback(VoidCallback obj) {
		m_LoginCancel = obj;
	}

	public void SetLoginErrorCallback(VoidCallback obj) {
		m_LoginError = obj;
	}

	public void SetGetFriendsSuccessCallback(ObjectCallback cb) {
		m_GetFriendsSuccessCb = cb;
	}

	public void SetGetFriendsErrorCallback(VoidCallback cb) {
		m_GetFriendsErrorCb = cb;
	}

	//---------------------------
	// Graph request
	//---------------------------
	private void MakeGraphRequest(AccessToken token, Bundle params, GraphRequest.GraphJSONObjectCallback callback)
	{
		// Sends a "me" request for the given token. The params choose the returned fields, and the
		// callback runs when the asynchronous call completes.
		GraphRequest request = GraphRequest.newMeRequest(token, callback);
		request.setParameters(params);
		request.executeAsync();
	}

	private void RetrieveUserInfo()
	{
		// Without a stored login result, nothing is requested and no callback fires.
		if(m_LoginResult != null) {
			GraphRequest.GraphJSONObjectCallback callback = new GraphRequest.GraphJSONObjectCallback() {
				@Override
				public void onCompleted(JSONObject object, GraphResponse response) {
					Log.d(TAG, "RetrieveUserInfo - onCompleted");
					// If the response carries no object, m_UserInfo becomes null and
					// LoginCompleted reports an error instead of success.
					m_UserInfo = object;
					LoginCompleted();
				}
			};

			Bundle params = new Bundle();
			// Asks for the name, first name, a 64 by 64 square picture and the installed flag.
			params.putString("fields", "name,first_name,picture.type(square).width(64).height(64),installed");

			MakeGraphRequest(m_LoginResult.getAccessToken(), params, callback);
		}
	}

	private void LoginCompleted()
	{
		// Verify login was completed correctly 
		if( (m_LoginResult != null) && (m_UserInfo != null) ) {
			// Success passes the profile as JSON text, the same text GetUserInfoString returns.
			if (m_LoginSuccess != null) {
				m_LoginSuccess.Call(GetUserInfoString());
			}
		}
		else {
			if (m_LoginError != null) {
				m_LoginError.Call();
			}
		}
	}

	/**
	 * Post an image to the user's wall.
	 *
	 * @param Picture - Picture to post.
	 * @param Message - Text to post with the picture.
	 * @param Article - Link to article to post.
	 */
	public void PostPicture(Bitmap Picture, String Message, String Article) 
	{
		// Create a sharePhoto from the selected bitmap.
		SharePhoto sharePhoto = new SharePhoto.Builder().setBitmap(Picture)
				.setCaption(Message)
				.build();

		// Setup the SharePhotoContent
		SharePhotoContent sharePhotoContent = new SharePhotoContent.Builder()
				.addPhoto(sharePhoto)
				.setRef(Article)
				.build();

		// Share the photo if we can.
		if (ShareDialog.canShow(SharePhotoContent.class)) {
			// When the dialog cannot show photo content, nothing is shared and no callback is
			// called.
			m_ShareDialog.show(sharePhotoContent);
		}
	}

	public void ShareOpenGraphStory(String AppName, String Object, String Action, String Title, String Desc, String Image)
	{
		// Type names are prefixed with AppName. For example, AppName "game", Object "level" and
		// Action "beat" give og:type "game:level" and action type "game:beat". The object is
		// stored under "level", which is also the preview property.
		ShareOpenGraphObject object = new ShareOpenGraphObject.Builder()
				.putString("og:type", AppName + ":" + Object)
				.putString("og:title", Title)
				.putString("og:description", Desc)
				.putString("og:image", Image)
				.build();
		ShareOpenGraphAction action = new ShareOpenGraphAction.Builder()
				.setActionType(AppName + ":" + Action)
				.putObject(Object, object)
				.build();
		ShareOpenGraphContent content = new ShareOpenGraphContent.Builder()
				.setPreviewPropertyName(Object)
				.setAction(action)
				.build();
		m_ShareDialog.show(content);
	}

	FacebookManager(SelrorioActivity activity) {
		m_Activity = activity;
		// The activity builds this manager after creating its LifeCycle and before calling the
		// LifeCycle's onCreate, where the SDK setup above happens.
		m_Activity.GetLifeCycle().AddClient(this);
	}

	/**
	 * Holds the manager so the anonymous subclasses posted below can call into it from run; this
	 * base run does nothing.
	 */
	class BaseSdkTask implements Runnable {

		protected FacebookManager mFacebookManager;

		BaseSdkTask(FacebookManager Facebook) {
			mFacebookManager = Facebook;
		}

		public void run() {
		}
	}

	public void GetFriends()
	{
		// Posted rather than run directly, so the request starts on the handler's thread.
		mHandler.post(
				new BaseSdkTask(this) { public void run() { mFacebookManager.RunGetFriends(); } }
		);
	}

	public void RunGetFriends()
	{
		Log.d(TAG, "GetFriends");
		// Checks the stored login result, but the request below uses the SDK's current access
		// token.
		if (m_LoginResult == null) {
			if( m_GetFriendsErrorCb != null) {
				m_GetFriendsErrorCb.Call();
			}

			Log.d(TAG, "GetFriends - not logged in");
			return;
		}

		GraphRequest.GraphJSONArrayCallback friendsCallback = new GraphRequest.GraphJSONArrayCallback() {
			@Override
			public void onCompleted(JSONArray object, GraphResponse response) {
				Log.d(TAG, "GetFriends - onCompleted");
				m_Friends = object;

				// With no success callback set, the error callback is called even when friends
				// were returned.
				if (m_GetFriendsSuccessCb != null) {
					if ( m_Friends != null) {
						ArrayList<String> RetArray = new ArrayList<String>();
						// Each entry is sent as its JSON text, and entries that are not objects
						// are skipped. So three entries with one bad entry give a two-element
						// array.
						for (int i = 0; i < m_Friends.length(); i++) {
							try {
								RetArray.add(m_Friends.getJSONObject(i).toString());
							} catch (JSONException ex) {
								continue;
							}
						}
						// The callback receives an Object[] of strings rather than the JSONArray.
						m_GetFriendsSuccessCb.Call(RetArray.toArray());
					}
					else {
						if (m_GetFriendsErrorCb != null) {
							m_GetFriendsErrorCb.Call();
						}

						Log.d(TAG, "GetFriends - onCompleted - no friends");
					}
				}
				else {
					if (m_GetFriendsErrorCb != null) {
						m_GetFriendsErrorCb.Call();
					}

					Log.d(TAG, "GetFriends - onCompleted - no callback");
				}
			}
		};

		Bundle params = new Bundle();
		params.putString("fields", "id,name,first_name,picture.type(square).width(64).height(64),installed");

		GraphRequest request = GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(), friendsCallback);
		request.setParameters(params);
		request.executeAsync();
	}

	void ShowInvite()
	{
		mHandler.post(
				new BaseSdkTask(this) { public void run() { mFacebookManager.RunShowInvite(); } }
		);
	}

	/**
	 * Show App invite
	 *
	 */
	void RunShowInvite()
	{
		//
		// Get Facebook Applink if exist in the AndroidManifest
		//
		String appLinkUrl = "";
		try {
			// Reads the FbApplink entry from the application meta-data. When the entry is absent
			// or the lookup fails, this is only logged and the invite is still built with the
			// initial URL.
			ApplicationInfo ai = m_Activity.getPackageManager().getApplicationInfo(m_Activity.getPackageName(), PackageManager.GET_META_DATA);
			Object value = ai.metaData.get("FbApplink");
			if(value != null) {
				appLinkUrl = value.toString();
			}
			else {
				Log.d(TAG, "Server url is missing in manifest");
			}
		}
		catch (PackageManager.NameNotFoundException e) {
			Log.d(TAG, "Server url is missing in manifest");
		}

		// When the invite dialog cannot show, nothing happens and no callback is called.
		if (AppInviteDialog.canShow()) {
			AppInviteContent content = new AppInviteContent.Builder()
					.setApplinkUrl(appLinkUrl)
					.build();

			AppInviteDialog.show(m_Activity,  content);
		}
	}
}
