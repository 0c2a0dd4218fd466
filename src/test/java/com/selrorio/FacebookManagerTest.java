/*
 * Checks FacebookManager's login, logout, friends, sharing, invite and app event paths by driving
 * the launched GameActivity under Robolectric and reading what reached NativeSide. Each setup
 * registers callbacks with distinct pointer values 1 to 5, so the last recorded NativeCall or
 * NativeCallWithObject line tells which callback fired. Screens the manager opens are captured
 * from the shadow activity and answered with receiveResult. The main looper is then idled so
 * queued work runs before the assertions.
 */
package com.selrorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import com.facebook.AccessToken;
import com.selrorio.monsterroller.GameActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import standin.Host;
import standin.NativeSide;

@RunWith(RobolectricTestRunner.class)
public class FacebookManagerTest
{
	private ActivityController<GameActivity> controller;
	private ShadowActivity activity;
	private FacebookManager facebook;

	/**
	 * Runs before each test: Host has already taken the activity through create, start and resume,
	 * so the manager is live before the callbacks are installed.
	 */
	@Before
	public void launch() throws Exception
	{
		controller = Host.launch();
		activity = shadowOf(controller.get());
		facebook = controller.get().GetFacebookManager();
		// The numbers 1 to 5 are the pointers each callback hands to the native side, so an
		// expected "NativeCall(3)" means the login error callback ran.
		facebook.SetLoginSuccessCallback(new ObjectCallback(1));
		facebook.SetLoginCancelCallback(new VoidCallback(2));
		facebook.SetLoginErrorCallback(new VoidCallback(3));
		facebook.SetGetFriendsSuccessCallback(new ObjectCallback(4));
		facebook.SetGetFriendsErrorCallback(new VoidCallback(5));
	}

	/** Logs in; the login screen answers with the result code and data given. */
	private String login(int resultCode, Intent data)
	{
		facebook.Login();
		Intent screen = activity.getNextStartedActivityForResult().intent;
		// Login must start its screen for a result; the helper stops here if the intent action
		// differs.
		assertEquals("com.facebook.LOGIN", screen.getAction());
		activity.receiveResult(screen, resultCode, data);
		// Idling runs whatever the result handler posted; without it the last recorded call could
		// still belong to an earlier step.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> calls = NativeSide.calls();
		// Only the most recent native call is returned, so each use of this helper reads the
		// outcome of its own login.
		return calls.get(calls.size() - 1);
	}

	/**
	 * Builds login result data: a token, the given profile JSON (null gives a result with no
	 * profile) and a two-entry friends list that GetFriends reports later.
	 */
	private static Intent loggedIn(String profile)
	{
		return new Intent().putExtra("access_token", "token").putExtra("profile", profile)
				.putExtra("friends", "[{\"name\":\"Bo\"},{\"name\":\"Cy\"}]");
	}

	@Test
	public void loginHandsProfileOrCancelOrErrorToNativeCallbacks()
	{
		assertEquals("NativeCallWithObject(1, {\"name\":\"Ann\"})", login(Activity.RESULT_OK, loggedIn("{\"name\":\"Ann\"}")));
		assertEquals("NativeCall(2)", login(Activity.RESULT_CANCELED, null));
		// A result code other than OK or CANCELED is expected to reach the error callback.
		assertEquals("NativeCall(3)", login(Activity.RESULT_FIRST_USER, new Intent().putExtra("error", "denied")));
		// RESULT_OK with a null profile also counts as an error, so success needs both the OK code
		// and a profile.
		assertEquals("NativeCall(3)", login(Activity.RESULT_OK, loggedIn(null)));
	}

	@Test
	public void logoutDropsTheAccessToken()
	{
		login(Activity.RESULT_OK, loggedIn("{}"));
		facebook.Logout();
		// A null current access token after Logout shows the token itself was cleared.
		assertNull(AccessToken.getCurrentAccessToken());
	}

	@Test
	public void friendsNeedALoginAndASuccessCallback()
	{
		// Before any login, GetFriends is expected to fail through callback 5.
		facebook.GetFriends();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("NativeCall(5)", NativeSide.calls().get(NativeSide.calls().size() - 1));

		login(Activity.RESULT_OK, loggedIn("{}"));
		facebook.GetFriends();
		shadowOf(Looper.getMainLooper()).idle();
		// The friends array is handed over as one object whose string form lists the entries
		// separated by ", ".
		assertEquals("NativeCallWithObject(4, [{\"name\":\"Bo\"}, {\"name\":\"Cy\"}])", NativeSide.calls().get(NativeSide.calls().size() - 1));

		// With the success callback cleared, the request reports through the error callback
		// instead, even while logged in.
		facebook.SetGetFriendsSuccessCallback(null);
		facebook.GetFriends();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("NativeCall(5)", NativeSide.calls().get(NativeSide.calls().size() - 1));
	}

	@Test
	public void sharingOpensTheShareScreenWithTheBuiltContent()
	{
		// A 1x1 bitmap is enough, since only the caption and the ref link in the share intent are
		// checked.
		facebook.PostPicture(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), "caption", "https://example.org/a");
		Intent photo = activity.getNextStartedActivityForResult().intent;
		assertEquals("com.facebook.SHARE", photo.getAction());
		assertEquals("https://example.org/a", photo.getStringExtra("ref"));
		assertEquals("caption", photo.<Bundle>getParcelableArrayListExtra("photos").get(0).getString("caption"));

		// Namespace "game", object type "level" and action "beat" are expected to combine into
		// og:type "game:beat" for the action and "game:level" for the object stored under the key
		// "level".
		facebook.ShareOpenGraphStory("game", "level", "beat", "Title", "Desc", "https://example.org/i.png");
		Intent story = activity.getNextStartedActivityForResult().intent;
		Bundle action = story.getBundleExtra("action");
		assertEquals("level", story.getStringExtra("preview_property_name"));
		assertEquals("game:beat", action.getString("og:type"));
		assertEquals("game:level", action.getBundle("level").getString("og:type"));
		assertEquals("Title", action.getBundle("level").getString("og:title"));

		// An error result from the share screen is expected to be logged under the manager's tag.
		activity.receiveResult(story, Activity.RESULT_FIRST_USER, new Intent().putExtra("error", "share failed"));
		assertEquals("share failed", ShadowLog.getLogsForTag("Selrorio FacebookManager").get(0).msg);
	}

	@Test
	public void inviteOpensWithTheManifestAppLinkOrAnEmptyOne() throws Exception
	{
		// Without FbApplink metadata the invite still carries applink_url, as an empty string.
		facebook.ShowInvite();
		shadowOf(Looper.getMainLooper()).idle();
		Intent invite = activity.getNextStartedActivity();
		assertEquals("com.facebook.APP_INVITE", invite.getAction());
		assertEquals("", invite.getStringExtra("applink_url"));

		// Writes FbApplink into the package's application metadata after launch; the next invite
		// picking it up shows the link is read on each call rather than once at start.
		shadowOf(controller.get().getPackageManager()).getInternalMutablePackageInfo(controller.get().getPackageName())
				.applicationInfo.metaData.putString("FbApplink", "https://example.org/app");
		facebook.ShowInvite();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("https://example.org/app", activity.getNextStartedActivity().getStringExtra("applink_url"));
	}

	@Test
	public void appEventsFollowResumeAndPause()
	{
		// Launch already resumed the activity, so one pause must yield exactly one activate and
		// one deactivate event.
		controller.pause();
		List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("AppEventsLogger");
		assertEquals("activateApp com.selrorio.monsterroller", events.get(0).msg);
		assertEquals("deactivateApp com.selrorio.monsterroller", events.get(1).msg);
		assertEquals(2, events.size());
	}
}
