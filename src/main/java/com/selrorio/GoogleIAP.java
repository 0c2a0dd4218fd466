/*
 * Wraps the in-app billing service (API version 3) for one activity. The class binds to the
 * service when constructed and again on onCreate, keeps the binder in m_Service while it is
 * connected, and unbinds on onDestroy. SynchronizeProducts sends the stored product IDs and hands
 * the returned detail strings to a native-backed callback. BuyItem first consumes all owned items
 * and then launches the purchase flow under BUY_REQUEST. Binding is asynchronous, so IsOk,
 * SynchronizeProducts, BuyItem and ConsumeAllItems see no service until onServiceConnected has
 * run.
 */
package com.selrorio;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleIAP implements ILifeCycle
{
	/**
	 * Request code given to startIntentSenderForResult in BuyItem, so the activity's result
	 * handler can recognise purchase results.
	 */
	public static final int BUY_REQUEST = 20512;
	private static final String TAG = "Selrorio IAP";

	private Activity m_Activity = null;

	/**
	 * Set and cleared only by the connection callbacks below; null means the service is not yet
	 * connected or has been lost, and most public methods check for it.
	 */
	private IInAppBillingService 	m_Service = null;
	private ArrayList<String> 	  	m_ProductList = null;
	private ObjectCallback      	m_SynchronizeCallback = null;

	private String m_PackageName;

	// constructor
	public GoogleIAP(Activity activity)
	{
		m_Activity = activity;
		m_PackageName = m_Activity.getPackageName();
		
		// bindService returns at once, so m_Service is still null when the constructor ends.
		CheckServiceConnection();
	}
	

	public void SetSynchronizeCallback(ObjectCallback obj)
	{
		m_SynchronizeCallback = obj;
	}
	
	public boolean IsOk()
	{
		return (m_Service != null);
	}

	ServiceConnection m_ServiceConn = new ServiceConnection() 
	{
		@Override
		public void onServiceDisconnected(ComponentName name) 
		{
			m_Service = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) 
		{
			m_Service = IInAppBillingService.Stub.asInterface(service);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState){
		// CheckServiceConnection skips the bind when m_Service is already set.
		CheckServiceConnection();
	}

	@Override
	public void onStart(){
	}

	@Override
	public void onRestart(){
	}

	@Override
	public void onResume(){
	}

	@Override
	public void onPause(){
	}

	@Override
	public void onStop(){
	}

	@Override
	public void onDestroy(){
		// Unbinding is skipped while m_Service is null.
		if (m_Service != null) {
			m_Activity.unbindService(m_ServiceConn);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
	}

	// try to bind to the service if it's not bound yet
	private void CheckServiceConnection()
	{
		if ((m_Activity != null) && (m_Service == null))
		{
			Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
			// Setting the package makes the intent explicit, which newer platform versions require
			// for bindService.
			serviceIntent.setPackage("com.android.vending");
			m_Activity.bindService(serviceIntent, m_ServiceConn, Context.BIND_AUTO_CREATE);
		}
	}

	public void SetProductList(ArrayList<String> skuList)
	{
		// The list is kept by reference, so later changes by the caller affect the next
		// SynchronizeProducts call.
		m_ProductList = skuList;
	}
	
	public void SynchronizeProducts()
	{
		// Without a connected service or with an empty list, the method returns without calling
		// the callback.
		if (m_Service == null || m_ProductList == null || m_ProductList.size() == 0) return;

		Bundle querySkus = new Bundle();
		querySkus.putStringArrayList("ITEM_ID_LIST", m_ProductList);

		try 
		{
			Bundle skuDetails = m_Service.getSkuDetails(3, m_PackageName, "inapp", querySkus);
			int response = skuDetails.getInt("RESPONSE_CODE");
			// Only response code 0 counts as success; any other code is dropped without a log.
			if (response == 0) 
			{
				ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
				Log.i(TAG, "IAPs: " + responseList.toString());
				
				if (m_SynchronizeCallback != null){
					// toArray gives an Object[], which reaches native code as a single Object;
					// each element is one product's detail string.
					m_SynchronizeCallback.Call(responseList.toArray());
				}
			}
		} 
		catch (RemoteException ex) 
		{
			Log.e(TAG, ex.getMessage());
		}
	}

	public boolean ConsumeItem(String token)
	{

		try 
		{
			// Returns true only for response code 0; a RemoteException falls through to false.
			int response = m_Service.consumePurchase(3, m_PackageName, token);
			if (response == 0) 
			{
				return true;
			} else 
			{
				return false;
			}
		} 
		catch (RemoteException ex) 
		{
			 Log.e(TAG, ex.getMessage());
		}
		return false;
	}

	public boolean BuyItem(String product)
	{
		if (m_Service == null) 
		{
			return false;
		} 
		else 
		{
			// Consuming owned items first lets an item that was bought before be bought again; the
			// result is ignored.
			ConsumeAllItems();

			Bundle buyIntentBundle = null;
			try 
			{
				buyIntentBundle = m_Service.getBuyIntent(3, m_PackageName, product, "inapp", "");
			} 
			catch (RemoteException ex) 
			{
				Log.e(TAG, ex.getMessage());
			}

			if (buyIntentBundle == null) 
			{
				return false;
			} 
			else 
			{
				PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
				
				try 
				{
					// Passes an empty fill-in Intent and zero flag masks; the outcome reaches the
					// activity's onActivityResult with BUY_REQUEST.
					m_Activity.startIntentSenderForResult(pendingIntent.getIntentSender(), BUY_REQUEST, new Intent(),
							0, 0, 0);
				}
				catch (IntentSender.SendIntentException ex) 
				{
					Log.e(TAG, ex.getMessage());
					return false;
				}
			}
			// True means the purchase UI was launched, not that a purchase completed.
			return true;
		}
	}

	public boolean ConsumeAllItems()
	{
		if (m_Service == null) return false;
		
		Bundle ownedItems;
		try
		{
		    // A null continuation token fetches only the first page of owned items.
		    ownedItems = m_Service.getPurchases(3, m_PackageName, "inapp", null);
		}
		catch (RemoteException ex) 
		{
		    Log.e(TAG, ex.getMessage());
		    return false;
		}
		  
		int response = ownedItems.getInt("RESPONSE_CODE");
		if (response == 0) 
		{
			ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

			for (String purchaseData: purchaseDataList)
			{    
			    try
			    {
					JSONObject o = new JSONObject(purchaseData);
					// Uses "token" when present and otherwise falls back to "purchaseToken".
					String token = o.optString("token", o.optString("purchaseToken"));
					ConsumeItem(token);
				}
			    catch(JSONException ex) 
			    {
					// A malformed entry is logged and skipped, and the loop goes on to consume the
					// rest.
					Log.e(TAG, ex.getMessage());
			    }
			}
			// Returns true once the list has been walked, even if some consumes failed.
			return true;
	    }
	    return false;
	}
}
