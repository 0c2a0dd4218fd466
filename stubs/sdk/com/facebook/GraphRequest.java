// Stand-in for the Facebook SDK (stubs/, not the SDK): requests answer asynchronously on the main
// looper from the data that the login result carried; without a token the answer is null.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

public class GraphRequest
{
	public interface GraphJSONObjectCallback
	{
		void onCompleted(JSONObject object, GraphResponse response);
	}

	public interface GraphJSONArrayCallback
	{
		void onCompleted(JSONArray objects, GraphResponse response);
	}

	private final Runnable m_Answer;

	private GraphRequest(Runnable answer) { m_Answer = answer; }

	public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback)
	{
		return new GraphRequest(() -> callback.onCompleted(token == null ? null : token.m_Profile, new GraphResponse()));
	}

	public static GraphRequest newMyFriendsRequest(AccessToken token, GraphJSONArrayCallback callback)
	{
		return new GraphRequest(() -> callback.onCompleted(token == null ? null : token.m_Friends, new GraphResponse()));
	}

	/** The answer holds all that the login result carried; the fields asked for are not picked. */
	public void setParameters(Bundle parameters) {}

	public void executeAsync() { new Handler(Looper.getMainLooper()).post(m_Answer); }
}
