/*
 * Fills every Language field with English text. Initialize calls it for the English code and for
 * any unrecognized language code.
 */
package com.cysavo.inappbilling.Settings;

public class LanguageEN extends Language {
/**
 * Overwrites the shared fields in place, so calling it after another language switches all text at
 * once.
 */
public static void LoadLanguage()
{
	Language.login = "Log In";
	Language.login_title = "Log In - Acme Games";
	Language.login_userName = "User Name :";
	Language.login_password = "Password :";
	Language.login_Close = "Close";
	
	Language.Login_type_username = "Enter your username";

	Language.product_price = "Price";
	
	Language.purchase = "Purchase";
	Language.purchase_completed = "Purchase Completed";
	Language.purchase_canceled = "Purchase Canceled";
	Language.purchase_already_completed = "This product have already been purchased.";
	Language.purchase_warning = "The value will be debited from your carrier's cellphone bill.";
	
	Language.dialog_confirmation = "Confirm";
	Language.dialog_cancel = "Cancel";
	Language.dialog_ok = "ok";
	// The newline splits the processing message over two lines.
	Language.dialog_processing = "Processing.\nPlease, wait...";
	
	Language.dialog_change_password = "Password Recovery";
	Language.dialog_register = "Register";

	Language.error = "Error";
	Language.error_missingUserPassword = "Missing username or password";
	Language.error_productConversionFailed = "Product(s) not found.";
	Language.error_purchaseCanceled = "Your purchase was cancelled.";
	// Ends with a colon and space, unlike the other messages.
	Language.error_unknow = "Unknow error: ";
	Language.error_connection = "Could not connect to the server.";
	// Thirteen entries cover codes 101 to 113. For example, code 110 is index 9, "No funds.", and
	// code 113 is the last entry.
	Language.error_code = new String[]{
		"Invalid application.",
		"Invalid key.",
		"Invalid user.",
		"Invalid password.",
		"Application or key not found.",
		"User or password not found.",
		"Invalid user id.",
		"Invalid product id.",
		"Product not found.",
		"No funds.",
		"Payment error.",
		"User mobile not verified.",
		"Price not found for Product id."
	};
}
}
