package com.elmevik.jetfighters;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.elmevik.lwplib.util.Util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One object of the scene, and itself the taxiing plane of slot 0 (near, going right) and slot 1
 * (far, going left). ix is its phase: negative while it waits off screen, 0 to π across.
 */
public class PlaneSide {

	/** Side of the square sprite images, in pixels. */
	public static int imgSize;
	private static PlanesSide planes;
	/** A quad from -1 to 1, so a sprite spans size either side of its position. */
	private static FloatBuffer vertexBuffer;
	private static FloatBuffer texBuffer;

	public final int idx;
	public int texType = PlanesSide.TEX_PLANE;
	public int t;
	public int tShift;
	public int subObjCount = 1;
	public int lightCount;
	public Light[][] lights = new Light[4][3];

	public boolean goingRight;
	public boolean stopping;
	public boolean smoke = true;
	public boolean afterburner;

	public float ix;
	public float y;
	public float z;
	public float xshift;
	public float yshift;
	public float yTexShift;
	public float size;
	public float angle;
	public float tiltScale;
	public float prefScale;
	public float speed;
	public float defSpeed = 0.1f / 1000f;
	public float defSpeedVar = 0.02f / 1000f;
	public float smokeSpeed = 0.05f;

	public PlaneSide(int idx) {
		this.idx = idx;
		for (Light[] subObjLights : lights) {
			for (int k = 0; k < subObjLights.length; k++) {
				subObjLights[k] = new Light();
			}
		}
		// the near plane is the larger
		prefScale = (idx == PlanesSide.PLANE_TAXI_RIGHT) ? 0.3f : 0.15f;
	}

	public static void init(GL10 gl, Context ctx, PlanesSide planesSide) {
		planes = planesSide;
		vertexBuffer = floatBuffer(new float[] {-1, -1, 0, 1, -1, 0, -1, 1, 0, 1, 1, 0});
		texBuffer = floatBuffer(new float[] {0, 1, 1, 1, 0, 0, 1, 0});
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(ctx.getResources(), R.drawable.f18_side, opts);
		imgSize = opts.outWidth;
	}

	private static FloatBuffer floatBuffer(float[] values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values);
		buffer.position(0);
		return buffer;
	}

	public void initData(boolean startOut) {
		setObjType();
		z = -8f;
		goingRight = (idx == PlanesSide.PLANE_TAXI_RIGHT);
		ix = -Util.rnd.nextFloat() * Preferences.mPrefTraffic * 2f - Preferences.mPrefTraffic * 2f;
		if (!startOut)
			ix += (float) Math.PI;
		speed = defSpeed + Util.rnd.nextFloat() * defSpeedVar;
		initDataLights();
	}

	public void setObjType() {
		// With no plane types available, t and the lights keep their previous values.
		if (PlanesSide.availPlanesCount != 0) {
			t = PlanesSide.availPlanes[Util.rnd.nextInt(PlanesSide.availPlanesCount)];
			lightCount = 2;
			for (int j = 0; j < subObjCount; j++) {
				Light nav = lights[j][0];
				nav.type = Light.Type.STILL;
				nav.x = 40f / 1024f;
				nav.y = 0f;
				nav.scaleX = 0.3f;
				nav.scaleY = 0.3f;
				nav.setColorToRedGreen();
				nav.ON = true;
				nav.br = 0.8f;

				Light strobe = lights[j][1];
				strobe.type = Light.Type.BLINK;
				strobe.x = -380f / 1024f;
				strobe.y = 120f / 1024f;
				strobe.scaleX = 0.5f;
				strobe.scaleY = 0.5f;
				strobe.setColorToWhite();
				strobe.interval = 1000;
				strobe.duration = 60;
				strobe.minBr = 0f;
				strobe.br = 1f;
				strobe.ON = false;
			}
		}
	}

	/** 0: never, 1: on a random half of the passes, 2: always. */
	public void setupAfeterburners(int mode) {
		afterburner = (mode == 2) || (mode == 1 && Util.rnd.nextBoolean());
	}

	public void initDataLights() {
		for (int j = 0; j < subObjCount; j++) {
			for (int k = 0; k < lightCount; k++) {
				lights[j][k].initData();
			}
		}
	}

	public void computeLight(long dT) {
		for (int j = 0; j < subObjCount; j++) {
			for (int k = 0; k < lightCount; k++) {
				lights[j][k].compute(dT);
			}
		}
	}

	public void adjustHeight() {
		// the far taxi plane runs a little above the ground line
		y = (idx == PlanesSide.PLANE_TAXI_LEFT) ? LWPRenderer.mHeight * 0.04f : 0f;
	}

	public void compute(long dT) {
		ix += dT * speed * Preferences.mPrefSpeed;
		if (ix >= Math.PI) {
			initData(true);
		} else if (ix >= 0) {
			computeLight(dT);
			size = imgSize * LWPRenderer.bgScale * 0.5f * prefScale;
			xshift = ix / (float) Math.PI * (LWPRenderer.bgSize + 2f * size) - size;
		}
	}

	public void draw(GL10 gl) {
		if (ix >= 0)
			drawObj(gl, 0f, 0f, 0);
	}

	public void drawObj(GL10 gl, float xsh, float ysh, int i) {
		float x = xshift + xsh;
		if (!goingRight)
			x = LWPRenderer.bgSize - x;
		gl.glLoadIdentity();
		gl.glTranslatef(x - LWPRenderer.mOffset * LWPRenderer.maxOffset, y + yshift + ysh + Track.trackHeight, z);
		if (!goingRight)
			gl.glScalef(-1f, 1f, 1f);
		gl.glRotatef(angle, 0f, 0f, 1f);
		gl.glScalef(size, size, 1f);

		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBuffer);
		gl.glColor4f(1f, 1f, 1f, 1f);
		drawQuad(gl, planes.textures[texType][t + tShift], 0f, 0f, 1f, 1f);

		if (smoke && Preferences.mPrefSmoke) {
			int[] smokeTex = planes.textures[PlanesSide.TEX_SMOKE];
			drawQuad(gl, smokeTex[afterburner ? 2 : 1], -1.2f, 0f, 0.3f, 0.15f);
			// the trail grows with the distance covered, in sprite units
			float trail = Math.max(0f, xshift + size) * smokeSpeed / size;
			drawQuad(gl, smokeTex[0], -1.4f - trail, 0f, trail, 0.1f);
		}
		if (Preferences.mPrefNavLights) {
			for (int k = 0; k < lightCount; k++) {
				Light light = lights[i][k];
				light.setGLColor(gl, goingRight);
				drawQuad(gl, planes.textures[PlanesSide.TEX_FLARE][0], light.x * 2f, light.y * 2f, light.scaleX * 0.25f, light.scaleY * 0.25f);
			}
		}
	}

	/** Draws the quad centred at x, y of the sprite's frame, half sx wide and half sy high. */
	private static void drawQuad(GL10 gl, int texture, float x, float y, float sx, float sy) {
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0f);
		gl.glScalef(sx, sy, 1f);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glPopMatrix();
	}
}
