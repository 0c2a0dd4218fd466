// Stand-in for the Facebook SDK (stubs/, not the SDK).
package com.facebook.share.model;

import android.graphics.Bitmap;
import android.os.Bundle;

public final class SharePhoto extends ShareModel
{
	private SharePhoto(Bundle values) { super(values); }

	public static class Builder
	{
		private final Bundle m_Values = new Bundle();

		public Builder setBitmap(Bitmap bitmap) { m_Values.putParcelable("bitmap", bitmap); return this; }

		public Builder setCaption(String caption) { m_Values.putString("caption", caption); return this; }

		public SharePhoto build() { return new SharePhoto(m_Values); }
	}
}
