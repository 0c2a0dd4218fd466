// Stand-in for the Facebook SDK (stubs/, not the SDK).
package com.facebook.share.model;

import android.os.Bundle;

public final class ShareOpenGraphObject extends ShareModel
{
	private ShareOpenGraphObject(Bundle values) { super(values); }

	public static class Builder
	{
		private final Bundle m_Values = new Bundle();

		public Builder putString(String key, String value) { m_Values.putString(key, value); return this; }

		public ShareOpenGraphObject build() { return new ShareOpenGraphObject(m_Values); }
	}
}
