// Stand-in for Twitter's OAuth request-token service (stubs/, not the service): a loopback HTTP
// server that issues a fresh request token for each signed request and refuses one without a
// consumer key. pointTwitter4j() points twitter4j at it through its system properties.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class OAuthRequestTokenServer implements AutoCloseable
{
	private static final Pattern CONSUMER_KEY = Pattern.compile("oauth_consumer_key=\"([^\"]+)\"");

	private final HttpServer m_Server;

	public OAuthRequestTokenServer() throws IOException
	{
		m_Server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		m_Server.createContext("/oauth/request_token", this::requestToken);
		m_Server.start();
	}

	/** The address on which the browser authenticates a token. */
	public String authenticationUrl() { return base() + "/oauth/authenticate"; }

	public void pointTwitter4j()
	{
		System.setProperty("twitter4j.oauth.requestTokenURL", base() + "/oauth/request_token");
		System.setProperty("twitter4j.oauth.authenticationURL", authenticationUrl());
	}

	private String base()
	{
		InetSocketAddress address = m_Server.getAddress();
		return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
	}

	private void requestToken(HttpExchange exchange) throws IOException
	{
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		Matcher key = CONSUMER_KEY.matcher(authorization == null ? "" : authorization);
		// Only a consumer key is looked for, and the signature is never checked, unlike Twitter,
		// which refuses a badly signed request.
		boolean signed = key.find();
		String body = signed
				? "oauth_token=" + UUID.randomUUID() + "&oauth_token_secret=" + UUID.randomUUID() + "&oauth_callback_confirmed=true"
				: "Could not authenticate you.";
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(signed ? 200 : 401, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	@Override
	public void close() { m_Server.stop(0); }
}
