/*
 * A GL renderer used only for its onSurfaceCreated callback, which reads the GPU vendor and
 * renderer strings into static fields. The static getters and GPUType read those fields
 * afterwards, so until a surface is created they see "" and GPUType returns "other".
 */
package com.lordenix.versionchecker;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GPUChecker implements GLSurfaceView.Renderer
{	
	private static String vendor = "";
	private static String renderer = "";
	
	@Override
	public void onDrawFrame(GL10 gl)	{}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)	{}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		vendor = gl.glGetString(GL10.GL_VENDOR);
		renderer = gl.glGetString(GL10.GL_RENDERER);
		Log.e("GPU VENDOR", vendor);
		Log.e("GPU RENDERER", renderer);
	}
	
	public static String GPUType()
	{
		String GPUType = "";
		// The vendor test wins over the renderer tests. For a renderer of "PowerVR SGX 540", the
		// first space-separated word matches and "powervr" is returned.
		if(vendor.equalsIgnoreCase("qualcomm"))
		{
			GPUType = "snapdragon";
		}
		else if(renderer.split(" ")[0].equalsIgnoreCase("powervr"))
		{
			GPUType = "powervr";
		}
		else if(renderer.equalsIgnoreCase("nvidia ap"))
		{
			GPUType = "tegra";
		}
		else
		{
			GPUType = "other";
		}
		return GPUType;
	}
	
	public static String GPUVendor()
	{
		return vendor;
	}
	
	public static String GPURenderer()
	{
		return renderer;
	}
}
