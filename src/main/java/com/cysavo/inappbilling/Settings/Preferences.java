package com.cysavo.inappbilling.Settings;

/*Constantes de configuração: códigos de idioma e nomes das preferências.
 */
public class Preferences {
	/**
	 * Passed as Initialize's language; any other value falls back to English.
	 */
	public static final int LANG_ENGLISH = 0;
	public static final int LANG_SPANISH = 1;
	public static final int LANG_PORTUGUESE = 2;
	
//Constantes com os nomes dos itens salvos no arquivo de configurações do aplicativo.	
	public static final String PREF_USERNAME = "Username";
	public static final String PREF_PASSWORD = "Password";
}
