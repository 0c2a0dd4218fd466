// Stand-in for the Facebook SDK (stubs/, not the SDK): opens the share screen for a result, with
// the content as its extras; an OK result is a success.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog
{
	private static final String ACTION_SHARE = "com.facebook.SHARE";
	private static final int REQUEST_SHARE = 0xFB02;

	private final Activity m_Activity;

	public ShareDialog(Activity activity) { m_Activity = activity; }

	/** The stand-in's share screen shows every kind of content. */
	public static boolean canShow(Class<? extends ShareContent> contentType) { return true; }

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback)
	{
		((CallbackManagerImpl) callbackManager).register(REQUEST_SHARE, callback,
				data -> new Sharer.Result());
	}

	public void show(ShareContent content)
	{
		m_Activity.startActivityForResult(new Intent(ACTION_SHARE).putExtras(content.toBundle()), REQUEST_SHARE);
	}
}
