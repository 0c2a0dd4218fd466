// Stand-in for the Flurry analytics API (stubs/, not the library): keeps the API key and the
// session and logs each event, at the log level set, while event logging is on. Nothing is sent.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent
{
	private static final String TAG = "FlurryAgent";

	private static String sApiKey = null;
	private static boolean sLogEnabled = false;
	private static boolean sLogEvents = false;
	private static int sLogLevel = Log.INFO;
	private static boolean sInSession = false;

	public static void setLogEnabled(boolean enabled) { sLogEnabled = enabled; }

	public static void setLogEvents(boolean logEvents) { sLogEvents = logEvents; }

	public static void setLogLevel(int level) { sLogLevel = level; }

	public static void init(Context context, String apiKey) { sApiKey = apiKey; }

	public static void onStartSession(Context context)
	{
		sInSession = true;
		log("session start " + sApiKey);
	}

	public static void onEndSession(Context context)
	{
		sInSession = false;
		log("session end " + sApiKey);
	}

	public static void logEvent(String eventId) { logEvent(eventId, null, false); }

	public static void logEvent(String eventId, Map<String, String> parameters) { logEvent(eventId, parameters, false); }

	public static void logEvent(String eventId, boolean timed) { logEvent(eventId, null, timed); }

	public static void endTimedEvent(String eventId) { log("end timed event " + eventId); }

	private static void logEvent(String eventId, Map<String, String> parameters, boolean timed)
	{
		log((timed ? "timed event " : "event ") + eventId + (parameters == null ? "" : " " + parameters)
				+ (sInSession ? "" : " (no session)"));
	}

	private static void log(String message)
	{
		if (sApiKey == null) {
			Log.w(TAG, "Not initialised: " + message);
		} else if (sLogEnabled && sLogEvents) {
			// Events reach only logcat, and only while both log switches are on; the Flurry
			// library records and sends events whatever its log settings are.
			Log.println(sLogLevel, TAG, message);
		}
	}
}
