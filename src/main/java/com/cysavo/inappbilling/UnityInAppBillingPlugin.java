package com.cysavo.inappbilling;

import android.app.Activity;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;

/**
 * Bridges Unity to InAppBillingManager and reports every result back to Unity as a string message.
 */
public class UnityInAppBillingPlugin 
{
	private static UnityInAppBillingPlugin _instance;

    /**
     * Looked up by reflection; a failed lookup is only logged, and GetActivity then falls back to
     * _activity.
     */
    private Class _unityPlayerClass;
    private Field _unityPlayerActivityField;
	
	public UnityInAppBillingPlugin()
	{
		try {
			this._unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer");
			this._unityPlayerActivityField = _unityPlayerClass.getField("currentActivity");
		}
		catch (Exception ex) {
			Log.e("Receiver","error getting unityPlayerClass: " + ex.getMessage());
		}
	}

	private Activity _activity;
	private Activity GetActivity()
	{
		Activity myActivity = null;
        if (this._unityPlayerActivityField != null) {
            try {
            	// currentActivity is a static field, so the object passed to get is ignored.
            	myActivity = (Activity)this._unityPlayerActivityField.get(this._unityPlayerClass);
            } catch (Exception ex) {
                Log.e("Receiver","error getting currentActivity: " + ex.getMessage());
            }
        }
        if (myActivity == null)
        {
        	myActivity = this._activity;
        }
        return myActivity;
	}
	
	public static UnityInAppBillingPlugin GetInstance()
	{
		if (_instance == null)
		{
			_instance = new UnityInAppBillingPlugin();
		}
		return _instance;
	}
	
	/**
	 * The listener forwards each result to the Unity object "KaboomInAppBilling", using the
	 * callback name as the method name; products travel as ConvertToString text.
	 */
	public void Init(String AppId, String SecretKey, int language)
	{
		// Initialize ignores repeated calls, so only the first Init's keys, language and listener
		// apply.
		InAppBillingManager.Initialize(GetActivity(), AppId, SecretKey, language,
				new InAppBillingListener()
				{
	//Metodos quando completado ou nao o pedido de detalhes sobre um produto especifico.
					@Override
					public void onProductDetailsCompleted(IABProduct p_product)
					{
						UnityPlayer.UnitySendMessage("KaboomInAppBilling", "onProductDetailsCompleted", IABProduct.ConvertToString(p_product));
					}
					@Override
					public void onProductDetailsFailed(String error)
					{
						UnityPlayer.UnitySendMessage("KaboomInAppBilling", "onProductDetailsFailed", error);
					}
	//Metodos quando completado ou nao o pedido de detalhes sobre todos os produtos.
					@Override
					public void onAllProductsDetailsCompleted(IABProduct[] p_products)
					{
						// Products are joined with "%#|#|#|#|#%" between entries; the Unity side
						// must split on that exact separator.
						String products = IABProduct.ConvertToString(p_products[0]);
						for (int i = 1; i < p_products.length; i++)
						{
							products = products + "%#|#|#|#|#%" + IABProduct.ConvertToString(p_products[i]);
						}
						
						UnityPlayer.UnitySendMessage("KaboomInAppBilling", "onAllProductsDetailsCompleted", products);
					}

					@Override
					public void onAllProductsDetailsFailed(String error)
					{
						UnityPlayer.UnitySendMessage("KaboomInAppBilling", "onAllProductsDetailsFailed", error);
					}
    	//Metodos quando completado ou nao a compra de um determinado produto.
					@Override
					public void onPurchaseCompleted(IABProduct p_product)
					{
						UnityPlayer.UnitySendMessage("KaboomInAppBilling", "onPurchaseCompleted", IABProduct.ConvertToString(p_product));
					}
					@Override
					public void onPurchaseAlreadyCompleted(IABProduct p_product)
					{
						UnityPlayer.UnitySendMessage("KaboomInAppBilling", "onPurchaseAlreadyCompleted", IABProduct.ConvertToString(p_product));
					}

					@Override
					public void onPurchaseFailed(String error)
					{
						UnityPlayer.UnitySendMessage("KaboomInAppBilling", "onPurchaseFailed", error);
					}

					@Override
					public void onPurchaseCanceled()
					{
						// UnitySendMessage always takes a string argument, so an empty one is
						// sent.
						UnityPlayer.UnitySendMessage("KaboomInAppBilling", "onPurchaseCanceled", "");
					}
    	//Metodo quando completado ou nao o pedido para restaurar determinado produto.
					@Override
					public void onRestoreCompleted(IABProduct p_product)
					{
						UnityPlayer.UnitySendMessage("KaboomInAppBilling", "onRestoreCompleted", IABProduct.ConvertToString(p_product));
					}
					
					@Override
					public void onRestoreFailed(String error)
					{
						UnityPlayer.UnitySendMessage("KaboomInAppBilling", "onRestoreFailed", error);
					}
				});
	}
	
	/**
	* Requisita detalhes sobre um produto.
	* @param PID Identificação do produto.
	*/
	private void RequestProduct(final String PID)
	{
		// Ignored until Init has run, since InAppBillingManager checks its instance first.
		InAppBillingManager.RequestProductDetails(PID);
	}

	/**
	* Requisita detalhes sobre todos os produtos.
	*/
	private void RequestAllProducts()
	{
		InAppBillingManager.RequestAllProducts();
	}

	/**
	* Solicita a compra de um produto.
	* @param PID Identificação do produto.
	*/
	private void Purchase(final String PID)
	{
		InAppBillingManager.Purchase(PID);
	}

	/**
	* Solicita a restauração de um produto.
	* @param PID Identificação do produto.
	*/
	private void RestoreProduct(final String PID)
	{
		InAppBillingManager.RestoreProduct(PID);
	}
	
	/**
	 * Solicita a restauração de todos os produtos.
	 */
	private void RestoreAll()
	{
		InAppBillingManager.RestoreAllProducts();
	}
}
