/*
 * Checks that a result sent to Unity arrives as the game object, the callback name and the product
 * text.
 */
package com.cysavo.inappbilling;

import android.app.Activity;

import com.cysavo.inappbilling.Settings.Preferences;
import com.cysavo.inappbilling.login.LoginManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

public class UnityBridgeTest extends BillingHost
{
	@Test
	public void ResultsReachUnityAsProductText() throws Exception
	{
		StoreCredentials("player", "secret1");
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityInAppBillingPlugin plugin = UnityInAppBillingPlugin.GetInstance();
		plugin.Init("YOUR_APP_ID", "YOUR_SECRET_KEY", Preferences.LANG_ENGLISH);
		Await(() -> LoginManager.CheckLogin());

		// Called by reflection, the way Unity calls the plug-in's methods by name.
		Method call = UnityInAppBillingPlugin.class.getDeclaredMethod("RequestAllProducts");
		call.setAccessible(true);
		call.invoke(plugin);
		// Each product is in the "|||" form of IABProduct.ConvertToString, the products are joined
		// by "%#|#|#|#|#%", and the game object and method names come first.
		String expected = "KaboomInAppBilling onAllProductsDetailsCompleted "
				+ "ml_cash_pack_1|||Cash Pack 1|||1000 coins|||0|||USD|||0.99%#|#|#|#|#%ml_remove_ads|||Remove Ads|||No more ads|||1|||USD|||2.99";
		Await(() -> ShadowLog.getLogsForTag("UnitySendMessage").stream().anyMatch(log -> log.msg.equals(expected)));
	}
}
