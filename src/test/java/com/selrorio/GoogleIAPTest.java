/*
 * Exercises GoogleIAP's billing flow, against PlayStoreBilling installed into the application or
 * with no billing service at all. Each test constructs GoogleIAP and then idles the main looper,
 * so connection work finishes before IsOk, BuyItem or ConsumeItem are checked. Owned purchases are
 * seeded in the store beforehand, and their tokens show what consume accepts.
 */
package com.selrorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selrorio.monsterroller.GameActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;
import standin.NativeSide;
import standin.PlayStoreBilling;

@RunWith(RobolectricTestRunner.class)
public class GoogleIAPTest
{
	private GameActivity activity;

	@Before
	public void launch() throws Exception
	{
		activity = Host.<GameActivity>launch().get();
	}

	/**
	 * Idling after construction lets any posted connection work finish, so IsOk reflects the bound
	 * state.
	 */
	private GoogleIAP bound()
	{
		GoogleIAP iap = new GoogleIAP(activity);
		shadowOf(Looper.getMainLooper()).idle();
		return iap;
	}

	@Test
	public void withoutTheServiceNothingCanBeBought()
	{
		// No PlayStoreBilling is installed here, so IsOk is false and BuyItem refuses.
		GoogleIAP iap = bound();
		assertFalse(iap.IsOk());
		assertFalse(iap.BuyItem("gems"));
	}

	@Test
	public void synchronizeAsksDetailsOfEachListedProduct()
	{
		PlayStoreBilling.install(activity.getApplication());
		GoogleIAP iap = bound();
		assertTrue(iap.IsOk());
		iap.SetSynchronizeCallback(new ObjectCallback(9));
		// Neither an unset product list nor an empty one may reach the native side with an object.
		iap.SynchronizeProducts();
		iap.SetProductList(new ArrayList<>());
		iap.SynchronizeProducts();
		assertTrue(NativeSide.calls().stream().noneMatch(call -> call.startsWith("NativeCallWithObject")));

		iap.SetProductList(new ArrayList<>(Arrays.asList("gems", "coins")));
		iap.SynchronizeProducts();
		// Details come back in list order, each with productId and type "inapp", through the
		// callback numbered 9.
		assertEquals("NativeCallWithObject(9, [{\"productId\":\"gems\",\"type\":\"inapp\"}, {\"productId\":\"coins\",\"type\":\"inapp\"}])",
				NativeSide.calls().get(NativeSide.calls().size() - 1));
	}

	@Test
	public void buyConsumesWhatIsOwnedThenStartsTheBuyScreen()
	{
		PlayStoreBilling store = PlayStoreBilling.install(activity.getApplication());
		String owned = store.addOwned("gems");
		GoogleIAP iap = bound();
		// Buying coins first consumes the owned gems, so the gems token can no longer be consumed
		// afterward.
		assertTrue(iap.BuyItem("coins"));
		assertFalse(iap.ConsumeItem(owned));
		// The buy screen is started through an IntentSender with GoogleIAP.BUY_REQUEST as its
		// request code.
		assertEquals(GoogleIAP.BUY_REQUEST, shadowOf(activity).getLastIntentSenderRequest().requestCode);
	}

	@Test
	public void consumeTakesOnlyOwnedTokensOnce()
	{
		PlayStoreBilling store = PlayStoreBilling.install(activity.getApplication());
		String gems = store.addOwned("gems");
		GoogleIAP iap = bound();
		assertTrue(iap.ConsumeItem(gems));
		// A token can be consumed once; a second attempt and an unknown token both return false.
		assertFalse(iap.ConsumeItem(gems));
		assertFalse(iap.ConsumeItem("unknown"));

		String coins = store.addOwned("coins"), stars = store.addOwned("stars");
		// ConsumeAllItems consumes every owned token, leaving none for ConsumeItem.
		assertTrue(iap.ConsumeAllItems());
		assertFalse(iap.ConsumeItem(coins));
		assertFalse(iap.ConsumeItem(stars));
	}
}
