/*
 * Draws the horizon as one textured strip behind the scene. init builds the vertex and
 * texture-coordinate buffers and uploads the horizon bitmap to the first generated texture, so it
 * must run before setBg or draw. setBg selects one of four horizontal quarter bands of that
 * bitmap.
 */
package com.elmevik.jetfighters;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Horizon {
	
	static public void init(GL10 gl, Context context)
	{
		initialized = true;
	    
        ByteBuffer byteBuf = ByteBuffer.allocateDirect(vertices.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        vertexBuffer = byteBuf.asFloatBuffer();
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);
        
        byteBuf = ByteBuffer.allocateDirect(tex.length * 4);
        byteBuf.order(ByteOrder.nativeOrder());
        texBuffer = byteBuf.asFloatBuffer();
        texBuffer.put(tex);
        texBuffer.position(0);

		// Only textures[0] receives a bitmap here.
		gl.glGenTextures(texCount,textures,0);
		
		//bg
	    Bitmap bmp = LWPRenderer.loadBitmap(R.drawable.horizon);
        
	    gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0 , bmp, 0);

	    imgSize = bmp.getWidth(); //assume img is square
		assert(imgSize == bmp.getHeight()); 
		// The bitmap can be freed because texImage2D has already copied its pixels into the GL
		// texture.
		bmp.recycle();
	}
	
	static public void draw(GL10 gl, long time)
	{
		drawBG(gl);
	}
	
	/**
	 * n picks a quarter band, with 0..3 keeping coordinates inside [0,1]. For n=1 the bottom
	 * vertices get v=0.499 and the top ones v=0.251. The 0.001 inset keeps linear filtering from
	 * sampling the neighbouring band.
	 */
	public static void setBg(int n)
	{
		tex[1] = (n + 1) * 0.25f - 0.001f;
		tex[3] = (n + 1) * 0.25f - 0.001f;
		tex[5] = n * 0.25f + 0.001f;
		tex[7] = n * 0.25f + 0.001f;
		
        // put advances the position, so it is reset to 0 for the next draw.
        texBuffer.put(tex);
        texBuffer.position(0);
	}
	
	public static final int texCount = 5;
	//Buffers and content
	private static FloatBuffer vertexBuffer;
	private static FloatBuffer texBuffer;
	/**
	 * Four vertices form a triangle strip of two triangles: a quad one unit wide and 0.25 high,
	 * matching one quarter band of the square texture.
	 */
	private static float[] vertices =
	{
		0, 0, 0,
		1, 0, 0,
		0, 0.25f, 0,
		1, 0.25f, 0,
	};
	private static float[] tex =
	{
		0, 1,
		1, 1,
		0, 0,
		1, 0,
	};

	private static int[] textures = new int[texCount];
	private static void drawBG(GL10 gl)
	{
		gl.glPushMatrix();
		// Loading identity makes the placement absolute. The push and pop restore the caller's
		// matrix afterwards.
		gl.glLoadIdentity();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		
		// The x translation scrolls the strip with the wallpaper offset, and z=-10 places it
		// behind the other drawn layers.
		gl.glTranslatef(-LWPRenderer.mOffset * LWPRenderer.maxOffset, Track.trackHeight-1, -10f);
		gl.glScalef(LWPRenderer.bgSize, LWPRenderer.bgSize, 1.0f);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);

		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBuffer);
		gl.glFrontFace(GL10.GL_CCW);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices.length / 3);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_BLEND);
		gl.glPopMatrix();
	}
	
	public static boolean initialized = false;
	public static int imgSize; //assume img is square
}
