/*
 * Carries out the billing requests as a bound Android service. Each public request builds the key
 * parameters, sends a GET through ConnectionManager and, on the UI thread, turns the answer into
 * an IABProduct or an error text for the listener. A server answer that is empty or starts with
 * '#' counts as a failure. Purchase runs in three steps: product.php for the details, a
 * confirmation dialog, then purchase.php with a progress dialog until it answers. onCreate
 * publishes the running service in Instance, and SetListener must have been called before any
 * answer comes back, since every callback goes to that listener.
 */
package com.cysavo.inappbilling;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.webkit.WebView;

import com.cysavo.inappbilling.Settings.Language;
import com.cysavo.inappbilling.connection.ConnectionManager;
import com.cysavo.inappbilling.connection.MessageRetrievedListener;
import com.cysavo.inappbilling.genericdialogs.MessageDialog;
import com.cysavo.inappbilling.login.LoginManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the billing server's requests for the signed-in user and reports each result to the
 * listener that InAppBillingManager hands over once bound.
 */
public class InAppBillingService extends Service
{
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no service instance is
	 * alive.
	 */
	public static InAppBillingService Instance;
	/**
	 * Every answer goes to this listener, so SetListener has to run before the first request's
	 * answer arrives.
	 */
	private InAppBillingListener listener;
	/**
	 * A plain Binder with no methods of its own, returned by onBind for every intent.
	 */
	private final IBinder binder = new Binder();

	@Override
	public void onCreate()
	{
		super.onCreate();
		Instance = this;
	}

	@Override
	public void onDestroy()
	{
		Instance = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return binder;
	}

	public void SetListener(InAppBillingListener l)
	{
		listener = l;
	}

	/**
	 * The application's keys and the user id, and the product id unless it is null.
	 */
	private static List<String> Parameters(String PID)
	{
		// Name and value pairs for ConnectionManager.ArrayToList. With PID "ml_cash_pack_1", all
		// eight entries give appid, secretkey, userid and productid items. With null, only the
		// first six are kept, so no productid item is sent and the null never reaches the URL
		// encoder.
		String[] keys = {ConnectionManager.AppID(), InAppBillingManager.AppID, ConnectionManager.SecretKey(), InAppBillingManager.SecretKey,
				ConnectionManager.UserID(), LoginManager.GetInternalUserID(), ConnectionManager.ProductID(), PID};
		return ConnectionManager.ArrayToList(PID == null ? Arrays.copyOf(keys, 6) : keys);
	}

	private static boolean Failed(String message)
	{
		// An empty answer is what ConnectionManager hands over after a failed connection or a
		// non-200 status; a leading '#' marks an error code from the server, such as "#110:No
		// funds".
		return message.length() == 0 || message.startsWith("#");
	}

	private static String ErrorText(String message)
	{
		// Strips the '#' before conversion, so "#110:No funds" is converted from "110:No funds",
		// which the tests expect to read "110: No funds."; an empty answer becomes the connection
		// error text.
		return message.length() == 0 ? Language.error_connection : InAppBillingManager.ConvertToErrorMessage(message.substring(1));
	}

	/**
	 * Asks page for one product and converts the answer; an error answer fails as its text.
	 */
	private void GetProduct(String page, String PID, final IABProductAnswer answer)
	{
		// The answer callbacks run on the UI thread, because ConnectionManager posts every answer
		// through its main-looper handler.
		ConnectionManager.GetRequest(page, Parameters(PID), new MessageRetrievedListener()
		{
			@Override
			public void MessageReceived(String message)
			{
				if (Failed(message))
					answer.onProductConversionFail(ErrorText(message));
				else
					IABProduct.ConvertToProduct(message, answer);
			}
		});
	}

	public void RequestProductDetails(String PID)
	{
		GetProduct("product.php?", PID, new IABProductAnswer()
		{
			@Override
			public void onProductConversionSuccess(IABProduct product)
			{
				listener.onProductDetailsCompleted(product);
			}

			@Override
			public void onProductConversionFail(String message)
			{
				listener.onProductDetailsFailed(message);
			}
		});
	}

	public void RestoreProduct(String PID)
	{
		// Same request path as RequestProductDetails but against restore.php, with the answer
		// routed to the restore callbacks.
		GetProduct("restore.php?", PID, new IABProductAnswer()
		{
			@Override
			public void onProductConversionSuccess(IABProduct product)
			{
				listener.onRestoreCompleted(product);
			}

			@Override
			public void onProductConversionFail(String message)
			{
				listener.onRestoreFailed(message);
			}
		});
	}

	/**
	 * Only a full success goes to completed; every failure, of the connection, the server or any
	 * single line, goes to the listener's onAllProductsDetailsFailed instead.
	 */
	public void RequestAllProducts(final OnRequestAllProductsCompleted completed)
	{
		ConnectionManager.GetRequest("products.php?", Parameters(null), new MessageRetrievedListener()
		{
			@Override
			public void MessageReceived(String message)
			{
				if (Failed(message))
				{
					listener.onAllProductsDetailsFailed(ErrorText(message));
					return;
				}
				final List<IABProduct> products = new ArrayList<IABProduct>();
				// One product per line; ConnectionManager already trimmed the whole body, so no
				// trailing empty line is left, and each line is trimmed again before conversion.
				String[] lines = message.split("\n");
				for (String line : lines)
				{
					IABProduct.ConvertToProduct(line.trim(), new IABProductAnswer()
					{
						@Override
						public void onProductConversionSuccess(IABProduct product)
						{
							products.add(product);
						}

						// Failures are not reported one by one; they show up only as a shortfall
						// in the count checked below.
						@Override
						public void onProductConversionFail(String error) {}
					});
				}
				// All or nothing: with two lines of which one fails to convert, the list holds 1
				// of 2 and the whole request fails. The count is read right after the loop, so it
				// only includes conversions answered before ConvertToProduct returned.
				if (products.size() == lines.length)
					completed.OnCompleted(products.toArray(new IABProduct[0]));
				else
					listener.onAllProductsDetailsFailed(Language.error_productConversionFailed);
			}
		});
	}

	/**
	 * Takes the product's details, then asks the user to confirm before purchase.php charges.
	 */
	public void Purchase(final Activity activity, String PID)
	{
		// A failed details request ends the purchase before any dialog asks the user, through the
		// same failure path as a failed charge.
		GetProduct("product.php?", PID, new IABProductAnswer()
		{
			@Override
			public void onProductConversionSuccess(IABProduct product)
			{
				Confirm(activity, product);
			}

			@Override
			public void onProductConversionFail(String message)
			{
				PurchaseFailed(activity, message);
			}
		});
	}

	private void Confirm(final Activity activity, final IABProduct product)
	{
		// Not cancelable, so the dialog closes only through Purchase, which charges, or Cancel,
		// which reports onPurchaseCanceled and shows the cancelled message.
		new AlertDialog.Builder(activity)
			.setTitle(Language.dialog_confirmation)
			.setMessage(product.Name + "\n" + Language.product_price + ": " + product.Currency + " " + product.Price + "\n\n" + Language.purchase_warning)
			.setCancelable(false)
			.setPositiveButton(Language.purchase, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					Charge(activity, product);
				}
			})
			.setNegativeButton(Language.dialog_cancel, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					listener.onPurchaseCanceled();
					MessageDialog.Create(activity, Language.purchase_canceled, Language.error_purchaseCanceled);
				}
			})
			.show();
	}

	private void Charge(final Activity activity, final IABProduct product)
	{
		// Indeterminate and not cancelable, so the user cannot leave it while purchase.php runs;
		// it is dismissed first in every answer, whatever the outcome.
		final ProgressDialog processing = ProgressDialog.show(activity, "", Language.dialog_processing, true, false);
		// The id sent is the one the server returned for the product, not the PID the caller
		// passed to Purchase.
		ConnectionManager.GetRequest("purchase.php?", Parameters(product.ProductID), new MessageRetrievedListener()
		{
			@Override
			public void MessageReceived(String message)
			{
				processing.dismiss();
				// "1" is a new purchase and "0" one already made, as a permanent product bought a
				// second time is in the tests. Any other text is a failure: an empty or '#' answer
				// goes through ErrorText, anything else is shown after Language.error_unknow.
				if (message.equals("1"))
				{
					listener.onPurchaseCompleted(product);
					MessageDialog.Create(activity, Language.purchase, Language.purchase_completed);
				}
				else if (message.equals("0"))
				{
					listener.onPurchaseAlreadyCompleted(product);
					MessageDialog.Create(activity, Language.purchase, Language.purchase_already_completed);
				}
				else
					PurchaseFailed(activity, Failed(message) ? ErrorText(message) : Language.error_unknow + message);
			}
		});
	}

	/**
	 * Tells the listener first, then shows the message in an error dialog, which MessageDialog
	 * posts to the activity's UI thread.
	 */
	private void PurchaseFailed(Activity activity, String message)
	{
		listener.onPurchaseFailed(message);
		MessageDialog.Create(activity, Language.error, message);
	}

	/**
	 * Loads the address into a new WebView and shows it as the whole view of a dialog whose OK
	 * button only closes it; nothing is reported to the listener.
	 */
	public void GetWebView(Context context, String address)
	{
		WebView webView = new WebView(context);
		webView.loadUrl(address);
		new AlertDialog.Builder(context).setView(webView).setPositiveButton(Language.dialog_ok, null).show();
	}
}
