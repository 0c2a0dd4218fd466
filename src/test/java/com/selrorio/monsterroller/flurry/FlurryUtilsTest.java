/*
 * Checks that FlurryUtils forwards events and timers to the analytics agent only after
 * startSession has run. The session ends with the activity's stop and starts again with the next
 * start. The agent's calls are read back as messages logged under FlurryAgent.
 */
package com.selrorio.monsterroller.flurry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selrorio.monsterroller.GameActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.Host;
import standin.NativeSide;

@RunWith(RobolectricTestRunner.class)
public class FlurryUtilsTest
{
	private static EventParameter parameter(String key, String value)
	{
		EventParameter parameter = new EventParameter();
		parameter.key = key;
		parameter.value = value;
		return parameter;
	}

	@Test
	public void eventsReachAnalyticsOnlyAfterStartSession() throws Exception
	{
		// mApiInitialized is static, so it is reset before launch; otherwise a session from an
		// earlier test would let the early events through.
		java.lang.reflect.Field initialized = FlurryUtils.class.getDeclaredField("mApiInitialized");
		initialized.setAccessible(true);
		initialized.setBoolean(null, false);
		ActivityController<GameActivity> controller = Host.launch();
		FlurryUtils flurry = controller.get().getFlurry();
		flurry.registerEvent("early");
		flurry.startTimer("early");
		// Before startSession, registerEvent and startTimer reach the agent with nothing.
		assertTrue(NativeSide.logged("FlurryAgent").isEmpty());

		flurry.startSession("API_KEY");
		flurry.registerEvent("won");
		// Two parameters with the same key become one entry with the later value, so the log shows
		// {n=2}.
		flurry.registerEventParams("level", new EventParameter[] { parameter("n", "1"), parameter("n", "2") });
		flurry.startTimer("round");
		flurry.endTimer("round");
		// Stop ends the session, and the restart starts it again with the same key.
		controller.pause().stop().restart().resume();
		assertEquals(Arrays.asList("session start API_KEY", "event won", "event level {n=2}", "timed event round",
				"end timed event round", "session end API_KEY", "session start API_KEY"), NativeSide.logged("FlurryAgent"));
	}
}
