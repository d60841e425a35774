/*
 * Callback pair that receives either the parsed product or a failure message.
 */
package com.cysavo.inappbilling;

public interface IABProductAnswer
{
	public void onProductConversionSuccess(IABProduct product);
	public void onProductConversionFail(String message);
}
