// Stand-in for the Facebook SDK (stubs/, not the SDK).
package com.facebook.share.model;

import android.os.Bundle;

import java.util.ArrayList;

public final class SharePhotoContent extends ShareContent
{
	private SharePhotoContent(Bundle values) { super(values); }

	public static class Builder
	{
		private final Bundle m_Values = new Bundle();
		private final ArrayList<Bundle> m_Photos = new ArrayList<>();

		public Builder addPhoto(SharePhoto photo) { m_Photos.add(photo.toBundle()); return this; }

		public Builder setRef(String ref) { m_Values.putString("ref", ref); return this; }

		public SharePhotoContent build()
		{
			m_Values.putParcelableArrayList("photos", m_Photos);
			return new SharePhotoContent(m_Values);
		}
	}
}
