package com.elmevik.jetfighters;

public class Track {
	/**
	 * The ground line in pixels from the bottom of the screen.
	 */
	public static float trackHeight;
}
