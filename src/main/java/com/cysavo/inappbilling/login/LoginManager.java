/*
 * Keeps one process-wide login session for the billing code. The first Initialize call builds the
 * singleton, which reads the saved username and password from the default shared preferences and
 * then either checks them with the server or opens the login dialog. A successful login stores the
 * server's internal user ID and sets loginFlag, which CheckLogin reports. The AskLogin* entry
 * points record which billing request was interrupted, and its PID, so that onLoginSuccess can
 * replay it through InAppBillingManager once the user has signed in.
 */
package com.cysavo.inappbilling.login;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.cysavo.inappbilling.InAppBillingManager;
import com.cysavo.inappbilling.Settings.Language;
import com.cysavo.inappbilling.Settings.Preferences;
import com.cysavo.inappbilling.connection.ConnectionManager;
import com.cysavo.inappbilling.connection.MessageRetrievedListener;
import com.cysavo.inappbilling.genericdialogs.MessageDialog;

public class LoginManager
{
	public static LoginManager _instance;
	/**
	 * PID is a single slot shared by all pending requests, so the most recent AskLogin* call
	 * decides which product a replay uses.
	 */
	private String username = "", password = "", internalUserID = "", PID;
	private boolean loginFlag = false, purchaseAnswer = false, requestDetailsAnswer = false, requestAllAnswer = false, restoreAnswer = false, restoreAllAnswer = false;
	private Activity myActivity;
	LoginDialog loginDialog;
	
	private LoginManager(Activity activity)
	{
		myActivity = activity;
		username = PreferenceManager.getDefaultSharedPreferences(activity).getString(Preferences.PREF_USERNAME, "");
		password = PreferenceManager.getDefaultSharedPreferences(activity).getString(Preferences.PREF_PASSWORD, "");
		
		// The dialog opens only when both stored values are empty; if either one is set, the saved
		// credentials are tried first.
		if(username.equalsIgnoreCase("") && password.equalsIgnoreCase(""))
			AskLogin();
		else
			Login();
	}
	
	private void Login()
	{
		// Holds parameter names and values in turn, each ConnectionManager call followed by the
		// value that goes with it.
		String[] postKey = {ConnectionManager.AppID(), InAppBillingManager.AppID, ConnectionManager.SecretKey(), InAppBillingManager.SecretKey, ConnectionManager.UserName(), username, ConnectionManager.Password(), password};
		ConnectionManager.GetRequest("login.php?", ConnectionManager.ArrayToList(postKey), new MessageRetrievedListener()
			{
				@Override
				public void MessageReceived(String message)
				{
					// A non-empty reply that does not start with "#" is taken as the internal user
					// ID; an empty reply or one starting with "#" falls back to the login dialog.
					if(message.length() > 0 && !message.startsWith("#"))
					{
						internalUserID = message;
						loginFlag = true;
					}
					else
						AskLogin();
				}
			}
		);
	}
	
	private void AskLogin()
	{
		LoginDialog.Create(myActivity, new LoginDialogListener()
		{
			@Override
			public void onLoginSuccess(String login, String internalUserID)
			{
				username = login;
				LoginManager.this.internalUserID = internalUserID;
				loginFlag = true;
				
				// Each flag is cleared before its request is replayed, so each pending request
				// runs once per successful login.
				if(purchaseAnswer)
				{
					purchaseAnswer = false;
					InAppBillingManager.Purchase(PID);
				}
				if(requestDetailsAnswer)
				{
					requestDetailsAnswer = false;
					InAppBillingManager.RequestProductDetails(PID);
				}
				if(requestAllAnswer)
				{
					requestAllAnswer = false;
					InAppBillingManager.RequestAllProducts();
				}
				if(restoreAnswer)
				{
					restoreAnswer = false;
					InAppBillingManager.RestoreProduct(PID);
				}
				if(restoreAllAnswer)
				{
					restoreAllAnswer = false;
					InAppBillingManager.RestoreAllProducts();
				}
			}

			@Override
			public void onLoginFail(String message)
			{
				loginFlag = false;
				MessageDialog.Create(myActivity, Language.error, message);
			}

			@Override
			public void onLoginCancelled()
			{
				// The pending flags stay set here, so a later successful login still replays them.
				myActivity.moveTaskToBack(true);
			}
		});
	}
	
	public static void Initialize(Activity activity)
	{
		// Later calls are ignored, even with another activity, and the first activity is kept for
		// dialogs.
		if(_instance == null)
			_instance = new LoginManager(activity);
	}
	
	public static void AskLoginRequestProductDetails(String PID)
	{
		// These do nothing before Initialize; otherwise the flag makes onLoginSuccess replay the
		// request after the dialog succeeds.
		if(_instance != null)
		{
			_instance.requestDetailsAnswer = true;
			_instance.PID = PID;
			_instance.AskLogin();
		}
	}
	
	public static void AskLoginWithPurchase(String PID)
	{
		if(_instance != null)
		{
			_instance.purchaseAnswer = true;
			_instance.PID = PID;
			_instance.AskLogin();			
		}
	}
	
	public static void AskLoginRequestRestoreProduct(String PID)
	{
		if(_instance != null)
		{
			_instance.restoreAnswer = true;
			_instance.PID = PID;
			_instance.AskLogin();
		}
	}

	public static void AskLoginRequestAllProducts()
	{
		if(_instance != null)
		{
			_instance.requestAllAnswer = true;
			_instance.AskLogin();
		}
	}
	
	public static void AskLoginRequestRestoreAllProducts()
	{
		if(_instance != null)
		{
			_instance.restoreAllAnswer = true;
			_instance.AskLogin();
		}	
	}
	
	//----------------------- getters
	
	public static String GetUsername()
	{
		// Before Initialize the getters return "" and CheckLogin returns false.
		return _instance == null ? "" : _instance.username;
	}

	public static String GetInternalUserID()
	{
		return _instance == null ? "" : _instance.internalUserID;
	}
	
	public static boolean CheckLogin()
	{
		return _instance == null ? false : _instance.loginFlag;
	}
}
