/*
 * Handles the OK button of the username and password form. It first hides the soft keyboard. If
 * both fields are non-empty, it sends a login request and hands the reply to a
 * LoginResponseListener built from the same fields, dialogs and listener. If either field is
 * empty, it shows an error message instead and sends nothing.
 */
package com.cysavo.inappbilling.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cysavo.inappbilling.InAppBillingManager;
import com.cysavo.inappbilling.Settings.Language;
import com.cysavo.inappbilling.connection.ConnectionManager;
import com.cysavo.inappbilling.genericdialogs.MessageDialog;

class LoginOkClickListener implements DialogInterface.OnClickListener
{
	private final LinearLayout loginPasswordLayout;
	private final EditText username;
	private final EditText password;
	private final LoginDialogListener loginListener;
	private final AlertDialog loginPassDialog;
	private final Activity activity;
	final LoginFormClickListener formListener;
	private final LoginDialog loginDialog;

	LoginOkClickListener(LoginFormClickListener loginFormClickListener, Activity activity, LinearLayout loginPasswordLayout,
			EditText username, EditText password, LoginDialogListener loginListener, AlertDialog loginPassDialog, LoginDialog loginDialog)
	{
		this.formListener = loginFormClickListener;
		this.activity = activity;
		this.loginPasswordLayout = loginPasswordLayout;
		this.username = username;
		this.password = password;
		this.loginListener = loginListener;
		this.loginPassDialog = loginPassDialog;
		this.loginDialog = loginDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				loginPasswordLayout.getWindowToken(), 0);

		// matches("") is true only for an empty string, so input made only of spaces still counts
		// as filled in and is sent.
		if (!username.getEditableText().toString().matches("") && !password.getEditableText().toString().matches(""))
		{
			// The parameter array alternates an entry from ConnectionManager with its value: the
			// app id and secret key from InAppBillingManager, then the typed username and
			// password.
			ConnectionManager.GetRequest(
					"login.php?",
					ConnectionManager.ArrayToList(new String[] { ConnectionManager.AppID(), InAppBillingManager.AppID, ConnectionManager.SecretKey(),
							InAppBillingManager.SecretKey, ConnectionManager.UserName(), username.getEditableText().toString(),
							ConnectionManager.Password(), password.getEditableText().toString() }), new LoginResponseListener(
					this, activity, username, password, loginListener, loginPassDialog, loginDialog));
		}
		else
		{
			MessageDialog.Create(activity, Language.error, Language.error_missingUserPassword);
		}
	}
}
