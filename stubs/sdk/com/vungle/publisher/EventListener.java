// Stand-in for the Vungle SDK (stubs/, not the SDK): what an ad tells its listeners.
package com.vungle.publisher;

public interface EventListener
{
	void onAdStart();
	void onAdUnavailable(String reason);
	void onAdEnd(boolean wasCallToActionClicked);
	void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);
	void onAdPlayableChanged(boolean isAdPlayable);
}
