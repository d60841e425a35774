/*
 * Shows a titled message with an OK button that only closes it.
 */
package com.cysavo.inappbilling.genericdialogs;

import android.app.Activity;
import android.app.AlertDialog;

import com.cysavo.inappbilling.Settings.Language;

public class MessageDialog
{
	public static void Create(final Activity activity, final String title, final String message)
	{
		// Posted to the UI thread so callers on any thread can use it.
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(Language.dialog_ok, null).show();
			}
		});
	}
}
