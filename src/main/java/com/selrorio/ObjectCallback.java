/*
 * Holds a native pointer and passes Call's object to native code, doing nothing while the pointer
 * is zero.
 */
package com.selrorio;

public class ObjectCallback
{
	private long m_Ptr = 0; 
	
	ObjectCallback(long ptrValue) { m_Ptr = ptrValue; }
	
	void Call(Object object) 
	{ 
		if (m_Ptr != 0){
			NativeCallWithObject(m_Ptr, object);
		}
	}
	
	private native void NativeCallWithObject(long ptr, Object object);
}
