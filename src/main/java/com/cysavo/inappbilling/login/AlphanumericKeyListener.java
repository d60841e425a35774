/*
 * Key listener that filters input to ASCII letters and digits while declaring a plain text input
 * type.
 */
package com.cysavo.inappbilling.login;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Takes letters and digits only.
 */
class AlphanumericKeyListener extends NumberKeyListener
{
	private static final char[] ACCEPTED = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();

	@Override
	protected char[] getAcceptedChars()
	{
		return ACCEPTED;
	}

	@Override
	public int getInputType()
	{
		return InputType.TYPE_CLASS_TEXT;
	}
}
