/*
 * Owns the textures and the five animated objects of the side view: two taxiing planes, a
 * helicopter, a take-off and a flying formation. The constructor reserves texture slots and fills
 * the static mObjs. init(gl) loads the images, hands them to PlaneSide and starts every object.
 * Each frame, compute advances only the enabled objects that have a type to show, and drawInFront
 * draws one slot with GL state set before it and reset after. updateObjs rebuilds the lists of
 * enabled plane and helicopter types from Preferences and lets matching objects pick again.
 */
package com.elmevik.jetfighters;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

public class PlanesSide extends DrawableObject {

	/**
	 * Set by init(gl); until then initData() does nothing, so Preferences.load can call it before
	 * the textures are loaded.
	 */
	private boolean initialized;

	public static final int TEX_PLANE = 0;

	/**
	 * Ground textures use these indices. Flying variants are stored at the same index + texCount.
	 */
	public static final int PLANE_F18 = 0;
	public static final int PLANE_F117 = 1;
	public static final int PLANE_F16 = 2;
	public static final int PLANE_F22 = 3;
	public static final int PLANE_JAS39 = 4;
	public static final int PLANE_MIG29 = 5;
	public static final int PLANE_SU27 = 6;
	public static final int PLANE_EUROFIGHTER = 7;

	/**
	 * HELICOPTER is a slot index into mObjs, not a texture index, and shares the value 2 with
	 * PLANE_F16 and TEX_FLARE.
	 */
	public static final int HELICOPTER = 2;

	public static final int HELI_AH64 = 0;
	public static final int HELI_UH60 = 1;
	public static final int HELI_MI24 = 2;

	public static final int TEX_SMOKE = 1;
	public static final int TEX_FLARE = 2;
	public static final int TEX_HELI = 3;

	public static final int texCountFly = 8;
	public static final int texCount = 8;
	public static final int smokeTexCount = 3;
	public static final int flaresTexCount = 1;
	public static final int texHeliCount = 3;

	private static final int texTypesCount = 4;

	/**
	 * Slot indices into mObjs; with HELICOPTER at 2, the five slots 0 to 4 match mCount.
	 */
	public static final int PLANE_TAXI_RIGHT = 0;
	public static final int PLANE_TAXI_LEFT = 1;
	public static final int PLANE_TAKE_OFF = 3;
	public static final int PLANE_FLYING = 4;

	public static int mCount = 5;

	public static PlaneSide[] mObjs = new PlaneSide[mCount];

	/**
	 * Only the first availPlanesCount entries are current; later entries keep values from an
	 * earlier update.
	 */
	public static int[] availPlanes = new int[texCount];

	public static int[] availHelis = new int[texHeliCount];

	public static int availPlanesCount;

	public static int availHelisCount;

	PlanesSide(Context ctx) {
		super(ctx, texTypesCount);
		// ground and flying variants of each plane
		initTex(TEX_PLANE, texCount * 2);
		initTex(TEX_SMOKE, smokeTexCount);
		initTex(TEX_FLARE, flaresTexCount);
		// helicopter bodies and their alpha variants
		initTex(TEX_HELI, texHeliCount * 2);
		// Runs here, so mObjs is filled before init(gl) or initData() walk over it.
		generate();

	}

	public void generate() {
		mObjs[PLANE_TAXI_RIGHT] = new PlaneSide(PLANE_TAXI_RIGHT);
		mObjs[PLANE_TAXI_LEFT] = new PlaneSide(PLANE_TAXI_LEFT);
		mObjs[HELICOPTER] = new Helicopter(HELICOPTER);
		mObjs[PLANE_TAKE_OFF] = new PlaneSideTakeOff(PLANE_TAKE_OFF);
		mObjs[PLANE_FLYING] = new PlaneSideFly(PLANE_FLYING);
	}

	@Override
	public void init(GL10 gl) {
		initialized = true;
		loadTex(gl, TEX_PLANE, PLANE_F18, R.drawable.f18_side);
		loadTex(gl, TEX_PLANE, PLANE_F117, R.drawable.f117_side);
		loadTex(gl, TEX_PLANE, PLANE_F16, R.drawable.f16_side);
		loadTex(gl, TEX_PLANE, PLANE_F22, R.drawable.f22_side);
		loadTex(gl, TEX_PLANE, PLANE_JAS39, R.drawable.jas39_side);
		loadTex(gl, TEX_PLANE, PLANE_MIG29, R.drawable.mig29_side);
		loadTex(gl, TEX_PLANE, PLANE_SU27, R.drawable.su27_side);
		loadTex(gl, TEX_PLANE, PLANE_EUROFIGHTER, R.drawable.eurofighter_side);

		// Flying images sit at index + texCount, so the flying PLANE_F16 is texture 10.
		loadTex(gl, TEX_PLANE, PLANE_F18 + texCount, R.drawable.f18_side_fly);
		loadTex(gl, TEX_PLANE, PLANE_F117 + texCount, R.drawable.f117_side_fly);
		loadTex(gl, TEX_PLANE, PLANE_F16 + texCount, R.drawable.f16_side_fly);
		loadTex(gl, TEX_PLANE, PLANE_F22 + texCount, R.drawable.f22_side_fly);
		loadTex(gl, TEX_PLANE, PLANE_JAS39 + texCount, R.drawable.jas39_side_fly);
		loadTex(gl, TEX_PLANE, PLANE_MIG29 + texCount, R.drawable.mig29_side_fly);
		loadTex(gl, TEX_PLANE, PLANE_SU27 + texCount, R.drawable.su27_side_fly);
		loadTex(gl, TEX_PLANE, PLANE_EUROFIGHTER + texCount, R.drawable.eurofighter_side_fly);

		loadTex(gl, TEX_FLARE, 0, R.drawable.flare0);
		loadTex(gl, TEX_SMOKE, 0, R.drawable.smoke);
		loadTex(gl, TEX_SMOKE, 1, R.drawable.f18_smoke_alpha);
		loadTex(gl, TEX_SMOKE, 2, R.drawable.f18_afterburn_alpha);

		loadTex(gl, TEX_HELI, HELI_AH64, R.drawable.ah64);
		loadTex(gl, TEX_HELI, HELI_UH60, R.drawable.uh60);
		loadTex(gl, TEX_HELI, HELI_MI24, R.drawable.mi24);
		loadTex(gl, TEX_HELI, HELI_AH64 + texHeliCount, R.drawable.ah64_a);
		loadTex(gl, TEX_HELI, HELI_UH60 + texHeliCount, R.drawable.uh60_a);
		loadTex(gl, TEX_HELI, HELI_MI24 + texHeliCount, R.drawable.mi24_a);

		// Textures must be loaded before this call, and initData(false) starts each object with
		// the shorter first wait.
		PlaneSide.init(gl, mContext, this);
		for (int i = 0; i < mCount; i++) {
			mObjs[i].initData(false);
		}
	}

	public void initData() {
		if (initialized) {
			for (int i = 0; i < mCount; i++) {
				mObjs[i].initData(false);
			}
		}
	}

	public static void updateObjs() {
		updatePlanes();
		updateHelis();
	}

	public static void updatePlanes() {
		//check if we've got at least one available plane
		availPlanesCount = 0;
		// With only F18 and SU27 enabled, availPlanes starts {0, 6} and availPlanesCount is 2.
		for (int i = 0; i < texCount; i++) {
			if (Preferences.mPrefPlane[i]) {
				availPlanes[availPlanesCount++] = i;
			}
		}
		// With no plane enabled, the objects keep their old type, and compute and drawInFront skip
		// every plane slot.
		if (availPlanesCount != 0) {
			for (int i = 0; i < mCount; i++) {
				// The texType check splits the objects: plane textures are refreshed here,
				// helicopter textures in updateHelis.
				if ((mObjs[i] != null) && (mObjs[i].texType == TEX_PLANE)) {
					mObjs[i].setObjType();
				}
			}
		}
	}

	public static void updateHelis() {
		availHelisCount = 0;
		for (int i = 0; i < texHeliCount; i++) {
			if (Preferences.mPrefHeli[i]) {
				availHelis[availHelisCount++] = i;
			}
		}
		if (availHelisCount != 0) {
			for (int i = 0; i < mCount; i++) {
				if ((mObjs[i] != null) && (mObjs[i].texType == TEX_HELI)) {
					mObjs[i].setObjType();
				}
			}
		}
	}

	public void adjustHeight() {
		for (int i = 0; i < mCount; i++) {
			mObjs[i].adjustHeight();
		}
	}

	public void compute(long dT) {
		// An object is advanced only when its kind is enabled and at least one of its types is
		// available; otherwise it stays where it was.
		if ((availPlanesCount != 0) && Preferences.mPrefFlyingEnabled) {
			mObjs[PLANE_FLYING].compute(dT);
		}

		if ((availPlanesCount != 0) && Preferences.mPrefTakeOffEnabled) {
			mObjs[PLANE_TAKE_OFF].compute(dT);
		}
		if ((availHelisCount != 0) && Preferences.mPrefHeliEnabled) {
			mObjs[HELICOPTER].compute(dT);
		}
		if ((availPlanesCount != 0) && Preferences.mPrefTaxiFarEnabled) {
			mObjs[PLANE_TAXI_LEFT].compute(dT);
		}
		if ((availPlanesCount != 0) && Preferences.mPrefTaxiNearEnabled) {
			mObjs[PLANE_TAXI_RIGHT].compute(dT);
		}
	}

	public void drawInFront(GL10 gl, float currentH, long ct, float backOffset,
			int slot) {
		gl.glEnable(GL10.GL_COLOR_MATERIAL);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glFrontFace(GL10.GL_CCW);
		// Slot 2 draws only when a helicopter type is available; every other slot needs an
		// available plane.
		switch (slot) {
		// The default branch covers every plane slot (0, 1, 3, 4), so slot must be a valid mObjs
		// index.
		default:
			if (availPlanesCount != 0)
				mObjs[slot].draw(gl);
			break;
		case HELICOPTER:
			if (availHelisCount != 0)
				mObjs[slot].draw(gl);
			break;
		}
		// After the slot is drawn, the vertex and color arrays and the texture and blend modes are
		// turned off; color material and face order stay as set above.
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_BLEND);
	}

	@Override
	public void draw(GL10 gl, float currentH, long ct) {
	}

}
