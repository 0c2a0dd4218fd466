// Stand-in for the Facebook SDK (stubs/, not the SDK): content that the share screen shows.
package com.facebook.share.model;

import android.os.Bundle;

public abstract class ShareContent extends ShareModel
{
	ShareContent(Bundle values) { super(values); }
}
