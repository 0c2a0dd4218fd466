// Stand-in for the Vungle SDK (stubs/, not the SDK; an ad service is not rebuilt): an ad is
// playable once init got an app id. Its ad has no video, so it is viewed whole in 0 ms; nothing
// in it is clicked.
package com.vungle.publisher;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

public class VunglePub
{
	private static final VunglePub sInstance = new VunglePub();

	private final ArrayList<EventListener> m_Listeners = new ArrayList<>();
	private String m_AppId = null;

	public static VunglePub getInstance() { return sInstance; }

	public void init(Context context, String appId)
	{
		m_AppId = appId;
		Log.i("VunglePub", "init " + appId);
	}

	public void setEventListeners(EventListener... listeners)
	{
		m_Listeners.clear();
		m_Listeners.addAll(Arrays.asList(listeners));
	}

	public void clearEventListeners() { m_Listeners.clear(); }

	public boolean isAdPlayable() { return m_AppId != null && !m_AppId.isEmpty(); }

	public void playAd()
	{
		for (EventListener listener : new ArrayList<>(m_Listeners)) {
			if (!isAdPlayable()) {
				listener.onAdUnavailable("No app id was given to init");
				continue;
			}
			listener.onAdStart();
			listener.onVideoView(true, 0, 0);
			listener.onAdEnd(false);
		}
	}

	public void onPause() {}

	public void onResume() {}
}
