/*
 * Fills every Language field with Portuguese text. Initialize calls it when the language code is
 * Preferences.LANG_PORTUGUESE.
 */
package com.cysavo.inappbilling.Settings;

public class LanguagePT extends Language {
	/**
	 * Writes the shared static fields directly and replaces any language loaded earlier, so only
	 * the last loaded table is visible.
	 */
	public static void LoadLanguage()
{
	Language.login = "Entrar";
	Language.login_title = "Entrar - Acme Games";
	Language.login_userName = "Nome de Usuário :";
	Language.login_password = "Senha :";
	Language.login_Close = "Fechar";
	
	Language.Login_type_username = "Entre com seu nome de usuário";
	Language.product_price = "Price";
	
	Language.purchase = "Comprar";
	Language.purchase_completed = "Compra completa";
	Language.purchase_canceled = "Compra cancelada";
	Language.purchase_already_completed = "Este produto já foi comprado anteriormente";
	Language.purchase_warning = "Valor será debitado da da conta de sua operadora celular.";
	Language.dialog_confirmation = "Confirmar";
	Language.dialog_cancel = "Cancelar";
	Language.dialog_ok = "ok";
	// The newline splits the processing message over two lines.
	Language.dialog_processing = "Processando.\nPor favor, espere...";
	
	Language.dialog_change_password = "Recuperar Senha";
	Language.dialog_register = "Registrar";
	
	Language.error = "Erro";
	Language.error_missingUserPassword = "Usuário e/ou senha inválidos";
	Language.error_productConversionFailed = "Produto não encontrado";
	Language.error_purchaseCanceled = "Sua compra foi cancelada";
	Language.error_unknow = "Erro desconhecido: ";
	// Uses a Java Unicode escape inside the literal, which becomes a single character in the
	// string.
	Language.error_connection = "N\u2039o pode se conectar com o servidor.";
	// Index i holds the message for code 101+i, matching the other tables. For example, code 104
	// is index 3, "Senha Inválida.".
	Language.error_code = new String[]{
		"Aplicação Inválida.",
		"Chave Inválida.",
		"Usuário Inválido.",
		"Senha Inválida.",
		"Aplicativo ou chave não encontrado.",
		"Usuário ou senha incorretos.",
		"Usuário inválido.",
		"Produto inválido.",
		"Produto não encontrado.",
		"Sem saldo.",
		"Erro de pagamento.",
		"Usuário não verificado.",
		"Preço não encontrado."
	};
}
}
