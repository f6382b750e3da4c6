/*
 * Animates a formation of one to four planes that waits off screen, then crosses the sky while
 * climbing. initData picks the formation size, scale, direction and speed, and a negative start
 * for ix. compute advances ix and restarts the run once ix reaches π. While ix is in [0, π),
 * compute updates each follower's shake and the shared x and y shifts. draw then places the lead
 * at the origin and each follower behind the one before.
 */
package com.elmevik.jetfighters;

import com.elmevik.lwplib.util.Util;

import javax.microedition.khronos.opengles.GL10;

public class PlaneSideFly extends PlaneSide {

	private float yraise;

	private static float[] swing_shift_x = new float[4];
	private static float[] swing_shift_y = new float[4];
	private static float[] shake_x = new float[4];
	private static float[] shake_y = new float[4];

	private static float[] shift_x_inc = new float[4];
	private static float[] shift_y_inc = new float[4];

	public float iy;

	public PlaneSideFly(int idx) {
		super(idx);

		defSpeed = 0.15f * 1f / 300f;
		defSpeedVar = 0.01f * 0.075f / 75f;
		smokeSpeed = 0.2f / 2f;
		tShift = PlanesSide.texCount;
	}

	@Override
	public void initData(boolean startOut) {
		// nextInt(4) + 1 gives 1 to 4, which keeps every loop below inside the four-entry static
		// arrays.
		subObjCount = Util.rnd.nextInt(4) + 1;
		setObjType();
		z = -8.0f;
		float tmpScale = Util.rnd.nextFloat() * 0.7f + 0.3f;

		prefScale = 0.1f * tmpScale;
		goingRight = (Util.rnd.nextInt(2) == 1);
		setupAfeterburners(Preferences.mPrefAfterburnerFlight);
		iy = 0f;
		// Negative ix is an off-screen wait. With traffic 4 it starts in [-16, -8); a first start
		// (startOut false) is π shorter.
		ix = -Util.rnd.nextFloat() * Preferences.mPrefTraffic * 2f - Preferences.mPrefTraffic * 2f;
		if (!startOut)
			ix += (float) Math.PI;
		speed = defSpeed + Util.rnd.nextFloat() * defSpeedVar;
		speed *= tmpScale;
		initDataLights();
		angle = Util.rnd.nextFloat() * 6f;
		// angle is in [0, 6), so yraise is in [0, 48); with angle 3 the ix * yraise term in
		// compute lifts the formation about 75 units by ix = π.
		yraise = angle * 8f;

		for (int i = 0; i < subObjCount; i++) {
			swing_shift_x[i] = Util.rnd.nextFloat() * (float) Math.PI;
			swing_shift_x[i] *= Preferences.mPrefSize * tmpScale;
			swing_shift_y[i] = Util.rnd.nextFloat() * (float) Math.PI;
			swing_shift_y[i] *= Preferences.mPrefSize * tmpScale;
			// Gaps start at 20 to 39 and shrink with size and scale; draw adds them up, so
			// follower i sits the sum of gaps 1 to i behind the lead.
			shift_x_inc[i] = Util.rnd.nextInt(20) + 20;
			shift_x_inc[i] *= Preferences.mPrefSize * tmpScale;
			shift_y_inc[i] = Util.rnd.nextInt(20) + 20;
			shift_y_inc[i] *= Preferences.mPrefSize * tmpScale;
		}

	}

	@Override
	public void adjustHeight() {
		int min = (int) (LWPRenderer.mHeight * 0.4f);
		int max = (int) (LWPRenderer.mHeight * 0.8f - 30f);
		// With a height of 1000, min is 400 and max 770, so y lands in [400, 770); nextInt throws
		// unless max exceeds min.
		y = Util.rnd.nextInt(max - min) + min;
	}

	@Override
	public void compute(long dT) {
		float scale;
		ix += dT * speed * Preferences.mPrefSpeed;
		if (ix >= Math.PI) {
			initData(true);
		} else if (ix >= 0) {
			computeLight(dT);
			scale = LWPRenderer.bgScale * 0.5f * prefScale;
			size = imgSize * scale;

			shake_x[0] = 0f;
			shake_y[0] = 0f;
			for (int i = 1; i < subObjCount; i++) {
				// Each follower's shake is half the one ahead plus its own sine, so the wobble
				// passes back through the formation; dividing ix by prefScale makes small
				// formations swing faster.
				shake_x[i] = 0.5f * shake_x[i - 1] + (float) (30d * Math.sin(ix * 0.3f / prefScale + swing_shift_x[i]) * prefScale);
				shake_y[i] = 0.5f * shake_y[i - 1] + (float) (30d * Math.sin(ix * 0.3f / prefScale + swing_shift_y[i]) * prefScale);
			}

			yshift = iy - scale + ix * yraise;
			// shiftRatio is 0 at ix = 0 and 1 at ix = π/2, so xshift starts one scaled image width
			// left of the edge and grows by the background width plus two image widths over that
			// span.
			float shiftRatio = ix / ((float) Math.PI / 2);
			xshift = (prefScale * -imgSize) + shiftRatio * (LWPRenderer.bgSize + 2f * prefScale * imgSize);
		}
	}

	@Override
	public void draw(GL10 gl) {
		float xsh = 0;
		float ysh = 0;
		if (ix >= 0) {
			drawObj(gl, 0f, 0f, 0);
			for (int i = 1; i < subObjCount; i++) {
				xsh -= shift_x_inc[i] + shake_x[i];
				ysh -= shift_y_inc[i] + shake_y[i];
				drawObj(gl, xsh, ysh, i);
			}
		}
	}

}
