// Stand-in for Google Play Games (stubs/, not the library): sign-out and achievements act only on a
// connected client and are logged; the achievements screen is an intent.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

public final class Games
{
	private static final String TAG = "Games";

	public static final Api<GamesOptions> API = new Api<>();
	public static final Scope SCOPE_GAMES = new Scope();

	public static void signOut(GoogleApiClient client)
	{
		connected(client);
		Log.i(TAG, "signOut");
	}

	private static void connected(GoogleApiClient client)
	{
		if (!client.isConnected()) throw new IllegalStateException("GoogleApiClient is not connected");
	}

	public static final class GamesOptions
	{
		public static Builder builder() { return new Builder(); }

		public static final class Builder
		{
			public GamesOptions build() { return new GamesOptions(); }
		}
	}

	/**
	 * Unlocks, increments and signOut are only written to the log; the Play Games library sends
	 * them to the Games service.
	 */
	public static final class Achievements
	{
		private static final String ACTION_VIEW_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";

		public static void unlock(GoogleApiClient client, String id)
		{
			connected(client);
			Log.i(TAG, "unlock " + id);
		}

		public static void increment(GoogleApiClient client, String id, int numSteps)
		{
			connected(client);
			Log.i(TAG, "increment " + id + " by " + numSteps);
		}

		public static Intent getAchievementsIntent(GoogleApiClient client)
		{
			return new Intent(ACTION_VIEW_ACHIEVEMENTS);
		}
	}
}
