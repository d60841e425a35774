/*
 * Sign-in tests against the local server. They cover signing in through the dialog and form,
 * refused credentials, Close, silent sign-in with stored credentials, and a request made before
 * sign-in that runs once signed in.
 */
package com.cysavo.inappbilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.cysavo.inappbilling.login.LoginManager;
import com.cysavo.inappbilling.test.MainActivity;
import com.prime31.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginTest extends BillingHost
{
	@Test
	public void SignsInThroughTheDialogAndStoresTheCredentials() throws Exception
	{
		MainActivity activity = Launch();
		AlertDialog login = NextDialog(null);
		assertEquals("Log In - Acme Games", shadowOf(login).getTitle().toString());

		SignIn(login, "player", "secret1");
		Await(() -> LoginManager.CheckLogin());
		// The internal id is the server's answer to login.php for this user.
		assertEquals("1001", LoginManager.GetInternalUserID());
		// A successful sign-in stores the credentials under "Username" and "Password", which a
		// later launch signs in with.
		assertEquals("player", PreferenceManager.getDefaultSharedPreferences(activity).getString("Username", ""));
		assertEquals("secret1", PreferenceManager.getDefaultSharedPreferences(activity).getString("Password", ""));
		// Success closes the first dialog too.
		assertFalse(login.isShowing());
	}

	@Test
	public void RefusedSignInsSayWhyAndKeepTheDialog() throws Exception
	{
		Launch();
		AlertDialog login = NextDialog(null);
		// A wrong password gets the server's #106. An empty one is expected to be turned down
		// without a server code. The last case stops the server, so the empty answer gives the
		// connection error.
		String[][] cases = {{"player", "wrong", "106: User or password not found."},
				{"player", "", "Missing username or password"},
				{"player", "secret1", "Could not connect to the server."}};
		for (String[] c : cases)
		{
			if (c[2].startsWith("Could"))
				server.Stop();
			// Waits for the dialog that follows the form, which is the refusal message.
			AlertDialog message = NextDialog(SignIn(login, c[0], c[1]));
			assertEquals(c[2], shadowOf(message).getMessage().toString());
			// The sign-in dialog stays up after every refusal, so the next case reuses it.
			assertTrue(login.isShowing());
		}
		assertFalse(LoginManager.CheckLogin());
	}

	@Test
	public void CloseSendsTheTaskToTheBack() throws Exception
	{
		MainActivity activity = Launch();
		Click(NextDialog(null), DialogInterface.BUTTON_NEGATIVE);
		// Close in the sign-in dialog moves the app's task to the back.
		assertTrue(shadowOf(activity).isTaskMovedToBack());
	}

	@Test
	public void StoredCredentialsSignInSilently() throws Exception
	{
		StoreCredentials("player", "secret1");
		Launch();
		Await(() -> LoginManager.CheckLogin());
		// No alert of any kind was shown.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void RefusedStoredCredentialsOpenTheDialog() throws Exception
	{
		StoreCredentials("player", "wrong");
		Launch();
		assertEquals("Log In - Acme Games", shadowOf(NextDialog(null)).getTitle().toString());
		// The refused stored credentials leave the user signed out.
		assertFalse(LoginManager.CheckLogin());
	}

	@Test
	public void AnActionAskedBeforeSignInRunsOnceSignedIn() throws Exception
	{
		MainActivity activity = Launch();
		AlertDialog first = NextDialog(null);
		// Asking for a product before sign-in is expected to open another sign-in dialog; signing
		// in there runs the request.
		activity.findViewById(R.id.button1).performClick();
		SignIn(NextDialog(first), "player", "secret1");
		TextView status = activity.findViewById(R.id.VGTabHost);
		Await(() -> status.getText().toString().equals("onProductDetailsCompleted: ml_cash_pack_1"));
	}
}
