/*
 * Checks that settings written to the default shared preferences after the service starts reach
 * the static scene state without a restart. The checks cover the available plane and helicopter
 * lists, the flying plane's type, the helicopter switch and the traffic value.
 */
package com.elmevik.jetfighters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class StoredSettingsTest {

	@Test
	public void storedSettingsReachTheRunningScene() {
		// Starting the service runs Preferences.init, which fills the available lists from the
		// defaults.
		LWPService service = Robolectric.setupService(LWPService.class);
		// a first start: the screens' defaults fly the F-18 and the AH-64 alone
		assertEquals(1, PlanesSide.availPlanesCount);
		assertEquals(PlanesSide.PLANE_F18, PlanesSide.availPlanes[0]);
		assertEquals(1, PlanesSide.availHelisCount);
		assertEquals(PlanesSide.HELI_AH64, PlanesSide.availHelis[0]);

		LWPService.LWPEngine engine = (LWPService.LWPEngine) service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		// A mocked GL10 lets onSurfaceCreated set up the scene objects, so the edits below have
		// running objects to reset.
		engine.renderer.onSurfaceCreated(mock(GL10.class), null);

		// Turning the F-18 off and the SU-27 on leaves the SU-27 as the only plane. The MI-24
		// joins the AH-64 as a second available helicopter even though helicopters are switched
		// off.
		PreferenceManager.getDefaultSharedPreferences(service).edit()
				.putBoolean("PREF_PLANE_F18", false)
				.putBoolean("PREF_PLANE_SU27", true)
				.putBoolean("PREF_HELI_MI24", true)
				.putBoolean("PREF_HELI_ENABLED", false)
				.putString("PREF_TRAFFIC", "1")
				.commit();
		assertEquals(1, PlanesSide.availPlanesCount);
		assertEquals(PlanesSide.PLANE_SU27, PlanesSide.mObjs[PlanesSide.PLANE_FLYING].t);
		assertEquals(2, PlanesSide.availHelisCount);
		assertFalse(Preferences.mPrefHeliEnabled);
		assertEquals(1f, Preferences.mPrefTraffic, 0f);
		// the running objects start their wait anew, at most 4 traffic units long
		assertTrue(PlanesSide.mObjs[PlanesSide.PLANE_TAXI_RIGHT].ix >= -4f);
		engine.onDestroy();
	}
}
