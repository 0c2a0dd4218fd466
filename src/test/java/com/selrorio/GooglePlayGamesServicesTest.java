/*
 * Tests the GooglePlayGamesServices sign-in state across the activity's stop and restart, the
 * resolution of failed connections through onActivityResult, and the achievement calls. Before
 * each launch the static mAutoStartSignInFlow is reset, since it survives between tests and
 * decides whether a start connects by itself. Sign-in state reports are read back from
 * NativeSide's onSignInStateChanged calls.
 */
package com.selrorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.selrorio.monsterroller.GameActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.Host;
import standin.NativeSide;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayGamesServicesTest
{
	private ActivityController<GameActivity> controller;
	private GooglePlayGamesServices games;

	@Before
	public void launch() throws Exception
	{
		// Clearing the static flag before launch keeps the first start from connecting on its own.
		GooglePlayGamesServices.mAutoStartSignInFlow = false;
		controller = Host.launch();
		games = controller.get().GetGooglePlayGamesServices();
	}

	private static List<String> signInStates()
	{
		List<String> states = new ArrayList<>();
		for (String call : NativeSide.calls()) if (call.startsWith("onSignInStateChanged")) states.add(call);
		return states;
	}

	/**
	 * Stopping must disconnect; restart and resume then give the start a chance to reconnect, and
	 * idling lets that connection finish.
	 */
	private void restart()
	{
		controller.pause().stop();
		assertFalse(games.isConnected());
		controller.restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void signInConnectsOnceAndTheNextStartSignsInByItself()
	{
		games.signIn();
		// A second signIn while one is under way must not produce a second state report.
		games.signIn();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(games.isConnected());
		assertEquals(Arrays.asList("onSignInStateChanged(true)"), signInStates());

		restart();
		// A successful sign-in leaves auto sign-in on, so the restart reconnects without a signIn
		// call.
		assertTrue(games.isConnected());
	}

	@Test
	public void stopDuringAPendingSignInLetsTheNextSignInConnect()
	{
		games.signIn();
		// Stopping before the pending connection finishes must not leave the sign-in flow stuck; a
		// later signIn still connects.
		restart();
		games.signIn();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(games.isConnected());
	}

	@Test
	public void signOutDisconnectsAndTheNextStartStaysSignedOut()
	{
		games.signIn();
		shadowOf(Looper.getMainLooper()).idle();
		// signOut disconnects at once, with no idling needed, and reports false to the native
		// side.
		games.signOut();
		assertFalse(games.isConnected());
		assertEquals(Arrays.asList("signOut"), NativeSide.logged("Games"));
		assertEquals(Arrays.asList("onSignInStateChanged(true)", "onSignInStateChanged(false)"), signInStates());

		restart();
		assertFalse(games.isConnected());
	}

	@Test
	public void failedConnectionIsResolvedThroughTheActivityResult()
	{
		Activity activity = controller.get();
		PendingIntent resolution = PendingIntent.getActivity(activity, 0, new Intent("resolve"), PendingIntent.FLAG_IMMUTABLE);
		// A failure that carries a PendingIntent makes the manager start that resolution for a
		// result with request code 1001.
		games.onConnectionFailed(new ConnectionResult(4, resolution));
		assertEquals(1001, shadowOf(activity).getLastIntentSenderRequest().requestCode);
		// RESULT_OK for request 1001 makes the manager connect again.
		shadowOf(activity).callOnActivityResult(1001, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(games.isConnected());

		games.onConnectionFailed(new ConnectionResult(4, resolution));
		// Canceling the resolution turns auto sign-in off and reports false.
		shadowOf(activity).callOnActivityResult(1001, Activity.RESULT_CANCELED, null);
		assertFalse(GooglePlayGamesServices.mAutoStartSignInFlow);
		assertEquals("onSignInStateChanged(false)", signInStates().get(0));
	}

	@Test
	public void failureWithoutResolutionEndsTheSignInFlow() throws Exception
	{
		// mInSignInFlow is private, so reflection reads it to watch the flow start and end.
		java.lang.reflect.Field inSignInFlow = GooglePlayGamesServices.class.getDeclaredField("mInSignInFlow");
		inSignInFlow.setAccessible(true);
		games.signIn();
		assertTrue(inSignInFlow.getBoolean(games));
		// A failure with no resolution ends the flow without starting any screen.
		games.onConnectionFailed(new ConnectionResult(7, null));
		assertFalse(inSignInFlow.getBoolean(games));
		assertNull(shadowOf(controller.get()).getLastIntentSenderRequest());
		assertEquals(Arrays.asList("onSignInStateChanged(false)"), signInStates());
	}

	@Test
	public void achievementsAreLookedUpInStringsAndNeedAConnection()
	{
		// Without a connection the unlock must record nothing.
		games.unlockAchievement("achievement_first_win");
		games.signIn();
		shadowOf(Looper.getMainLooper()).idle();
		games.unlockAchievement("achievement_first_win");
		games.unlockAchievement("achievement_unknown");
		games.incrementAchievement("achievement_ten_wins", 3);
		games.incrementAchievement("achievement_unknown", 3);
		// Names are looked up as string resources to get the ids, and unknown names are dropped
		// without a call.
		assertEquals(Arrays.asList("unlock achievement_first_win_id", "increment achievement_ten_wins_id by 3"), NativeSide.logged("Games"));

		games.showAchievementsUI();
		// The achievements screen is started for a result with request code 1002.
		assertEquals(1002, shadowOf(controller.get()).getNextStartedActivityForResult().requestCode);
	}
}
