/*
 * Shared static text for dialogs, prompts and errors. Every field stays empty or null until
 * LanguageEN, LanguageES or LanguagePT loads it. Because the fields are static, the last load
 * applies everywhere.
 */
package com.cysavo.inappbilling.Settings;

/*Classe que contem as definições base para todos os idiomas. 
*/
public class Language {
	
	public static String login = "";
	public static String login_title = "";
	public static String login_userName = "";
	public static String login_password = "";
	public static String login_Close = "";
	
	public static String Login_type_username = "";

	public static String product_price = "";
	
	public static String purchase = "";
	public static String purchase_completed = "";
	public static String purchase_canceled = "";
	public static String purchase_already_completed = "";
	public static String purchase_warning = "";
	
	public static String dialog_confirmation = "";
	public static String dialog_cancel = "";
	public static String dialog_ok = "";
	public static String dialog_processing = "";
	
	public static String dialog_change_password = "";
	public static String dialog_register = "";
	
	public static String error = "";
	public static String error_missingUserPassword = "";
	public static String error_productConversionFailed = "";
	public static String error_purchaseCanceled = "";
	public static String error_unknow;
	public static String error_connection;
	/**
	 * Entry i holds the message for server error code 101+i in ConvertToErrorMessage, so each
	 * translation must keep the same order and length.
	 */
	public static String[] error_code = null;
}
