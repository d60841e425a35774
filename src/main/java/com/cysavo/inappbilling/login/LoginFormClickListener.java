/*
 * Builds and shows a second dialog asking for a username and password each time the login form is
 * clicked, with the username prefilled from default shared preferences. The OK button passes both
 * fields, the layout, this new dialog and the outer LoginDialog to LoginOkClickListener, which
 * sends the login. Cancel goes to LoginCancelButtonListener. Every onClick makes a fresh set of
 * views and a fresh dialog.
 */
package com.cysavo.inappbilling.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysavo.inappbilling.Settings.Language;
import com.cysavo.inappbilling.Settings.Preferences;

class LoginFormClickListener implements View.OnClickListener
{
	final LoginDialog parentDialog;
	private final Activity activity;
	private final LoginDialogListener loginListener;
	private final LoginDialog loginDialog;

	LoginFormClickListener(LoginDialog parent, Activity activity, LoginDialogListener loginListener, LoginDialog loginDialog)
	{
		this.parentDialog = parent;
		this.activity = activity;
		this.loginListener = loginListener;
		this.loginDialog = loginDialog;
	}

	@Override
	public void onClick(View v)
	{
		final LinearLayout loginPasswordLayout = new LinearLayout(activity);
		loginPasswordLayout.setOrientation(LinearLayout.VERTICAL);

		final EditText username = new EditText(activity);
		username.setKeyListener(new AlphanumericKeyListener());
		username.setSingleLine(true);
		// An empty string is the default when no username has been saved yet, so the field starts
		// blank on first use.
		username.setText(PreferenceManager.getDefaultSharedPreferences(activity).getString(Preferences.PREF_USERNAME, ""));

		final EditText password = new EditText(activity);
		// This input type, together with the transformation method set below, hides the password
		// as it is typed.
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		password.setSingleLine(true);
		password.setTransformationMethod(PasswordTransformationMethod.getInstance());
		password.setKeyListener(new AlphanumericKeyListener());

		final TextView userText = new TextView(activity);
		userText.setText(Language.login_userName);
		userText.setTextSize(10);

		final TextView passText = new TextView(activity);
		passText.setText(Language.login_password);
		passText.setTextSize(10);

		// The order of adding sets the vertical order, so each label sits directly above its
		// field.
		loginPasswordLayout.addView(userText);
		loginPasswordLayout.addView(username);
		loginPasswordLayout.addView(passText);
		loginPasswordLayout.addView(password);

		final AlertDialog loginPassDialog = new AlertDialog.Builder(activity).create();
		loginPassDialog.setView(loginPasswordLayout);
		loginPassDialog.setButton(DialogInterface.BUTTON_POSITIVE, Language.dialog_ok, new LoginOkClickListener(
				this, activity, loginPasswordLayout, username, password, loginListener, loginPassDialog, this.loginDialog));
		loginPassDialog.setButton(DialogInterface.BUTTON_NEGATIVE, Language.dialog_cancel, new LoginCancelButtonListener(this, loginPassDialog));

		// The form closes only through its OK or Cancel buttons, never by the back key or a touch
		// outside it.
		loginPassDialog.setCancelable(false);
		loginPassDialog.setCanceledOnTouchOutside(false);
		loginPassDialog.setTitle(Language.Login_type_username);

		loginPassDialog.show();
	}
}
