// Stand-in for the Play Store's billing service (stubs/, not rebuilt), bound in place of the
// Play Store through Robolectric. It answers unpaid: the details of the products asked, owned
// items only where a test's own call added one, a buy intent whose screen never pays, and the
// consumption of an owned token.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlayStoreBilling extends IInAppBillingService.Stub
{
	private static final int OK = 0;
	private static final int ITEM_NOT_OWNED = 8;

	private final Context m_Context;
	private final LinkedHashMap<String, String> m_OwnedSkuByToken = new LinkedHashMap<>();

	private PlayStoreBilling(Context context) { m_Context = context; }

	/** Makes the billing BIND intent bind to a new stand-in. */
	public static PlayStoreBilling install(Application application)
	{
		PlayStoreBilling store = new PlayStoreBilling(application);
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", PlayStoreBilling.class.getName()), store);
		return store;
	}

	/** A test's own call: the user owns the product; returns its purchase token. */
	public String addOwned(String sku)
	{
		String token = UUID.randomUUID().toString();
		m_OwnedSkuByToken.put(token, sku);
		return token;
	}

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
	{
		ArrayList<String> details = new ArrayList<>();
		for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
			// Details carry only productId and type, while the Play Store also gives price, title
			// and description.
			details.add(json("productId", sku, "type", type));
		}
		Bundle answer = answer(OK);
		answer.putStringArrayList("DETAILS_LIST", details);
		return answer;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
	{
		Intent screen = new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku).putExtra("package", packageName);
		// This is always OK, even for an owned product, which the Play Store refuses as already
		// owned.
		Bundle answer = answer(OK);
		answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(m_Context, 0, screen, PendingIntent.FLAG_IMMUTABLE));
		return answer;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
	{
		ArrayList<String> skus = new ArrayList<>(), purchases = new ArrayList<>(), signatures = new ArrayList<>();
		for (Map.Entry<String, String> owned : m_OwnedSkuByToken.entrySet()) {
			skus.add(owned.getValue());
			purchases.add(json("productId", owned.getValue(), "purchaseToken", owned.getKey()));
			// Signatures are empty, unlike the Play Store, which signs each purchase's data.
			signatures.add("");
		}
		Bundle answer = answer(OK);
		answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", purchases);
		answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return answer;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken)
	{
		return (m_OwnedSkuByToken.remove(purchaseToken) != null) ? OK : ITEM_NOT_OWNED;
	}

	private static Bundle answer(int responseCode)
	{
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", responseCode);
		return answer;
	}

	private static String json(String key1, String value1, String key2, String value2)
	{
		try {
			return new JSONObject().put(key1, value1).put(key2, value2).toString();
		} catch (JSONException ex) {
			throw new IllegalArgumentException(ex);
		}
	}
}
