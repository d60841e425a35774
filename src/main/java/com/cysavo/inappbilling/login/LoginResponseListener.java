/*
 * Receives the server's reply to a login request. A non-empty reply that does not start with '#'
 * is the user's internal id. In that case the typed username and password are saved to default
 * shared preferences, the listener is told of the success, and both the form and the outer login
 * dialog are dismissed. A reply starting with '#' is reported as a failure, and an empty reply
 * shows a connection error.
 */
package com.cysavo.inappbilling.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.cysavo.inappbilling.InAppBillingManager;
import com.cysavo.inappbilling.Settings.Language;
import com.cysavo.inappbilling.Settings.Preferences;
import com.cysavo.inappbilling.connection.MessageRetrievedListener;
import com.cysavo.inappbilling.genericdialogs.MessageDialog;

class LoginResponseListener implements MessageRetrievedListener
{
	final LoginOkClickListener okListener;
	private final EditText username;
	private final EditText password;
	private final LoginDialogListener loginListener;
	private final AlertDialog loginPassDialog;
	private final Activity activity;
	private final LoginDialog loginDialog;

	LoginResponseListener(LoginOkClickListener loginOkClickListener, Activity activity, EditText username, EditText password,
			LoginDialogListener loginListener, AlertDialog loginPassDialog, LoginDialog loginDialog)
	{
		this.okListener = loginOkClickListener;
		this.activity = activity;
		this.username = username;
		this.password = password;
		this.loginListener = loginListener;
		this.loginPassDialog = loginPassDialog;
		this.loginDialog = loginDialog;
	}

	@Override
	public void MessageReceived(String userInternalID)
	{
		// An empty reply is treated as a connection problem rather than a login result, and no
		// listener callback is invoked.
		if (userInternalID.length() > 0)
		{
			// A leading '#' marks an error code instead of a user id
			if (!userInternalID.startsWith("#"))
			{
				PreferenceManager.getDefaultSharedPreferences(activity).edit()
						.putString(Preferences.PREF_USERNAME, username.getEditableText().toString()).commit();
				PreferenceManager.getDefaultSharedPreferences(activity).edit()
						.putString(Preferences.PREF_PASSWORD, password.getEditableText().toString()).commit();
				// The callback runs after both values are committed, so the credentials are
				// already stored when onLoginSuccess runs.
				loginListener.onLoginSuccess(username.getEditableText().toString(), userInternalID);
				loginPassDialog.dismiss();
				loginDialog.dismiss();
			}
			else
				loginListener.onLoginFail(InAppBillingManager.ConvertToErrorMessage(userInternalID.substring(1)));
		}
		else
		{
			MessageDialog.Create(activity, Language.error, Language.error_connection);
		}
	}
}
