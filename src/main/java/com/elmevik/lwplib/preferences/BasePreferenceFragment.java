/*
 * Helpers for settings pages whose paid items stay locked until the upgrade. addUnlockHeader puts
 * a note on a fresh screen that later preferences join, and lockSkuKey disables one preference by
 * its key's string id.
 */
package com.elmevik.lwplib.preferences;

import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

public class BasePreferenceFragment extends PreferenceFragment {

    /**
     * Call before addPreferencesFromResource, which then adds into the same screen.
     */
    protected void addUnlockHeader(boolean unlocked) {
        // When unlocked, no screen is set, so addPreferencesFromResource makes its own without the
        // note.
        if (unlocked) return;
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
        Preference note = new Preference(getActivity());
        note.setTitle("Locked items come with the upgrade");
        screen.addPreference(note);
        setPreferenceScreen(screen);
    }

    protected void unlockSkuKey(boolean unlocked, int keyResId) {
        if (!unlocked) lockSkuKey(keyResId);
    }

    protected void lockSkuKey(int keyResId) {
        // Call after the preferences are added: the key must name one already on the screen.
        findPreference(getString(keyResId)).setEnabled(false);
    }
}
