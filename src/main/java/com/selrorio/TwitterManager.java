/*
 * Starts a Twitter OAuth login from an activity. Login builds a twitter4j client from the consumer
 * key and secret given to the constructor, asks Twitter for an OAuth request token, and opens that
 * token's authentication URL through an ACTION_VIEW intent. The client and request token are
 * stored in fields so they outlive the call. Login does nothing when m_IsLoggedIn is true.
 */
package com.selrorio;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

public class TwitterManager {
	private Activity m_Activity = null;

	private String m_ConsumerKey = "";
	private String m_ConsumerSecret = "";

	private boolean m_IsLoggedIn = false;

	private Twitter m_Twitter;
	private RequestToken m_RequestToken;
	
	static final String TWITTER_CALLBACK_URL = "";
	static final String URL_TWITTER_AUTH = "auth_url";
	static final String URL_TWITTER_OAUTH_VERIFIER = "oauth_verifier";
	static final String URL_TWITTER_OAUTH_TOKEN = "oauth_token";
	static final String PREF_KEY_OAUTH_TOKEN = "oauth_token";
	static final String PREF_KEY_OAUTH_SECRET = "oauth_token_secret";
	static final String PREF_KEY_TWITTER_LOGIN = "isTwitterLoggedIn";
	static final String PREFERENCE_NAME = "twitter_oauth";

	public TwitterManager(Activity a_Activity, String a_ConsumerKey, String a_ConsumerSecret) {
		m_Activity = a_Activity;
		
		m_ConsumerKey = a_ConsumerKey;
		m_ConsumerSecret = a_ConsumerSecret;
	}
	
	public void Login() {
		// When the flag is set the whole flow is skipped, and the existing client and token are
		// kept as they are.
		if(m_IsLoggedIn) {
			// already logged in: nothing to do
		} else {
					ConfigurationBuilder confbuilder = new ConfigurationBuilder();
					// A built Configuration cannot be changed, so the key and secret are fixed for
					// this client; setDebugEnabled turns on twitter4j debug logging.
					Configuration conf = confbuilder
							.setOAuthConsumerKey(m_ConsumerKey).setOAuthConsumerSecret(m_ConsumerSecret)
							.setDebugEnabled(true).build();
					TwitterFactory factory = new TwitterFactory(conf);
					m_Twitter = factory.getInstance();

					try {
						// The request token is kept because OAuth needs it again, together with
						// the verifier, to get an access token.
						m_RequestToken = m_Twitter.getOAuthRequestToken(TWITTER_CALLBACK_URL);
						Toast.makeText(m_Activity, "Please authorize this app!",
								Toast.LENGTH_LONG).show();
						// The authentication URL goes to whichever app handles ACTION_VIEW, and
						// the user authorizes there, outside this activity.
						m_Activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse(m_RequestToken.getAuthenticationURL())));
					} catch (TwitterException e) {
						// On failure only the stack trace is printed; m_Twitter keeps the new
						// client and m_RequestToken keeps its earlier value, which is null on a
						// first call.
						e.printStackTrace();
					}
		}
	}
	
}
