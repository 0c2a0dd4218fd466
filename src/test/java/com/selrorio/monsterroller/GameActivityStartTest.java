/*
 * Checks what a launch of GameActivity does: the native calls made during start and their order,
 * the managers it creates, Vungle initialisation, and how Vungle ad events and errors reach the
 * native side.
 */
package com.selrorio.monsterroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.vungle.publisher.VunglePub;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.Host;
import standin.NativeSide;

@RunWith(RobolectricTestRunner.class)
public class GameActivityStartTest
{
	@Test
	public void launcherIntentStartsTheGameThroughResume() throws Exception
	{
		GameActivity activity = Host.<GameActivity>launch().get();

		// Exactly these three native calls, in this order, happen during create, start and resume.
		assertEquals(Arrays.asList("InitMRNative()", "InitValues(GameActivity)", "flurryUtilsCreatedNative(FlurryUtils)"),
				NativeSide.calls());
		assertNotNull(activity.getFlurry());
		assertNotNull(activity.GetFacebookManager());
		assertNotNull(activity.GetGooglePlayGamesServices());
		assertEquals("init vungle_app_id", ShadowLog.getLogsForTag("VunglePub").get(0).msg);
		assertTrue(activity.vungleIsReady());
		// onResume activates the app events last
		assertEquals("activateApp com.selrorio.monsterroller", ShadowLog.getLogsForTag("AppEventsLogger").get(0).msg);
	}

	@Test
	public void vungleAdReportsToTheNativeSide() throws Exception
	{
		GameActivity activity = Host.<GameActivity>launch().get();
		int start = NativeSide.calls().size();
		// The first play runs a whole ad: start, a completed view, then an end without a
		// call-to-action click.
		activity.vunglePlayAd();
		// Initialising again with a null app id leaves the SDK not ready, so the second play only
		// logs the error through LogSomething.
		VunglePub.getInstance().init(activity, null);
		assertFalse(activity.vungleIsReady());
		activity.vunglePlayAd();
		assertEquals(Arrays.asList("VungleOnAdStarts()", "VungleOnVideoViewed(true)", "VungleOnAdEnd(false)",
				"LogSomething(Vungle error: No app id was given to init)"), NativeSide.calls().subList(start, NativeSide.calls().size()));
	}
}
