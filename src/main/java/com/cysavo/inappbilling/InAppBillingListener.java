/*
 * Receives the result of each billing request, a success call or a failure message for details,
 * the whole list, purchase and restore; a purchase may also end as already bought or as cancelled.
 */
package com.cysavo.inappbilling;

public interface InAppBillingListener
{
	public void onProductDetailsCompleted(IABProduct product);
	public void onProductDetailsFailed(String message);
	public void onAllProductsDetailsCompleted(IABProduct[] products);
	public void onAllProductsDetailsFailed(String message);
	public void onPurchaseCompleted(IABProduct product);
	public void onPurchaseAlreadyCompleted(IABProduct product);
	public void onPurchaseCanceled();
	public void onPurchaseFailed(String message);
	public void onRestoreCompleted(IABProduct product);
	public void onRestoreFailed(String message);
}
