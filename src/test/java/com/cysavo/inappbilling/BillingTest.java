/*
 * End-to-end tests of the demo app against the local billing server. Each test signs in with
 * stored credentials, presses a demo button or calls InAppBillingManager, then waits for the
 * status text the app writes or for the message dialog that follows. Purchases pass through the
 * confirmation dialog, and the server refuses payment until a test calls SetPaid(true).
 */
package com.cysavo.inappbilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.cysavo.inappbilling.Settings.LanguageEN;
import com.cysavo.inappbilling.Settings.Preferences;
import com.cysavo.inappbilling.login.LoginManager;
import com.cysavo.inappbilling.test.MainActivity;
import com.prime31.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class BillingTest extends BillingHost
{
	private MainActivity activity;

	/** Launches the demo app signed in with stored credentials. */
	private void LaunchSignedIn() throws Exception
	{
		StoreCredentials("player", "secret1");
		activity = Launch();
		// The stored credentials sign in without a dialog; the tests wait for that before pressing
		// anything.
		Await(() -> LoginManager.CheckLogin());
	}

	private String Status()
	{
		// The demo writes each callback's name into this view, read here as a TextView.
		return ((TextView) activity.findViewById(R.id.VGTabHost)).getText().toString();
	}

	/** Clicks one of the demo's buttons and waits for the status text. */
	private void Press(int button, String status) throws Exception
	{
		((TextView) activity.findViewById(R.id.VGTabHost)).setText("");
		// With the status cleared above, a result equal to the previous one, as the third press in
		// the first test gives, is still seen as new.
		activity.findViewById(button).performClick();
		Await(() -> Status().equals(status));
	}

	/** Presses Purchase, checks the confirmation and answers it with button. */
	private void Purchase(int button) throws Exception
	{
		// Taken before the click so NextDialog waits for the confirmation rather than returning an
		// older dialog.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		activity.findViewById(R.id.button4).performClick();
		AlertDialog confirm = NextDialog(before);
		assertEquals("Confirm", shadowOf(confirm).getTitle().toString());
		// The text Confirm builds: name, newline, price label with currency and price, a blank
		// line, then the warning.
		assertEquals("Cash Pack 1\nPrice: USD 0.99\n\nThe value will be debited from your carrier's cellphone bill.",
				shadowOf(confirm).getMessage().toString());
		Click(confirm, button);
	}

	private static String LastMessage() throws Exception
	{
		Await(() -> {
			AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
			// The progress dialog shown while purchase.php runs is the latest dialog at first;
			// waiting past it lands on the result message.
			return latest.isShowing() && shadowOf(latest).getMessage() != null && !shadowOf(latest).getMessage().toString().startsWith("Processing");
		});
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void DemoButtonsRequestProductsAndRestoreAll() throws Exception
	{
		LaunchSignedIn();
		Press(R.id.button1, "onProductDetailsCompleted: ml_cash_pack_1");
		Press(R.id.button2, "onProductDetailsCompleted number of products: 2");
		Press(R.id.vg_background, "onProductDetailsCompleted number of products: 2");
	}

	@Test
	public void UnpaidPurchaseFails() throws Exception
	{
		LaunchSignedIn();
		Purchase(DialogInterface.BUTTON_POSITIVE);
		// The unpaid server answers #110; the '#' is stripped and the code converted into this
		// text.
		assertEquals("110: No funds.", LastMessage());
		assertEquals("onPurchaseFailed", Status());
	}

	@Test
	public void PaidPurchaseCompletesAndRestores() throws Exception
	{
		LaunchSignedIn();
		// Nothing has been bought yet, so restore fails first.
		Press(R.id.button5, "onRestoreFailed");
		server.SetPaid(true);
		Purchase(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Purchase Completed", LastMessage());
		// The demo appends the product id to the callback name without a separator.
		assertEquals("onPurchaseCompletedml_cash_pack_1", Status());
		Press(R.id.button5, "onRestoreCompleted: ml_cash_pack_1");
	}

	@Test
	public void PermanentProductIsBoughtOnce() throws Exception
	{
		LaunchSignedIn();
		server.SetPaid(true);
		// ml_remove_ads is permanent, so the second purchase gets "0" and the already-purchased
		// message.
		String[] answers = {"Purchase Completed", "This product have already been purchased."};
		for (String answer : answers)
		{
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			InAppBillingManager.Purchase("ml_remove_ads");
			// The positive button of the confirmation charges.
			Click(NextDialog(before), DialogInterface.BUTTON_POSITIVE);
			assertEquals(answer, LastMessage());
		}
		assertEquals("onPurchaseAlreadyCompleted", Status());
	}

	@Test
	public void CancelledPurchaseIsTold() throws Exception
	{
		LaunchSignedIn();
		Purchase(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Your purchase was cancelled.", LastMessage());
		assertEquals("onPurchaseCanceled", Status());
	}

	@Test
	public void InitializeLoadsTheChosenLanguage() throws Exception
	{
		int[] languages = {Preferences.LANG_SPANISH, Preferences.LANG_PORTUGUESE};
		String[] titles = {"Ingreso - Acme Games", "Entrar - Acme Games"};
		for (int i = 0; i < languages.length; i++)
		{
			// Cleared so that Initialize sets up again with the new language.
			InAppBillingManager._instance = null;
			LoginManager._instance = null;
			AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
			Activity host = Robolectric.buildActivity(Activity.class).setup().get();
			InAppBillingManager.Initialize(host, "YOUR_APP_ID", "YOUR_SECRET_KEY", languages[i], null);
			// The login dialog title shows which language was loaded.
			assertEquals(titles[i], shadowOf(NextDialog(before)).getTitle().toString());
		}
	}

	@Test
	public void GetWebViewShowsTheAddress() throws Exception
	{
		activity = Launch();
		// The sign-in dialog comes first; holding it as previous keeps it from being taken for the
		// web view's dialog.
		AlertDialog before = NextDialog(null);
		InAppBillingManager.GetWebView(activity, server.Url() + "help.html");
		WebView web = (WebView) shadowOf(NextDialog(before)).getView();
		assertEquals(server.Url() + "help.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void FinalizeUnbindsOnce()
	{
		activity = Launch();
		InAppBillingManager.Finalize(activity);
		InAppBillingManager.Finalize(activity);
		// Calling Finalize twice leaves one recorded unbind.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
	}

	@Test
	public void ErrorCodesAndProductTextConvert()
	{
		LanguageEN.LoadLanguage();
		assertEquals("101: Invalid application.", InAppBillingManager.ConvertToErrorMessage("101:x"));
		assertEquals("113: Price not found for Product id.", InAppBillingManager.ConvertToErrorMessage("113:x"));
		// A code with no text of its own comes back as the bare number; text without a colon,
		// below, comes back unchanged.
		assertEquals("114", InAppBillingManager.ConvertToErrorMessage("114:x"));
		assertEquals("no code", InAppBillingManager.ConvertToErrorMessage("no code"));

		final IABProduct[] read = new IABProduct[1];
		final String[] failed = new String[1];
		IABProductAnswer answer = new IABProductAnswer()
		{
			public void onProductConversionSuccess(IABProduct product) { read[0] = product; }
			public void onProductConversionFail(String message) { failed[0] = message; }
		};
		String text = IABProduct.ConvertToString(new IABProduct("id", "Name", "About", true, "USD", 2.5f));
		// Fields are joined with "|||", the boolean written as 1 and the price as 2.5.
		assertEquals("id|||Name|||About|||1|||USD|||2.5", text);
		IABProduct.ConvertToProduct(text, answer);
		// Reading the text back and writing it again gives the same text.
		assertEquals(text, IABProduct.ConvertToString(read[0]));
		// A price that is not a number makes conversion fail with the not-found text.
		IABProduct.ConvertToProduct("id|||Name|||About|||1|||USD|||free", answer);
		assertEquals("Product(s) not found.", failed[0]);
	}
}
