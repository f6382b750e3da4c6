/*
 * Robolectric tests of the settings screen. Each page is opened through the activity's
 * show-fragment extra. The checks cover which paid items are disabled when unpaid, with only the
 * share upgrade, and with the full upgrade, and that a fragment the activity never registered is
 * refused.
 */
package com.elmevik.jetfighters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	private static final String[] PAID_PLANES = {"PREF_PLANE_F117", "PREF_PLANE_F16", "PREF_PLANE_F22",
			"PREF_PLANE_JAS39", "PREF_PLANE_MIG29", "PREF_PLANE_SU27", "PREF_PLANE_EUROFIGHTER"};

	@After
	public void unpaid() {
		// The upgrade flags are static, so they are reset after each test to stop a later test
		// seeing the screen as paid.
		About.mIsUpgrade = false;
		About.mIsUpgradeViaShare = false;
	}

	/** Opens the settings screen on one of its pages, as its header does. */
	private static PreferenceFragment open(String fragment) {
		// EXTRA_SHOW_FRAGMENT makes the activity open on that page, so its first fragment is the
		// page under test.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Preferences.class)
				.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, fragment);
		Preferences activity = Robolectric.buildActivity(Preferences.class, intent).setup().get();
		return (PreferenceFragment) activity.getFragmentManager().getFragments().get(0);
	}

	private static PreferenceFragment open(Class<?> fragment) {
		return open(fragment.getName());
	}

	private static boolean enabled(PreferenceFragment fragment, String key) {
		return fragment.findPreference(key).isEnabled();
	}

	@Test
	public void pagesOpenWithThePaidItemsLocked() {
		Preferences activity = Robolectric.buildActivity(Preferences.class).setup().get();
		// Four headers, one for each page.
		assertEquals(4, activity.getListAdapter().getCount());

		PreferenceFragment planes = open(Preferences.PreferencesPlanes.class);
		// the note on the upgrade, then the eight planes
		assertEquals(9, planes.getPreferenceScreen().getPreferenceCount());
		assertTrue(enabled(planes, "PREF_PLANE_F18"));
		for (String key : PAID_PLANES) {
			assertEquals(key, false, enabled(planes, key));
		}
		PreferenceFragment helis = open(Preferences.PreferencesHeli.class);
		assertTrue(enabled(helis, "PREF_HELI_AH64"));
		assertEquals(false, enabled(helis, "PREF_HELI_UH60"));
		assertEquals(false, enabled(helis, "PREF_HELI_MI24"));
		PreferenceFragment bg = open(Preferences.PreferencesBG.class);
		assertEquals(false, enabled(bg, "PREF_HORIZON_NO"));
		assertEquals(false, enabled(bg, "PREF_BG_NO"));
		assertEquals(false, enabled(bg, "PREF_BG_HINT"));
		PreferenceFragment general = open(Preferences.PreferencesGeneral.class);
		assertEquals(15, general.getPreferenceScreen().getPreferenceCount());

		// The share upgrade alone unlocks only the MiG-29 among the paid planes.
		About.mIsUpgradeViaShare = true;
		planes = open(Preferences.PreferencesPlanes.class);
		for (String key : PAID_PLANES) {
			assertEquals(key, key.equals("PREF_PLANE_MIG29"), enabled(planes, key));
		}

		// The full upgrade drops the note, leaving the eight planes, and enables the helicopters
		// and the horizon and sky choices; PREF_BG_HINT stays disabled even so.
		About.mIsUpgrade = true;
		planes = open(Preferences.PreferencesPlanes.class);
		assertEquals(8, planes.getPreferenceScreen().getPreferenceCount());
		for (String key : PAID_PLANES) {
			assertTrue(key, enabled(planes, key));
		}
		helis = open(Preferences.PreferencesHeli.class);
		assertTrue(enabled(helis, "PREF_HELI_UH60") && enabled(helis, "PREF_HELI_MI24"));
		bg = open(Preferences.PreferencesBG.class);
		assertTrue(enabled(bg, "PREF_HORIZON_NO") && enabled(bg, "PREF_BG_NO"));
		assertEquals(false, enabled(bg, "PREF_BG_HINT"));
	}

	@Test
	public void refusesAFragmentItWasNotGiven() {
		// PreferenceFragment was never registered with addToValidFragmentNames, so isValidFragment
		// rejects it and the activity throws.
		assertThrows(IllegalArgumentException.class, () -> open(PreferenceFragment.class));
	}
}
