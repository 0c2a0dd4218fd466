// Stand-in for the Facebook SDK (stubs/, not the SDK).
package com.facebook;

public class FacebookException extends RuntimeException
{
	public FacebookException(String message) { super(message); }
}
