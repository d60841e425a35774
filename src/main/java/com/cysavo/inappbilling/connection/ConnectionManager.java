/*
 * Sends every billing request as an HTTP GET on its own new thread and hands the body back through
 * MessageRetrievedListener on the main thread. Initialize sets the base address and the
 * main-looper handler and has to run before GetRequest, whose answer is posted through that
 * handler. The parameter names below and ArrayToList build the query items that GetRequest joins
 * with '&'.
 */
package com.cysavo.inappbilling.connection;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends GET requests to the billing server: base address + page + "name=value&...". The answer is
 * the trimmed body, or "" when no 200 answer came, handed over on the UI thread.
 */
public class ConnectionManager
{
	private static String address = "";
	private static Handler uiHandler;

	/**
	 * The system property billing.url, when set, replaces the given address.
	 */
	public static void Initialize(Context context, String p_address)
	{
		// Lets tests point the client at a local server without changing the caller's address.
		address = System.getProperty("billing.url", p_address);
		uiHandler = new Handler(context.getMainLooper());
	}

	public static String AppID()		{ return "appid"; }
	public static String SecretKey()	{ return "secretkey"; }
	public static String UserName()		{ return "username"; }
	public static String Password()		{ return "password"; }
	public static String UserID()		{ return "userid"; }
	public static String ProductID()	{ return "productid"; }

	/**
	 * {name, value, name, value, ...} to "name=value" items, the values URL-encoded.
	 */
	public static List<String> ArrayToList(String[] p_keys)
	{
		List<String> list = new ArrayList<String>();
		try
		{
			// Steps two at a time and stops once a pair is incomplete: {"a","1","b"} gives only
			// "a=1".
			for (int i = 0; i + 1 < p_keys.length; i += 2)
			{
				list.add(p_keys[i] + "=" + URLEncoder.encode(p_keys[i + 1], "UTF-8"));
			}
		}
		catch (UnsupportedEncodingException ex)
		{
			ex.printStackTrace();
		}
		return list;
	}

	public static void GetRequest(final String page, final List<String> parameters, final MessageRetrievedListener listener)
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				String answer = "";
				try
				{
					// The page carries its own '?', so "product.php?" and ["appid=x","userid=7"]
					// make address + "product.php?appid=x&userid=7"; only values were encoded,
					// names are used as they are.
					HttpURLConnection connection = (HttpURLConnection) new URL(address + page + TextUtils.join("&", parameters)).openConnection();
					if (connection.getResponseCode() == HttpURLConnection.HTTP_OK)
					{
						BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
						StringBuilder body = new StringBuilder();
						for (String line = reader.readLine(); line != null; line = reader.readLine())
						{
							// Lines are joined back with '\n' so a multi-line product list keeps
							// its lines; the trim below drops the last newline.
							body.append(line).append('\n');
						}
						reader.close();
						answer = body.toString().trim();
					}
					connection.disconnect();
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
				final String message = answer;
				// Each request has its own thread, so the answers of requests sent together may
				// arrive in either order.
				uiHandler.post(new Runnable()
				{
					public void run()
					{
						listener.MessageReceived(message);
					}
				});
			}
		}).start();
	}
}
