// Stand-in for Google Play Services (stubs/, not the library): a failed connection, resolved, where
// it has one, by starting its resolution for a result.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public class ConnectionResult
{
	private final int m_ErrorCode;
	private final PendingIntent m_Resolution;

	public ConnectionResult(int errorCode, PendingIntent resolution)
	{
		m_ErrorCode = errorCode;
		m_Resolution = resolution;
	}

	public boolean hasResolution() { return m_ErrorCode != 0 && m_Resolution != null; }

	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException
	{
		if (hasResolution()) {
			activity.startIntentSenderForResult(m_Resolution.getIntentSender(), requestCode, null, 0, 0, 0);
		}
	}
}
