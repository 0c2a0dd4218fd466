/*
 * Passes activity lifecycle events and activity results on to every registered ILifeCycle client,
 * in the order they were added. The activity exposes the object through GetLifeCycle, and clients
 * such as the games service register through AddClient. Each dispatch reads the client count once
 * before it loops, so a client added during a dispatch is first called on the next event.
 */
package com.selrorio;

import android.content.Intent;
import android.os.Bundle;

import java.util.Vector;

//---------------------------------------------------------------
public class LifeCycle
{
	//---------------------------------------------------------------
	private Vector<ILifeCycle> m_Clients = new Vector<ILifeCycle>();
	//---------------------------------------------------------------
	public void AddClient(ILifeCycle client)
	{
		// Duplicates are not rejected, so a client added twice receives every event twice.
		m_Clients.add(client);
	}
	//---------------------------------------------------------------
	public void RemoveClient(ILifeCycle client)
	{
		// Vector.remove drops only the first entry that is equal to the argument.
		m_Clients.remove(client);
	}
	//---------------------------------------------------------------
	public void onCreate(Bundle savedInstanceState)
	{
		int ClientsCount = m_Clients.size();
		for (int i = 0; i < ClientsCount; ++i)
		{
			// A client registered after this dispatch never receives onCreate.
			m_Clients.get(i).onCreate(savedInstanceState);
		}
	}
	//---------------------------------------------------------------
	public void onStart()
	{
		int ClientsCount = m_Clients.size();
		for (int i = 0; i < ClientsCount; ++i)
		{
			m_Clients.get(i).onStart();
		}
	}
	//---------------------------------------------------------------
	public void onRestart()
	{
		int ClientsCount = m_Clients.size();
		for (int i = 0; i < ClientsCount; ++i)
		{
			m_Clients.get(i).onRestart();
		}
	}
	//---------------------------------------------------------------
	public void onResume()
	{
		int ClientsCount = m_Clients.size();
		for (int i = 0; i < ClientsCount; ++i)
		{
			m_Clients.get(i).onResume();
		}
	}
	//---------------------------------------------------------------
	public void onPause()
	{
		int ClientsCount = m_Clients.size();
		for (int i = 0; i < ClientsCount; ++i)
		{
			m_Clients.get(i).onPause();
		}
	}
	//---------------------------------------------------------------
	public void onStop()
	{
		int ClientsCount = m_Clients.size();
		for (int i = 0; i < ClientsCount; ++i)
		{
			m_Clients.get(i).onStop();
		}
	}
	//---------------------------------------------------------------
	public void onDestroy()
	{
		int ClientsCount = m_Clients.size();
		for (int i = 0; i < ClientsCount; ++i)
		{
			m_Clients.get(i).onDestroy();
		}
	}
	//---------------------------------------------------------------
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		int ClientsCount = m_Clients.size();
		for (int i = 0; i < ClientsCount; ++i)
		{
			// Every client sees every result and must filter by requestCode itself, for example
			// GoogleIAP against BUY_REQUEST.
			m_Clients.get(i).onActivityResult(requestCode, resultCode, data);
		}
	}
}
