package com.elmevik.jetfighters;

/**
 * The purchase state that Preferences reads. No purchase or share flow is part of this build, so
 * nothing sets these flags: the app stays unpaid and the paid items stay locked.
 */
public class About {
	public static boolean mIsUpgrade = false;
	public static boolean mIsUpgradeViaShare = false;
}
