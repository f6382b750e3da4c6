package com.elmevik.jetfighters;

import com.elmevik.lwplib.util.Util;

import javax.microedition.khronos.opengles.GL10;

/**
 * A light on a sprite: x and y are fractions of the image from its centre, scaleX and scaleY the
 * flare's size. A BLINK light is ON for duration ms of every interval ms.
 */
public class Light {

	public enum Type {STILL, BLINK}

	public Type type = Type.STILL;
	public float x, y;
	public float scaleX = 1f, scaleY = 1f;
	public boolean ON;
	public float br = 1f;
	public float minBr;
	public int interval, duration;

	private boolean redGreen;
	private float r = 1f, g = 1f, b = 1f;
	private long phase;

	public void setColorToRedGreen() {
		redGreen = true;
	}

	public void setColorToWhite() {
		setColor(1f, 1f, 1f);
	}

	public void setColorToRed() {
		setColor(1f, 0f, 0f);
	}

	private void setColor(float r, float g, float b) {
		redGreen = false;
		this.r = r;
		this.g = g;
		this.b = b;
	}

	/** A random point in the blink cycle, so that lights do not blink together. */
	public void initData() {
		phase = interval > 0 ? Util.rnd.nextInt(interval) : 0;
	}

	public void compute(long dT) {
		if (type == Type.BLINK && interval > 0) {
			phase = (phase + dT) % interval;
			ON = phase < duration;
		}
	}

	public float brightness() {
		if (ON) return br;
		return type == Type.BLINK ? minBr : 0f;
	}

	/** Red while its object goes right, green while it goes left; premultiplied by brightness. */
	public void setGLColor(GL10 gl, boolean goingRight) {
		float bright = brightness();
		if (redGreen)
			gl.glColor4f(goingRight ? bright : 0f, goingRight ? 0f : bright, 0f, bright);
		else
			gl.glColor4f(r * bright, g * bright, b * bright, bright);
	}
}
