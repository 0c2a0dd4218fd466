// Stand-in for the Facebook SDK (stubs/, not the SDK): a screen's result for a registered request
// code reaches its FacebookCallback: cancelled is a cancel, OK with a result is a success, and
// anything else is an error, with the message that the result carried.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.function.Function;

public final class CallbackManagerImpl implements CallbackManager
{
	private final HashMap<Integer, Registration<?>> m_Registrations = new HashMap<>();

	/** Success turns the result's data into the callback's value, or null when it holds none. */
	public <T> void register(int requestCode, FacebookCallback<T> callback, Function<Intent, T> success)
	{
		m_Registrations.put(requestCode, new Registration<T>(callback, success));
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Registration<?> registration = m_Registrations.get(requestCode);
		if (registration == null) return false;
		registration.deliver(resultCode, data);
		return true;
	}

	private static final class Registration<T>
	{
		private final FacebookCallback<T> m_Callback;
		private final Function<Intent, T> m_Success;

		Registration(FacebookCallback<T> callback, Function<Intent, T> success)
		{
			m_Callback = callback;
			m_Success = success;
		}

		void deliver(int resultCode, Intent data)
		{
			if (resultCode == Activity.RESULT_CANCELED) {
				m_Callback.onCancel();
				return;
			}
			T value = (resultCode == Activity.RESULT_OK && data != null) ? m_Success.apply(data) : null;
			if (value != null) {
				m_Callback.onSuccess(value);
			} else {
				String error = (data == null) ? null : data.getStringExtra("error");
				m_Callback.onError(new FacebookException(error != null ? error : "No result, code " + resultCode));
			}
		}
	}
}
