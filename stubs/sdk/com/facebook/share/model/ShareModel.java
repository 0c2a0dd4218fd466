// Stand-in for the Facebook SDK (stubs/, not the SDK): each share model keeps what its builder was
// given in a Bundle, which the share or invite screen receives as its extras.
package com.facebook.share.model;

import android.os.Bundle;

public abstract class ShareModel
{
	private final Bundle m_Values;

	ShareModel(Bundle values) { m_Values = values; }

	public Bundle toBundle() { return new Bundle(m_Values); }
}
