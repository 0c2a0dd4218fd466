// Stand-in for Google Play Services (stubs/, not the library; a sign-in service is not rebuilt):
// connect() connects on the main looper and then calls onConnected; a failure is what the service
// reports to the client's OnConnectionFailedListener.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;

public class GoogleApiClient
{
	public interface ConnectionCallbacks
	{
		void onConnected(Bundle connectionHint);
		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener
	{
		void onConnectionFailed(ConnectionResult result);
	}

	private final ArrayList<ConnectionCallbacks> m_Callbacks;
	private boolean m_Connecting = false;
	private boolean m_Connected = false;

	private GoogleApiClient(ArrayList<ConnectionCallbacks> callbacks) { m_Callbacks = callbacks; }

	public void connect()
	{
		if (m_Connecting || m_Connected) return;
		m_Connecting = true;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (!m_Connecting) return;
			m_Connecting = false;
			m_Connected = true;
			for (ConnectionCallbacks callbacks : new ArrayList<>(m_Callbacks)) callbacks.onConnected(null);
		});
	}

	public void disconnect()
	{
		m_Connecting = false;
		m_Connected = false;
	}

	public boolean isConnected() { return m_Connected; }

	public boolean isConnecting() { return m_Connecting; }

	public static final class Builder
	{
		private final ArrayList<ConnectionCallbacks> m_Callbacks = new ArrayList<>();

		public Builder(Context context) {}

		public <O> Builder addApi(Api<O> api, O options) { return this; }

		public Builder addScope(Scope scope) { return this; }

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) { m_Callbacks.add(callbacks); return this; }

		/**
		 * The listener is dropped and connect() always succeeds, so onConnectionFailed is never
		 * called here; with Play Services a failed connection reaches this listener.
		 */
		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) { return this; }

		public GoogleApiClient build() { return new GoogleApiClient(m_Callbacks); }
	}
}
