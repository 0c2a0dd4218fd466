package com.selrorio.monsterroller;

import static org.junit.Assert.assertEquals;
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

		assertEquals(Arrays.asList("InitMRNative()", "InitValues(GameActivity)", "flurryUtilsCreatedNative(FlurryUtils)"),
				NativeSide.calls());
		assertNotNull(activity.getFlurry());
		assertNotNull(activity.GetFacebookManager());
		assertNotNull(activity.GetGooglePlayGamesServices());
		assertEquals("init vungle_app_id", ShadowLog.getLogsForTag("VunglePub").get(0).msg);
		assertTrue(VunglePub.getInstance().isAdPlayable());
		// onResume activates the app events last
		assertEquals("activateApp com.selrorio.monsterroller", ShadowLog.getLogsForTag("AppEventsLogger").get(0).msg);
	}
}
