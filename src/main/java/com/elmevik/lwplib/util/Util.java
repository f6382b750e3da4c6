/*
 * One shared random source, which tests swap for a seeded one.
 */
package com.elmevik.lwplib.util;

import java.util.Random;

public class Util {
	public static Random rnd = new Random();
}
