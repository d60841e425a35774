/*
 * Single-method callback interface; implementations are handed an array of IABProduct values.
 */
package com.cysavo.inappbilling;

public interface OnRequestAllProductsCompleted
{
	public void OnCompleted(IABProduct[] p_Products);
}
