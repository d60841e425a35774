/*
 * Feeds pairs of vendor and renderer strings to GPUChecker and checks the type it derives and the
 * strings it keeps, read back through static getters.
 */
package com.lordenix.versionchecker;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StandInGL;

@RunWith(RobolectricTestRunner.class)
public class GPUCheckerTest
{
	@Test
	public void DriversStringsGiveTheGPUType()
	{
		// Each case holds vendor, renderer and expected type; the last case expects "other".
		String[][] cases = {{"Qualcomm", "Adreno (TM) 320", "snapdragon"}, {"Imagination Technologies", "PowerVR SGX 540", "powervr"},
				{"NVIDIA Corporation", "NVIDIA AP", "tegra"}, {"ARM", "Mali-400 MP", "other"}};
		for (String[] c : cases)
		{
			// A fresh checker per case, yet the results are read statically, so each case
			// overwrites the last.
			new GPUChecker().onSurfaceCreated(StandInGL.Create(c[0], c[1]), null);
			assertEquals(c[2], GPUChecker.GPUType());
			assertEquals(c[0], GPUChecker.GPUVendor());
			assertEquals(c[1], GPUChecker.GPURenderer());
		}
	}
}
