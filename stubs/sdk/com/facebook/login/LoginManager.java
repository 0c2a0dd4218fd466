// Stand-in for the Facebook SDK (stubs/, not the SDK): login opens the login screen for a result;
// an OK result carries the "access_token" with the user's "profile" (a JSON object) and "friends"
// (a JSON array), which become the current access token.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager
{
	private static final String ACTION_LOGIN = "com.facebook.LOGIN";
	private static final int REQUEST_LOGIN = 0xFB01;

	private static final LoginManager sInstance = new LoginManager();

	public static LoginManager getInstance() { return sInstance; }

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions)
	{
		Intent screen = new Intent(ACTION_LOGIN).putStringArrayListExtra("permissions", new ArrayList<>(permissions));
		activity.startActivityForResult(screen, REQUEST_LOGIN);
	}

	/**
	 * Only the token is cleared, while the SDK's logOut also clears the current Profile.
	 */
	public void logOut() { AccessToken.setCurrentAccessToken(null); }

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback)
	{
		((CallbackManagerImpl) callbackManager).register(REQUEST_LOGIN, callback, data -> {
			if (data.getStringExtra("access_token") == null) return null;
			AccessToken.setCurrentAccessToken(new AccessToken(data.getStringExtra("profile"), data.getStringExtra("friends")));
			return new LoginResult(AccessToken.getCurrentAccessToken());
		});
	}
}
