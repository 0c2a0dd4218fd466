/*
 * Checks that TwitterManager's Login fetches an OAuth request token from OAuthRequestTokenServer
 * and opens the browser on the authentication address with that token. It also checks the toast
 * asking for authorization. twitter4j is pointed at the server for the try block, and the server
 * is closed when the block ends.
 */
package com.selrorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selrorio.monsterroller.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Host;
import standin.OAuthRequestTokenServer;

@RunWith(RobolectricTestRunner.class)
public class TwitterManagerTest
{
	@Test
	public void loginOpensTheBrowserOnTheRequestTokensAuthenticationAddress() throws Exception
	{
		GameActivity activity = Host.<GameActivity>launch().get();
		try (OAuthRequestTokenServer server = new OAuthRequestTokenServer()) {
			server.pointTwitter4j();
			// An empty consumer key is expected to start nothing.
			new TwitterManager(activity, "", "secret").Login();
			assertNull(shadowOf(activity).getNextStartedActivity());

			new TwitterManager(activity, "key", "secret").Login();
			Intent browser = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, browser.getAction());
			// Only the prefix is compared, because the token value comes from the server.
			assertTrue(browser.getDataString().startsWith(server.authenticationUrl() + "?oauth_token="));
			assertEquals("Please authorize this app!", ShadowToast.getTextOfLatestToast());
		}
	}
}
