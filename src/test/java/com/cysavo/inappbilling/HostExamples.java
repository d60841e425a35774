/*
 * Examples that start the code as each host would and print the result instead of asserting it.
 * They cover the demo activity's screen and sign-in dialog, the Unity plug-in asking for one
 * product, and the GPU checker reading driver strings from a GL object.
 */
package com.cysavo.inappbilling;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysavo.inappbilling.Settings.Preferences;
import com.cysavo.inappbilling.login.LoginManager;
import com.cysavo.inappbilling.test.MainActivity;
import com.lordenix.versionchecker.GPUChecker;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

import stubs.StandInGL;

/**
 * The starts, each doing the host's part and printing what results; left out of the plain test
 * run: mvn -B test -Dtest=HostExamples#DemoApp (or #Unity, #GPUChecker).
 */
public class HostExamples extends BillingHost
{
	/** Android launches the demo app; prints its screen and the sign-in dialog over it. */
	@Test
	public void DemoApp() throws Exception
	{
		MainActivity activity = Launch();
		// The first child of the content view is the demo layout; every child in it is read as a
		// TextView.
		ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < screen.getChildCount(); i++)
		{
			View view = screen.getChildAt(i);
			System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		AlertDialog login = NextDialog(null);
		System.out.println("Dialog: " + shadowOf(login).getTitle() + " [" + login.getButton(DialogInterface.BUTTON_POSITIVE).getText()
				+ "] [" + login.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
	}

	/** Unity starts the plug-in for a player who signed in before and asks for a product. */
	@Test
	public void Unity() throws Exception
	{
		// Log output goes to the console, so the UnitySendMessage lines appear.
		ShadowLog.stream = System.out;
		StoreCredentials("player", "secret1");
		// Set before the plug-in starts, as a Unity host provides it.
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		UnityInAppBillingPlugin plugin = UnityInAppBillingPlugin.GetInstance();
		plugin.Init("YOUR_APP_ID", "YOUR_SECRET_KEY", Preferences.LANG_ENGLISH);
		Await(() -> LoginManager.CheckLogin());
		// Reached through reflection with access checks turned off, the way Unity calls plug-in
		// methods by name.
		Method call = UnityInAppBillingPlugin.class.getDeclaredMethod("RequestProduct", String.class);
		call.setAccessible(true);
		call.invoke(plugin, "ml_cash_pack_1");
		// Ends once the first message has reached UnitySendMessage.
		Await(() -> !ShadowLog.getLogsForTag("UnitySendMessage").isEmpty());
	}

	/** A GLSurfaceView hands the renderer its GL once the surface exists. */
	@Test
	public void GPUChecker()
	{
		// Called directly with a null config, as a GLSurfaceView would call it once its surface
		// exists.
		new GPUChecker().onSurfaceCreated(StandInGL.Create("Qualcomm", "Adreno (TM) 320"), null);
		System.out.println("GPUType: " + GPUChecker.GPUType() + ", GPUVendor: " + GPUChecker.GPUVendor() + ", GPURenderer: " + GPUChecker.GPURenderer());
	}
}
