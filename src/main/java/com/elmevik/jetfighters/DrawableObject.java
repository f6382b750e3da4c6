/*
 * The base for scene objects that own GL textures. The constructor sizes the outer array by
 * texture type, initTex allocates the names for one type, and loadTex fills one of those slots
 * from a drawable resource via LWPRenderer.loadBitmap, so initTex must run for a type before
 * loadTex uses it.
 */
package com.elmevik.jetfighters;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

public abstract class DrawableObject {

	protected Context mContext;
	/** Texture names, one array per texture type. */
	public int[][] textures;

	public DrawableObject(Context context, int texTypes) {
		mContext = context;
		textures = new int[texTypes][];
	}

	public void initTex(int type, int count) {
		textures[type] = new int[count];
	}

	public void loadTex(GL10 gl, int type, int idx, int resId) {
		gl.glGenTextures(1, textures[type], idx);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[type][idx]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		Bitmap bmp = LWPRenderer.loadBitmap(resId);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
		// The pixels already live in GL after texImage2D, so the bitmap can be freed here.
		bmp.recycle();
	}

	public abstract void init(GL10 gl);

	public abstract void draw(GL10 gl, float currentH, long ct);
}
