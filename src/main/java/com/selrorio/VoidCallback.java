/*
 * Lets Java fire a native callback held as a pointer, where zero means none.
 */
package com.selrorio;

public class VoidCallback {
	private long m_Ptr = 0;

	VoidCallback(long a_Ptr) {
		m_Ptr = a_Ptr;
	}

	void Call() {
		if (m_Ptr != 0)
			NativeCall(m_Ptr);
	}

	private native void NativeCall(long a_Ptr);

};
