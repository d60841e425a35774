/*
 * Builds and shows the first sign-in dialog on the activity's UI thread, with a login button that
 * opens the credentials form and a Close button handled by LoginDialogCancelListener.
 */
package com.cysavo.inappbilling.login;

import android.app.Activity;
import android.app.AlertDialog;

import com.cysavo.inappbilling.Settings.Language;

/**
 * The first sign-in dialog: its login button opens the user name and password form and keeps the
 * dialog up, which closes on a successful sign-in (LoginResponseListener) or on Close.
 */
public class LoginDialog extends AlertDialog
{
	private LoginDialog(Activity activity)
	{
		super(activity);
	}

	public static void Create(final Activity activity, final LoginDialogListener listener)
	{
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				LoginDialog dialog = new LoginDialog(activity);
				dialog.setTitle(Language.login_title);
				dialog.setCancelable(false);
				// A null listener here, replaced after show by a View listener on the button
				// itself, because a button set through setButton closes the dialog after every
				// click.
				dialog.setButton(BUTTON_POSITIVE, Language.login, (OnClickListener) null);
				dialog.setButton(BUTTON_NEGATIVE, Language.login_Close, new LoginDialogCancelListener(dialog, listener));
				dialog.show();
				// getButton gives null until the dialog has been shown, so this has to follow
				// show().
				dialog.getButton(BUTTON_POSITIVE).setOnClickListener(new LoginFormClickListener(dialog, activity, listener, dialog));
			}
		});
	}
}
