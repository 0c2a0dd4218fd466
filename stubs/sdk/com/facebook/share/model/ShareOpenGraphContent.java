// Stand-in for the Facebook SDK (stubs/, not the SDK).
package com.facebook.share.model;

import android.os.Bundle;

public final class ShareOpenGraphContent extends ShareContent
{
	private ShareOpenGraphContent(Bundle values) { super(values); }

	public static class Builder
	{
		private final Bundle m_Values = new Bundle();

		public Builder setPreviewPropertyName(String name) { m_Values.putString("preview_property_name", name); return this; }

		public Builder setAction(ShareOpenGraphAction action) { m_Values.putBundle("action", action.toBundle()); return this; }

		public ShareOpenGraphContent build() { return new ShareOpenGraphContent(m_Values); }
	}
}
