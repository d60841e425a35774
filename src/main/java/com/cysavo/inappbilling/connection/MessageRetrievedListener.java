/*
 * Callback for one GET answer: the trimmed body, or empty text when no answer was read.
 */
package com.cysavo.inappbilling.connection;

public interface MessageRetrievedListener
{
	public void MessageReceived(String message);
}
