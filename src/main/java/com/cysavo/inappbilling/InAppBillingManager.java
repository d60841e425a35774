/*
 * Static facade over one InAppBillingManager instance that starts and binds InAppBillingService
 * and routes product, purchase and restore requests to it. Initialize must run first. It loads the
 * chosen language strings, sets up ConnectionManager and LoginManager, and stores the listener
 * that the service receives once bound. Each request checks LoginManager first. Without a login,
 * the request goes to LoginManager's login prompt instead of the service.
 */
package com.cysavo.inappbilling;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.os.IBinder;

import com.cysavo.inappbilling.Settings.Language;
import com.cysavo.inappbilling.Settings.LanguageEN;
import com.cysavo.inappbilling.Settings.LanguageES;
import com.cysavo.inappbilling.Settings.LanguagePT;
import com.cysavo.inappbilling.Settings.Preferences;
import com.cysavo.inappbilling.connection.ConnectionManager;
import com.cysavo.inappbilling.login.LoginManager;

public class InAppBillingManager{

	private Activity mainActivity;
	public static InAppBillingManager _instance;
	/**
	 * Once binding completes, this gives the service's static Instance the manager's listener, so
	 * service results can reach the caller.
	 */
	ServiceConnection serviceCon = new ServiceConnection(){        //para verficar se o serviço esta ligado
        public void onServiceConnected(ComponentName className, IBinder service) {
        	InAppBillingService.Instance.SetListener(listener);
        }

        public void onServiceDisconnected(ComponentName name) {
        	
    	}
    };
    
	public static String AppID = "appid";
	public static String SecretKey = "secretkey";
	/**
	 * Initialize replaces this with the activity's requested orientation at startup.
	 */
	public static int defaulOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    
    /**
     * Android delivers onServiceConnected later on the main thread. Setting listener after
     * bindService therefore still happens before the callback reads it.
     */
    private InAppBillingManager(Activity mainActivity, String appId, String sk, InAppBillingListener l)
    {
    	this.mainActivity = mainActivity;
    	AppID = appId;
    	SecretKey = sk;
    	
    	ConnectionManager.Initialize(this.mainActivity, "https://m.billing.example/freemium/");
    	LoginManager.Initialize(this.mainActivity);
    	final Intent intent = new Intent(mainActivity, InAppBillingService.class);
        //inicia o servico
        mainActivity.startService(intent);
        //se liga no serviço
        mainActivity.bindService(intent, serviceCon, Context.BIND_AUTO_CREATE);
        
        listener = l;
    }
    
	
	public static String GetMessage(String m)
	{
		if (_instance == null)
		{
			
		}
		return "";
	}
	
	public static void GetWebView(Context context, String m)
	{
		if (_instance != null)
		{
			InAppBillingService.Instance.GetWebView(context, m);
		}
	}
	
	public static void RequestProductDetails(String PID)
	{
		if (_instance != null)
		{
			if (LoginManager.CheckLogin() == true)
			{
				InAppBillingService.Instance.RequestProductDetails(PID);
			}
			else
			{
				LoginManager.AskLoginRequestProductDetails(PID);
			}
		}
	}	
	
	/**
	 * Checks _instance only when results arrive, then forwards the array to the listener.
	 */
	public static void RequestAllProducts()
	{
		if (LoginManager.CheckLogin() == true)
		{
			InAppBillingService.Instance.RequestAllProducts(new OnRequestAllProductsCompleted()
			{
				@Override
				public void OnCompleted(IABProduct[] p_Products)
				{
					if (_instance != null)
					{
						_instance.listener.onAllProductsDetailsCompleted(p_Products);
					}
				}
			});
		}
		else
		{
			LoginManager.AskLoginRequestAllProducts();
		}
	}
	
	public static void RestoreProduct(String PID)
	{
		if (_instance != null)
		{
			if (LoginManager.CheckLogin() == true)
			{
				InAppBillingService.Instance.RestoreProduct(PID);
			}
			else
			{
				LoginManager.AskLoginRequestRestoreProduct(PID);
			}
		}
	}
	
	public static void Purchase(String PID)
	{
		if (_instance != null)
		{
			if (LoginManager.CheckLogin() == true)
			{
				InAppBillingService.Instance.Purchase(_instance.mainActivity, PID);
			}
			else
			{
				LoginManager.AskLoginWithPurchase(PID);
			}
		}
	}
	
	/**
	 * Reuses the service's all-products request, so results arrive through
	 * onAllProductsDetailsCompleted, the same as RequestAllProducts.
	 */
	public static void RestoreAllProducts()
	{
		if (_instance != null)
		{
			if (LoginManager.CheckLogin() == true)
			{
				InAppBillingService.Instance.RequestAllProducts(new OnRequestAllProductsCompleted()
				{
					@Override
					public void OnCompleted(IABProduct[] p_Products)
					{
						if (_instance != null)
						{
							_instance.listener.onAllProductsDetailsCompleted(p_Products);
						}
					}
				});
			}
			else
			{
				LoginManager.AskLoginRequestRestoreAllProducts();
			}
		}
	}

	public InAppBillingListener listener;

	/**
	 * Only the first call has any effect; later calls keep the original activity, keys, language
	 * and listener. Language codes other than Portuguese and Spanish load English.
	 */
	public static void Initialize(Activity activity, String AppID, String SecretKey, int language, InAppBillingListener l)
	{
		if (_instance == null)
		{
			switch(language)
			{
			case Preferences.LANG_PORTUGUESE:
				LanguagePT.LoadLanguage();
				break;
			case Preferences.LANG_SPANISH:
				LanguageES.LoadLanguage();
				break;
			default:
				LanguageEN.LoadLanguage();
			}				
			_instance = new InAppBillingManager(activity, AppID, SecretKey, l);
			defaulOrientation = activity.getRequestedOrientation();
		}
	}

	/**
	 * Takes the number before the first colon and maps code 101+i to error_code[i]. For example,
	 * "104:x" becomes "104: Invalid password." in English. Without a colon the input is returned
	 * unchanged. With a code outside the table, only the number is returned. A non-numeric prefix
	 * throws NumberFormatException.
	 */
	public static String ConvertToErrorMessage(String p_Error)
	{
		String result = p_Error;
		int ind = Language.error_code.length + 1;
		if (p_Error.contains(":"))
		{
			result = p_Error.split(":")[0];
			ind = Integer.parseInt(result) - 101;
		}
		
		if (ind >= 0 && ind < Language.error_code.length)
		{
			result = result + ": " + Language.error_code[ind];
		}
		
		return result;
	}

	/**
	 * Clearing serviceCon makes repeat calls skip unbinding. _instance stays set, so a later
	 * Initialize does nothing.
	 */
	public static void Finalize(Activity activity) {
		if (_instance.serviceCon != null)
		{
			activity.unbindService(_instance.serviceCon);
			_instance.serviceCon = null;
		}
	}	
}
