// Stand-in for the Facebook SDK (stubs/, not the SDK): a sign-in service is not rebuilt, so
// initialising and its log settings only let the project's code run.
package com.facebook;

import android.content.Context;

public final class FacebookSdk
{
	/**
	 * This does nothing, while the SDK's call sets itself up from the app's id.
	 */
	public static void sdkInitialize(Context applicationContext) {}

	public static void addLoggingBehavior(LoggingBehavior behavior) {}

	public static void setIsDebugEnabled(boolean enabled) {}
}
