/*
 * Robolectric tests of the running wallpaper and its parts. One test drives the service, engine
 * and renderer through a thousand frames on a mocked GL10 that counts its calls, then checks the
 * offsets. The others check a blinking light's duty cycle, that a plane keeps its type when no
 * type is enabled, and the three afterburner modes.
 */
package com.elmevik.jetfighters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.withSettings;

import com.elmevik.lwplib.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class LWPServiceTest {

	/** Starts the wallpaper as its host does and runs its renderer on a GL10 that counts calls. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void framesMoveAndDrawAllObjects() {
		// A fixed seed repeats the random waits and plane types, so whether each object crosses
		// does not depend on chance.
		Util.rnd = new Random(7);
		LWPService service = Robolectric.setupService(LWPService.class);
		LWPService.LWPEngine engine = (LWPService.LWPEngine) service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		Map<String, Integer> calls = new HashMap<>();
		// Each GL call is counted by method name and answered with defaults, so nothing is really
		// drawn.
		GL10 gl = mock(GL10.class, withSettings().stubOnly().defaultAnswer(call -> {
			calls.merge(call.getMethod().getName(), 1, Integer::sum);
			return RETURNS_DEFAULTS.answer(call);
		}));

		engine.renderer.onSurfaceCreated(gl, null);
		// In portrait, 1080 by 1920, bgSize is the larger side, 1920, and maxOffset is 1920 − 1080
		// = 840; a bgScale of 15 means the horizon image is 128 pixels across.
		engine.renderer.onSurfaceChanged(gl, 1080, 1920);
		assertEquals(1920f, LWPRenderer.bgSize, 0f);
		assertEquals(840f, LWPRenderer.maxOffset, 0f);
		// the horizon's size is read before its bitmap is recycled
		assertEquals(15f, LWPRenderer.bgScale, 0f);
		assertTrue(ShadowLog.getLogsForTag("Bitmap").isEmpty());

		int frames = 1000;
		int visible = 0;
		boolean[] onScreen = new boolean[PlanesSide.mCount];
		boolean[] newPass = new boolean[PlanesSide.mCount];
		float[] lastIx = new float[PlanesSide.mCount];
		for (int frame = 0; frame < frames; frame++) {
			// Each frame moves the clock 250 ms, so the thousand frames cover 250 s of scene time.
			ShadowSystemClock.advanceBy(Duration.ofMillis(250));
			engine.renderer.onDrawFrame(gl);
			for (int i = 0; i < PlanesSide.mCount; i++) {
				PlaneSide obj = PlanesSide.mObjs[i];
				if (obj.ix >= 0) {
					visible++;
					onScreen[i] |= obj.xshift > 0 && obj.xshift < LWPRenderer.bgSize;
				}
				// ix only grows within a pass, so a drop means initData has sent the object back
				// to wait.
				newPass[i] |= obj.ix < lastIx[i];
				lastIx[i] = obj.ix;
			}
		}
		for (int i = 0; i < PlanesSide.mCount; i++) {
			assertTrue("object " + i + " crosses", onScreen[i]);
			assertTrue("object " + i + " starts a new pass", newPass[i]);
		}
		// the horizon every frame, and at least one sprite for each object on screen
		assertTrue(calls.get("glDrawArrays") > frames + visible);
		assertTrue(calls.get("glBindTexture") > frames + visible);

		// Movement is on at this point, so the host's xOffset of 0.25 passes straight through.
		engine.onOffsetsChanged(0.25f, 0f, 0.25f, 0f, 0, 0);
		assertEquals(0.25f, LWPRenderer.mOffset, 0f);
		// With movement off, any xOffset pins the view to the centre.
		Preferences.mPrefMoveSensitive = false;
		engine.onOffsetsChanged(0.75f, 0f, 0.25f, 0f, 0, 0);
		assertEquals(0.5f, LWPRenderer.mOffset, 0f);
		engine.onDestroy();
	}

	@Test
	public void blinkingLightIsOnForItsDurationInEachInterval() {
		Light light = new Light();
		light.type = Light.Type.BLINK;
		light.interval = 1000;
		light.duration = 100;
		light.br = 0.8f;
		light.minBr = 0.1f;
		// The start phase is random, but five whole intervals cover every phase equally: 5000
		// steps of 1 ms with 100 ms on per 1000 give exactly 500.
		light.initData();
		int on = 0;
		for (int ms = 0; ms < 5000; ms++) {
			light.compute(1);
			if (light.ON) on++;
			assertEquals(light.ON ? 0.8f : 0.1f, light.brightness(), 0f);
		}
		assertEquals(500, on);

		// A STILL light that is off gives 0, not minBr.
		light.type = Light.Type.STILL;
		light.ON = false;
		assertEquals(0f, light.brightness(), 0f);
	}

	@Test
	public void planeKeepsItsTypeWhenNoneIsEnabled() {
		PlaneSide plane = new PlaneSide(PlanesSide.PLANE_TAXI_RIGHT);
		// With only the MiG-29 enabled, setObjType has just one type to pick.
		Arrays.fill(Preferences.mPrefPlane, false);
		Preferences.mPrefPlane[PlanesSide.PLANE_MIG29] = true;
		PlanesSide.updateObjs();
		plane.setObjType();
		assertEquals(PlanesSide.PLANE_MIG29, plane.t);

		// With no plane enabled, availPlanesCount is 0 and setObjType leaves t as it was.
		Preferences.mPrefPlane[PlanesSide.PLANE_MIG29] = false;
		PlanesSide.updateObjs();
		plane.setObjType();
		assertEquals(PlanesSide.PLANE_MIG29, plane.t);
	}

	@Test
	public void afterburnerModes() {
		PlaneSide plane = new PlaneSide(PlanesSide.PLANE_TAKE_OFF);
		int on = 0;
		for (int pass = 0; pass < 100; pass++) {
			plane.setupAfeterburners(0);
			assertFalse(plane.afterburner);
			plane.setupAfeterburners(2);
			assertTrue(plane.afterburner);
			plane.setupAfeterburners(1);
			if (plane.afterburner) on++;
		}
		// Mode 1 is a coin flip on each call, so 100 flips almost surely land between 21 and 79.
		assertTrue(on > 20 && on < 80);
	}
}
