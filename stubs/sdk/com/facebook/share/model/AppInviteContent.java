// Stand-in for the Facebook SDK (stubs/, not the SDK).
package com.facebook.share.model;

import android.os.Bundle;

public final class AppInviteContent extends ShareModel
{
	private AppInviteContent(Bundle values) { super(values); }

	public static class Builder
	{
		private final Bundle m_Values = new Bundle();

		public Builder setApplinkUrl(String url) { m_Values.putString("applink_url", url); return this; }

		public AppInviteContent build() { return new AppInviteContent(m_Values); }
	}
}
