package com.elmevik.jetfighters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class LWPRenderer implements GLSurfaceView.Renderer {

	public static int mHeight;
	/** The background's side in pixels: the larger side of the surface. */
	public static float bgSize;
	/** Pixels on screen per pixel of the art. */
	public static float bgScale;
	/** The home-screen offset, 0 to 1, panning the scene across maxOffset pixels. */
	public static float mOffset = 0.5f;
	public static float maxOffset;

	/** The running scene, which stored settings reset. */
	static PlanesSide planes;
	private static Context mContext;

	/** Clear colours of the skies offered on the settings screen (mPrefBGNo). */
	private static final float[][] skyColors = {
		{0.53f, 0.75f, 0.95f},
		{0.35f, 0.55f, 0.85f},
		{0.95f, 0.65f, 0.45f},
		{0.65f, 0.68f, 0.72f},
		{0.05f, 0.07f, 0.18f},
	};

	/**
	 * Back to front, so the near taxiing plane is drawn last.
	 */
	private static final int[] drawOrder = {PlanesSide.PLANE_TAXI_LEFT, PlanesSide.HELICOPTER,
			PlanesSide.PLANE_FLYING, PlanesSide.PLANE_TAKE_OFF, PlanesSide.PLANE_TAXI_RIGHT};

	private long lastTime;

	public LWPRenderer(Context context) {
		mContext = context;
		planes = new PlanesSide(context);
	}

	public static Bitmap loadBitmap(int resId) {
		return BitmapFactory.decodeResource(mContext.getResources(), resId);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glDisable(GL10.GL_DITHER);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		// textures from bitmaps are premultiplied by alpha
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
		Horizon.init(gl, mContext);
		Horizon.setBg(Preferences.mPrefHorizonNo);
		planes.init(gl);
		lastTime = SystemClock.uptimeMillis();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(0, width, 0, height, 1f, 20f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();

		mHeight = height;
		bgSize = Math.max(width, height);
		maxOffset = bgSize - width;
		bgScale = bgSize / Horizon.imgSize;
		Track.trackHeight = height * (width > height ? Preferences.mPrefGroundHeightHorizontal : Preferences.mPrefGroundHeightPortrait);
		planes.adjustHeight();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		long now = SystemClock.uptimeMillis();
		planes.compute(now - lastTime);
		lastTime = now;

		float[] sky = skyColors[Preferences.mPrefBGNo];
		gl.glClearColor(sky[0], sky[1], sky[2], 1f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		Horizon.draw(gl, now);
		for (int slot : drawOrder) {
			planes.drawInFront(gl, mHeight, now, mOffset, slot);
		}
	}
}
