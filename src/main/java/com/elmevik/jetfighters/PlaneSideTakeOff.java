/*
 * Animates a plane that rolls along the ground left to right, pitches its nose up and climbs away,
 * then waits off screen and starts over. compute advances ix and restarts once ix reaches π. While
 * ix is in [0, π), it adds acceleration to speed, angle and lift in turn.
 */
package com.elmevik.jetfighters;

import com.elmevik.lwplib.util.Util;

public class PlaneSideTakeOff extends PlaneSide {

	private float startingPoint;
	private float liftPoint;
	private float accel;
	private float accelLift;
	private float speedLift;
	private float speedAngle;
	public float iy;

	public PlaneSideTakeOff(int idx) {
		super(idx);

		prefScale = 0.2f;
		defSpeed = 0.15f * 1f / 300f;
		defSpeedVar = 0.01f * 0.075f / 75f;
		smokeSpeed = 0.2f / 2f;
	}

	@Override
	public void initData(boolean startOut) {
		setObjType();
		z = -8.0f;
		y = 0.0f;
		goingRight = true;
		setupAfeterburners(Preferences.mPrefAfterburnerTakeoff);

		iy = 0f;
		// With traffic 4 the wait starts in [-20, -12), longer than the flying formation's [-16,
		// -8).
		ix = -Util.rnd.nextFloat() * Preferences.mPrefTraffic * 2f - 3f * Preferences.mPrefTraffic;
		if (!startOut)
			ix += (float) Math.PI;
		speed = defSpeed;
		accel = 1e-08f;
		accelLift = 0.00004f;
		speedLift = 0f;

		angle = 0f;
		speedAngle = 0f;

		initDataLights();
		startingPoint = 0.5f;
		// liftPoint is 0, so the nose starts rising as soon as the plane appears, and the climb
		// follows from ix 0.5.
		liftPoint = startingPoint - 0.5f;

	}

	@Override
	public void compute(long dT) {
		float scale;

		ix += dT * speed * Preferences.mPrefSpeed;
		if (ix >= Math.PI) {
			initData(true);
		} else if (ix >= 0) {
			speed += dT * accel;
			if (ix >= liftPoint) {
				if (angle < 8f)
					speedAngle += (dT * accelLift) * 0.5f;
				else {
					// Past an angle of 8 the pitch rate shrinks. Once it reaches 0, accelLift is
					// cleared, which freezes the angle and holds the climb speed constant.
					speedAngle -= (dT * accelLift) * 0.5f;
					if (speedAngle < 0) {
						speedAngle = 0;
						accelLift = 0f;
					}
				}

				angle += dT * speedAngle;

				if (ix >= startingPoint) {
					speedLift += (dT * accelLift) * 1.2f;
					iy += dT * speedLift;
				}
			}
			computeLight(dT);
			scale = LWPRenderer.bgScale * 0.5f * prefScale;
			size = imgSize * scale;

			yshift = iy - scale;

			float shiftRatio = ix / ((float) Math.PI / 2);
			xshift = (prefScale * -imgSize) + shiftRatio * (LWPRenderer.bgSize + 2f * prefScale * imgSize);
		}
	}

}
