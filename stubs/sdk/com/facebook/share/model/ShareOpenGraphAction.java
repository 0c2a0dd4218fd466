// Stand-in for the Facebook SDK (stubs/, not the SDK).
package com.facebook.share.model;

import android.os.Bundle;

public final class ShareOpenGraphAction extends ShareModel
{
	private ShareOpenGraphAction(Bundle values) { super(values); }

	public static class Builder
	{
		private final Bundle m_Values = new Bundle();

		public Builder setActionType(String actionType) { m_Values.putString("og:type", actionType); return this; }

		public Builder putObject(String key, ShareOpenGraphObject object) { m_Values.putBundle(key, object.toBundle()); return this; }

		public ShareOpenGraphAction build() { return new ShareOpenGraphAction(m_Values); }
	}
}
