// Stand-in for the Facebook SDK (stubs/, not the SDK): starts the invite screen with the content,
// its app link among it, as extras.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog
{
	private static final String ACTION_APP_INVITE = "com.facebook.APP_INVITE";

	/** The stand-in's invite screen is always there. */
	public static boolean canShow() { return true; }

	public static void show(Activity activity, AppInviteContent content)
	{
		activity.startActivity(new Intent(ACTION_APP_INVITE).putExtras(content.toBundle()));
	}
}
