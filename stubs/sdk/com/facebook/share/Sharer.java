// Stand-in for the Facebook SDK (stubs/, not the SDK).
package com.facebook.share;

public interface Sharer
{
	final class Result
	{
	}
}
