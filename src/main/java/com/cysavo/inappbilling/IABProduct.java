/*
 * Holds one billing product and converts it to and from text with six fields joined by "|||": id,
 * name, description, permanent flag, currency and price.
 */
package com.cysavo.inappbilling;

import com.cysavo.inappbilling.Settings.Language;

public class IABProduct {
	public String ProductID;
	public String Name;
	public String Description;
	public boolean Permanent;
	public String Currency;
	public float Price;
	
	public IABProduct(String pID, String name, String des, boolean compra_permanente, String moeda, float preco)
	{
		ProductID = pID;
		Name = name;
		Description = des;
		Permanent = compra_permanente;
		Currency = moeda;
		Price = preco;
	}
		
	public static void ConvertToProduct(String p_response, IABProductAnswer answer)
	{
		String[] Produto = p_response.split("\\|\\|\\|");
		IABProduct nProduto;
		try
		{
			// Any flag text containing 1 counts as permanent. Missing fields or a price that
			// cannot be parsed throw here, and the fail callback receives the localized message.
			nProduto = new IABProduct(Produto[0], Produto[1], Produto[2], (Produto[3].contains("1")?true:false), Produto[4], Float.valueOf(Produto[5]));
			answer.onProductConversionSuccess(nProduto);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			answer.onProductConversionFail(Language.error_productConversionFailed);
		}
	}
	
	public static String ConvertToString(IABProduct p_Product)
	{
		// Inverse of ConvertToProduct. No field may contain "|||", or the split on the other side
		// shifts every later field.
		return p_Product.ProductID + "|||" +
			p_Product.Name + "|||" +
			p_Product.Description + "|||" +
			(p_Product.Permanent?1:0) + "|||" +
			p_Product.Currency + "|||" +
			p_Product.Price;
	}
}
