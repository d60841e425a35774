/*
 * Test screen for the billing library. onCreate wires five buttons to InAppBillingManager calls,
 * either for the product "ml_cash_pack_1" or for all products. It then initializes the manager
 * with a listener that logs each result and shows it in a text view. The calls return nothing, so
 * every button's outcome reaches the screen only through that listener and ShowResponse.
 * Initialize runs in onCreate and is paired with Finalize in onDestroy, and the back key ends the
 * whole process.
 */
package com.cysavo.inappbilling.test;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cysavo.inappbilling.IABProduct;
import com.cysavo.inappbilling.InAppBillingListener;
import com.cysavo.inappbilling.InAppBillingManager;
import com.cysavo.inappbilling.Settings.Preferences;
import com.prime31.R;

public class MainActivity extends Activity
{
	TextView textView;
	
	
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        // Clicks can only arrive after onCreate returns, and by then the Initialize call below has
        // run.
        Button purchaseButton = (Button) findViewById(R.id.button4);
        purchaseButton.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Purchase("ml_cash_pack_1");
			}
		});
        
        Button requestProductButton = (Button) findViewById(R.id.button1);
        requestProductButton.setOnClickListener(new Button.OnClickListener() 
		{
        	@Override
			public void onClick(View v)
			{
        		RequestProduct("ml_cash_pack_1");
			}
		});
        
        Button restoreButton = (Button) findViewById(R.id.button5);
        restoreButton.setOnClickListener(new Button.OnClickListener() 
		{
        	@Override
			public void onClick(View v)
			{
				RestoreProduct("ml_cash_pack_1");
			}
		});
        
        Button restoreAllButton = (Button) findViewById(R.id.vg_background);
        restoreAllButton.setOnClickListener(new Button.OnClickListener() 
		{
        	@Override
			public void onClick(View v)
			{
				RestoreAll();			
			}
		});
        
        Button requestAllButton = (Button) findViewById(R.id.button2);
        requestAllButton.setOnClickListener(new Button.OnClickListener() 
		{
        	@Override
			public void onClick(View v)
			{
				RequestAllProducts();			
			}
		});
        
        // This listener receives every outcome of the button actions; each handler logs with Log.e
        // under its own tag and echoes a short text to the screen.
        InAppBillingManager.Initialize(this, "YOUR_APP_ID", "YOUR_SECRET_KEY", Preferences.LANG_ENGLISH, new InAppBillingListener()
        	{
				@Override
				public void onPurchaseCompleted(IABProduct product)
				{
					Log.e("onPurchaseCompleted", product.ProductID);
					ShowResponse("onPurchaseCompleted" + product.ProductID);
				}

				@Override
				public void onPurchaseAlreadyCompleted(IABProduct product)
				{
					Log.e("onPurchaseAlreadyCompleted", product.ProductID);
					ShowResponse("onPurchaseAlreadyCompleted");
				}

				@Override
				public void onPurchaseCanceled()
				{
					Log.e("onPurchaseCanceled", "cancel");
					ShowResponse("onPurchaseCanceled");
				}

				@Override
				public void onPurchaseFailed(String message)
				{
					Log.e("onPurchaseFailed", message);
					ShowResponse("onPurchaseFailed");
				}

				@Override
				public void onProductDetailsCompleted(IABProduct product)
				{
					Log.e("onProductDetailsCompleted", product.ProductID);
					ShowResponse("onProductDetailsCompleted: " + product.ProductID);
				}

				@Override
				public void onAllProductsDetailsCompleted(IABProduct[] products)
				{
					// An empty array logs nothing and shows a count of 0.
					int length = products.length;
					for(int i = 0; i < length; i++)
						Log.e("onProductDetailsCompleted", products[i].ProductID);
					ShowResponse("onProductDetailsCompleted number of products: " +  length);
				}

				@Override
				public void onAllProductsDetailsFailed(String message)
				{
					Log.e("onAllProductsDetailsFailed", message);
					ShowResponse("onAllProductsDetailsFailed");
				}

				@Override
				public void onProductDetailsFailed(String message)
				{
					Log.e("onProductDetailsFailed", message);
					ShowResponse("onProductDetailsFailed");
				}

				@Override
				public void onRestoreCompleted(IABProduct product)
				{
					Log.e("onRestoreCompleted", product.ProductID);
					ShowResponse("onRestoreCompleted: " + product.ProductID);
				}

				@Override
				public void onRestoreFailed(String message)
				{
					Log.e("onRestoreFailed", "fail");
					ShowResponse("onRestoreFailed");
				}				
        	});
    }
    
    /**
     * One-line wrappers, so each click handler calls a single private method that passes straight
     * to InAppBillingManager.
     */
    private void Purchase(String ID)
    {
    	InAppBillingManager.Purchase(ID);
    }
    
    private void RequestProduct(String ID)
    {
    	InAppBillingManager.RequestProductDetails(ID);
    }
    
    private void RestoreProduct(String ID)
    {
    	InAppBillingManager.RestoreProduct(ID);
    }
    
    private void RestoreAll()
    {
    	InAppBillingManager.RestoreAllProducts();
    }
    
    private void RequestAllProducts()
    {
    	InAppBillingManager.RequestAllProducts();
    }
    
    private void ShowResponse(final String message)
    {
    	// Views may only be touched on the UI thread, so posting through runOnUiThread lets a
    	// callback from any thread update the text.
    	runOnUiThread(new Runnable()
		{
			public void run()
			{
				// The view is looked up again on every call and stored in textView, so that field
				// stays null until the first response arrives.
				textView = (TextView) findViewById(R.id.VGTabHost);
				textView.setText(message);
			}
		});
    }

    
    @Override
    public void onBackPressed()
    { 
        super.onBackPressed();
        // Killing the process after the normal back handling discards all static state, such as
        // LoginManager._instance, so everything starts fresh on the next launch.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    @Override
    protected void onDestroy()
    { 
        // The activity is handed to Finalize before super.onDestroy, matching the Initialize call
        // in onCreate.
        InAppBillingManager.Finalize(this);
        super.onDestroy();      
    }
}
