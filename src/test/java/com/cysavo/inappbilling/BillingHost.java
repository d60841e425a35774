/*
 * Base for the Robolectric tests. Before each test it starts a fresh local BillingServer, points
 * billing.url at it, clears the two manager singletons and creates the billing service; after each
 * test it stops the server. The helpers drive the UI as a user would: Await runs the main looper
 * so posted network answers are delivered, NextDialog waits for a newly shown alert, and SignIn
 * fills the credentials form.
 */
package com.cysavo.inappbilling;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cysavo.inappbilling.Settings.Preferences;
import com.cysavo.inappbilling.login.LoginManager;
import com.cysavo.inappbilling.test.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import stubs.BillingServer;

/**
 * Starts the billing stand-in and points billing.url at it, and does the Android host's part:
 * the service is created before the activity, as startService would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BillingHost
{
	protected BillingServer server;

	@Before
	public void StartServer() throws Exception
	{
		server = new BillingServer();
		// Set before any activity starts, since ConnectionManager.Initialize reads billing.url
		// when it runs.
		System.setProperty("billing.url", server.Url());
		// Static instances outlive a test in the same JVM; clearing them makes each test
		// initialize from scratch.
		InAppBillingManager._instance = null;
		LoginManager._instance = null;
		Robolectric.setupService(InAppBillingService.class);
	}

	@After
	public void StopServer()
	{
		server.Stop();
	}

	protected static void StoreCredentials(String username, String password)
	{
		// commit writes synchronously, so the stored credentials are there before the activity
		// launches.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
			.putString(Preferences.PREF_USERNAME, username).putString(Preferences.PREF_PASSWORD, password).commit();
	}

	protected static MainActivity Launch()
	{
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Runs the main looper until done answers true, for ten seconds at most. */
	protected static void Await(Callable<Boolean> done) throws Exception
	{
		// Worker threads answer by posting to the main looper, which a paused Robolectric looper
		// runs only when idled; the 10 ms sleep gives the network thread time between checks.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10))
		{
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call())
				return;
		}
		fail("timed out");
	}

	/** Waits for an alert dialog other than previous, and answers it. */
	protected static AlertDialog NextDialog(final AlertDialog previous) throws Exception
	{
		// Compared by identity, so null as previous accepts the first dialog shown; a dialog that
		// is latest but already closed does not count.
		Await(() -> ShadowAlertDialog.getLatestAlertDialog() != previous && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static void Click(AlertDialog dialog, int button)
	{
		// Idling right after the click runs whatever the click posted, such as a dialog shown
		// through runOnUiThread.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Fills the form that the shown login dialog opens, presses OK and answers the next dialog. */
	protected static AlertDialog SignIn(AlertDialog loginDialog, String username, String password) throws Exception
	{
		Click(loginDialog, DialogInterface.BUTTON_POSITIVE);
		AlertDialog form = NextDialog(loginDialog);
		// The form's children at positions 1 and 3 are taken as the user name and password fields.
		ViewGroup fields = (ViewGroup) shadowOf(form).getView();
		((EditText) fields.getChildAt(1)).setText(username);
		((EditText) fields.getChildAt(3)).setText(password);
		Click(form, DialogInterface.BUTTON_POSITIVE);
		// Returned so the caller can wait for the dialog that follows the form.
		return form;
	}
}
