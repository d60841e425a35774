/*
 * Tells the supplied LoginDialogListener that login was cancelled when the login dialog's cancel
 * button is pressed, leaving the dialog itself untouched.
 */
package com.cysavo.inappbilling.login;

import android.content.DialogInterface;

class LoginDialogCancelListener implements DialogInterface.OnClickListener
{
	final LoginDialog parentDialog;
	private final LoginDialogListener loginListener;

	LoginDialogCancelListener(LoginDialog parent, LoginDialogListener loginListener)
	{
		this.parentDialog = parent;
		this.loginListener = loginListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		loginListener.onLoginCancelled();
	}
}
