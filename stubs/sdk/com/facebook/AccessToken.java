// Stand-in for the Facebook SDK (stubs/, not the SDK): the access token that the login screen's
// result carried, with the user's profile and friends that the same result carried.
package com.facebook;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccessToken
{
	private static AccessToken sCurrent = null;

	final String m_Token;
	final JSONObject m_Profile;
	final JSONArray m_Friends;

	public AccessToken(String token, String profile, String friends)
	{
		m_Token = token;
		JSONObject parsedProfile = null;
		JSONArray parsedFriends = null;
		try {
			if (profile != null) parsedProfile = new JSONObject(profile);
			if (friends != null) parsedFriends = new JSONArray(friends);
		}
		catch (JSONException ex) {
			// What does not parse is not there: its request answers null.
		}
		m_Profile = parsedProfile;
		m_Friends = parsedFriends;
	}

	public static AccessToken getCurrentAccessToken() { return sCurrent; }

	public static void setCurrentAccessToken(AccessToken token) { sCurrent = token; }
}
