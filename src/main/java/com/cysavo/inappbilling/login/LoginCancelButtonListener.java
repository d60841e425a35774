/*
 * Click handler that dismisses the dialog given to its constructor, not the dialog the click came
 * from.
 */
package com.cysavo.inappbilling.login;

import android.app.AlertDialog;
import android.content.DialogInterface;

class LoginCancelButtonListener implements DialogInterface.OnClickListener
{
	final LoginFormClickListener formListener;
	private final AlertDialog loginPassDialog;

	LoginCancelButtonListener(LoginFormClickListener formListener, AlertDialog loginPassDialog)
	{
		this.formListener = formListener;
		this.loginPassDialog = loginPassDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		loginPassDialog.dismiss();
	}
}
