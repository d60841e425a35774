/*
 * Sign-in outcome: name and internal user id, failure text, or cancel.
 */
package com.cysavo.inappbilling.login;

public interface LoginDialogListener
{
	public void onLoginSuccess(String login, String internalUserID);
	public void onLoginFail(String message);
	public void onLoginCancelled();
}
