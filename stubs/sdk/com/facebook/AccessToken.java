// Stand-in for the Facebook SDK (stubs/, not the SDK): the access token that the login screen's
// result carried, with the user's profile and friends that the same result carried.
package com.facebook;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class AccessToken
{
	private static AccessToken sCurrent = null;

	final JSONObject m_Profile;
	final JSONArray m_Friends;

	/** What is missing or does not parse is not there: its request answers null. */
	public AccessToken(String profile, String friends)
	{
		Object parsedProfile = parse(profile), parsedFriends = parse(friends);
		m_Profile = (parsedProfile instanceof JSONObject) ? (JSONObject) parsedProfile : null;
		m_Friends = (parsedFriends instanceof JSONArray) ? (JSONArray) parsedFriends : null;
	}

	private static Object parse(String json)
	{
		try {
			return (json == null) ? null : new JSONTokener(json).nextValue();
		} catch (JSONException ex) {
			return null;
		}
	}

	public static AccessToken getCurrentAccessToken() { return sCurrent; }

	public static void setCurrentAccessToken(AccessToken token) { sCurrent = token; }
}
