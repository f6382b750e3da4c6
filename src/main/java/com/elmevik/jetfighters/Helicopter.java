/*
 * Simulates one helicopter that crosses the sky as a rotor-animated, tilting, blinking-lit sprite.
 * initData rolls a new flight (delay, speed, whether it slows to a hover near the centre, whether
 * it grows or shrinks) and calls setObjType to choose a model and place its three lights. compute
 * then moves the progress value ix from 0 to π each tick, turns it into screen shift, tilt angle
 * and size, and starts a new flight through initData(true) once ix reaches π.
 */
package com.elmevik.jetfighters;

import com.elmevik.lwplib.util.Util;

import java.nio.FloatBuffer;

public class Helicopter extends PlaneSide
{
	float swingShift;
	int gettingCloser = 0;
	public static FloatBuffer vertex2Buffer;
	public static FloatBuffer vertexBuffer;
	public static FloatBuffer texBuffer;
	
	private static final float defSpeed = 0.2f/1000;
	private static final float defSpeedVar = 0.05f/1000;
	
	/**
	 * Marks the sprite as a helicopter texture at half scale, turns smoke off and sets a tilt of
	 * -5 that compute scales by the flight phase.
	 */
	public Helicopter(int idx)
	{
		super(idx);
		texType = PlanesSide.TEX_HELI;
		prefScale = 0.5f;
		smoke = false;
		tiltScale = -5;
	}
	
	
	int frame = 0;
	int frameChange = 7;
	
	@Override
	public void initData(boolean startOut)
	{
		z = -8f;
		setObjType();
		// Rolls 0, 1 or 2: 0 keeps size fixed, 1 grows and drifts up, 2 shrinks and drifts down as
		// it crosses.
		gettingCloser = Util.rnd.nextInt(3);

		goingRight = Util.rnd.nextInt(2) == 1;
		stopping = Util.rnd.nextInt(2) == 1;
		// A negative ix is a wait, because compute returns early until ix reaches 0. With traffic
		// 2 the start falls in (-2, -1]. When startOut is false, π/2 is added, so a short wait or
		// none at all places the flight already mid-crossing.
		ix = - Util.rnd.nextFloat() * Preferences.mPrefTraffic*0.5f - Preferences.mPrefTraffic*0.5f;
		if (!startOut) ix += (float)(Math.PI*0.5f);
		// Per unit of dT, speed lies in [0.0002, 0.00025). Helicopters that do not stop fly 10%
		// slower.
		speed = (defSpeed + Util.rnd.nextFloat() * defSpeedVar);
		if(!stopping) speed*=0.9f;
		
		swingShift = Util.rnd.nextFloat() * (float)Math.PI;
		
		initDataLights();
	}
	
	@Override
	public void setObjType()
	{
		// With no available helicopters, t keeps its old value and no light is reconfigured.
		if (PlanesSide.availHelisCount != 0)
		{
			t = PlanesSide.availHelis[Util.rnd.nextInt(PlanesSide.availHelisCount)];
	
			// Each of the subObjCount sub-objects gets the same three lights. Positions are
			// fractions of 1024, and a t other than 0, 1 or 2 leaves the lights unchanged.
			for (int j=0; j<subObjCount; j++)
			{
				switch (t)
				{
				case 0:
			         lightCount = 3;
			         lights[j][0].type = Light.Type.STILL;
			         lights[j][0].x = 110f/1024f;
			         lights[j][0].y = 220f/1024f;
			         lights[j][0].scaleX = 0.2f;
			         lights[j][0].scaleY = 0.2f;
			         lights[j][0].setColorToRedGreen();
			         lights[j][0].ON = true;
			         lights[j][0].br = 0.6f;
		
			         lights[j][1].type = Light.Type.BLINK;
			         lights[j][1].x = 120f/1024f;
			         lights[j][1].y = 220f/1024f;
			         lights[j][1].scaleX = 0.5f;
			         lights[j][1].scaleY = 0.5f;
			         lights[j][1].setColorToWhite();
			         lights[j][1].interval = 900;
			         lights[j][1].duration = 50;
			         lights[j][1].minBr = 0.0f;
			         lights[j][1].ON = false;
					
			         lights[j][2].type = Light.Type.STILL;
			         lights[j][2].x = -290f/1024f;
			         lights[j][2].y = 334f/1024f;
			         lights[j][2].scaleX = 0.2f;
			         lights[j][2].scaleY = 0.2f;
			         lights[j][2].setColorToWhite();
			         lights[j][2].ON = true;
			         lights[j][2].br = 0.8f;
					break;
				case 1:
			         lightCount = 3;
			         lights[j][0].type = Light.Type.BLINK;
			         lights[j][0].x = 366f/1024f;
			         lights[j][0].y = 66f/1024f;
			         lights[j][0].scaleX = 0.3f;
			         lights[j][0].scaleY = 0.3f;
			         lights[j][0].setColorToRedGreen();
			         lights[j][0].interval = 600;
					 lights[j][0].duration = 300;
			         lights[j][0].ON = false;
			         lights[j][0].br = 0.6f;
		
			         lights[j][1].type = Light.Type.BLINK;
			         lights[j][1].x = -20f/1024f;
			         lights[j][1].y = 60f/1024f;
			         lights[j][1].scaleX = 0.5f;
			         lights[j][1].scaleY = 0.5f;
			         lights[j][1].setColorToWhite();
			         lights[j][1].interval = 900;
			         lights[j][1].duration = 50;
			         lights[j][1].minBr = 0.0f;
			         lights[j][1].ON = false;
					
			         lights[j][2].type = Light.Type.BLINK;
			         lights[j][2].x = -264f/1024f;
			         lights[j][2].y = 248f/1024f;
			         lights[j][2].scaleX = 0.4f;
			         lights[j][2].scaleY = 0.4f;
			         lights[j][2].setColorToWhite();
			         lights[j][2].interval = 800;
			         lights[j][2].duration = 50;
			         lights[j][2].ON = false;
			         lights[j][2].br = 0.8f;
					break;
				case 2:
			         lightCount = 3;
			         lights[j][0].type = Light.Type.STILL;
			         lights[j][0].x = 160f/1024f;
			         lights[j][0].y = 100f/1024f;
			         lights[j][0].scaleX = 0.2f;
			         lights[j][0].scaleY = 0.2f;
			         lights[j][0].setColorToRedGreen();
			         lights[j][0].ON = true;
			         lights[j][0].br = 0.8f;
		
			         lights[j][1].type = Light.Type.BLINK;
			         lights[j][1].x = -58f/1024f;
			         lights[j][1].y = 180f/1024f;
			         lights[j][1].scaleX = 0.5f;
			         lights[j][1].scaleY = 0.5f;
			         lights[j][1].setColorToRed();
			         lights[j][1].interval = 900;
			         lights[j][1].duration = 50;
			         lights[j][1].minBr = 0.0f;
			         lights[j][1].ON = false;
					
			         lights[j][2].type = Light.Type.STILL;
			         lights[j][2].x = -238f/1024f;
			         lights[j][2].y = 152f/1024f;
			         lights[j][2].scaleX = 0.2f;
			         lights[j][2].scaleY = 0.2f;
			         lights[j][2].setColorToWhite();
			         lights[j][2].ON = true;
			         lights[j][2].br = 0.8f;
					break;
				}
			}
		}
	}

	@Override
	public void adjustHeight()
	{
		int min = (int)(LWPRenderer.mHeight * 0.4f);
		int max = (int)(LWPRenderer.mHeight * 0.80f - 30f);
		// With a height of 1000, min is 400 and max is 770, so y falls in [400, 770).
		// Random.nextInt throws if max-min is not positive, which needs a height above 75.
		y = Util.rnd.nextInt(max-min)+min;
	}
	
	@Override
	public void compute(final long dT)
	{
		if (Preferences.mPrefHeliEnabled)
		{
			ix += dT*speed*Preferences.mPrefSpeed;
			// Reaching π ends the flight and starts the next one outside the screen.
			if (ix >= Math.PI) { initData(true); return; }
			else if (ix < 0) return;
			
			computeLight(dT);
			
			// With prefScale set to 0.5, the ratio is a quarter of bgScale.
			float ratio = LWPRenderer.bgScale*0.5f*prefScale;
			size = imgSize*ratio;
			yshift = -yTexShift*ratio;
			
			// alternate rotor animation frames
			frame++;
			frame %= frameChange;
			// frameChange/2 is integer 3, so frames 0-2 use tShift 0 and frames 3-6 use tShift
			// texHeliCount.
			if (frame < frameChange/2) tShift = 0; else tShift = PlanesSide.texHeliCount;
			
			float xpos;
			// ix in [0, π/2) gives sin(ix) from 0 to 1, and [π/2, π) gives 2-sin(ix) from 1 to 2.
			// Halving maps both to 0..1, so the helicopter slows to a near stop at the centre
			// (0.5) and then speeds away.
			if (stopping)
			{
				if (ix < Math.PI/2) xpos = (float)Math.sin(ix);
				else xpos = (float)(Math.sin(ix-(float)Math.PI)+2);

				float tiltshift = 0.2f;
				// The 0.2 shift brings the tilt forward. At ix=0 the angle is cos²(0.2)·(-5) ≈
				// -4.8. It falls to 0 at ix=π/2-0.2, where the second branch also starts at 0, and
				// returns to about -4.9 at ix=π.
				if (ix + tiltshift < Math.PI/2) 
				{
					angle = (float)Math.cos(ix+tiltshift);
					angle *= angle;
					angle *= tiltScale;
				}
				else 
				{
					angle = (float)Math.cos(ix-(float)Math.PI+tiltshift);
					angle *= tiltScale;
				}
			
				xpos /= 2.0f;
				
			} else
			{
				// xpos reaches 1 at ix=π/2 and 2 at ix=π, so this path leaves the right edge
				// halfway through the range.
				xpos = ix/((float)Math.PI/2);
				angle = tiltScale;
			}
			
			yshift = 0;
			if (gettingCloser != 0)
			{
				float scale;
				if (gettingCloser == 1)
				{
					scale = (0.9f+0.1f*xpos); 
					yshift = ix*25*Preferences.mPrefSize;
				}
				else 
				{
					scale = (1.1f-0.1f*xpos); 
					yshift = -ix*25*Preferences.mPrefSize;
				}
				size *= scale;
				// Applying scale twice squares it. With gettingCloser 1 and xpos 0.5, scale is
				// 0.95 and size becomes 0.9025 of its value.
				size *= scale;
			}
			// xpos 0 puts the sprite one size left of the background, and xpos 1 puts it at
			// bgSize+size, just past the right edge.
			xshift = xpos*(size*2 + LWPRenderer.bgSize) - size;
			// The random swingShift phase keeps helicopters from bobbing in step, adding ±3 on a
			// sine that runs ten times faster than ix.
			yshift += Math.sin((ix+swingShift)*10)*3;
		}
	}
}
