/*
 * Stand-in for the device's GL driver: a GL10 whose glGetString answers GL_VENDOR and GL_RENDERER
 * with the strings it is given, and null for anything else.
 */
package stubs;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public class StandInGL
{
	public static GL10 Create(final String vendor, final String renderer)
	{
		// Draw and state calls do nothing here, unlike a real GL driver.
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) ->
			!method.getName().equals("glGetString") ? null
				: (Integer) args[0] == GL10.GL_VENDOR ? vendor
				: (Integer) args[0] == GL10.GL_RENDERER ? renderer : null);
	}
}
