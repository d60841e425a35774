/*
 * Fills every Language field with Spanish text. Initialize calls it when the language code is
 * Preferences.LANG_SPANISH.
 */
package com.cysavo.inappbilling.Settings;

public class LanguageES extends Language {
	/**
	 * Writes the shared static fields directly, so it replaces whatever language was loaded
	 * before.
	 */
	public static void LoadLanguage()
{
	Language.login = "Ingresar";
	Language.login_title = "Ingreso - Acme Games";
	Language.login_userName = "Usuario :";
	Language.login_password = "Contraseña :";
	Language.login_Close = "Cerrar";
	
	Language.Login_type_username = "Ingrese su nombre de usuario";
	
	Language.product_price = "Precio";
	Language.purchase = "Comprar";
	Language.purchase_completed = "Compra Realizada";
	Language.purchase_canceled = "Compra Cancelada";
	Language.purchase_already_completed = "Este producto ya fue comprado";
	Language.purchase_warning = "El valor será cargado a su cuenta telefónica.";
	
	Language.dialog_confirmation = "Confirmar";
	Language.dialog_cancel = "Cancelar";
	Language.dialog_ok = "Aceptar";
	// The newline splits the processing message over two lines.
	Language.dialog_processing = "Procesando.\nPor favor, espere...";
	
	Language.dialog_change_password = "Recuperar Contraseña";
	Language.dialog_register = "Registrar";

	Language.error = "Error";
	Language.error_missingUserPassword = "Falta usuario o contraseña";
	Language.error_productConversionFailed = "Producto(s) no encontrado.";
	Language.error_purchaseCanceled = "Su compra fue cancelada.";
	// Keeps the trailing colon and space that the other translations also have.
	Language.error_unknow = "Error desconocido: ";
	Language.error_connection = "Could not connect to the server.";
	// Same order as the English table: index i holds the message for code 101+i. For example, code
	// 109 is index 8, "Producto no encontrado".
	Language.error_code = new String[]{
		"Aplicación no valida",
		"Secret no valido",
		"Usuario no valido",
		"Contraseña no valida",
		"Aplicación o Secret no encontrado",
		"Usuario o Contraseña no encontrado",
		"UserId no valido",
		"ProductId no valido",
		"Producto no encontrado",
		"Sin saldo suficiente",
		"Error durante la compra",
		"Móvil no verificado",
		"Precio no encontrado para el ProductId"
	};
}
}
