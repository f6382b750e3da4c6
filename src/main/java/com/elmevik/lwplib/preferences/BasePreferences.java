/*
 * A settings activity that opens only fragments whose class names a subclass registered through
 * addToValidFragmentNames; isValidFragment refuses every other name.
 */
package com.elmevik.lwplib.preferences;

import android.preference.PreferenceActivity;

import java.util.HashSet;
import java.util.Set;

public class BasePreferences extends PreferenceActivity {

    private final Set<String> validFragmentNames = new HashSet<>();

    protected void addToValidFragmentNames(String name) {
        validFragmentNames.add(name);
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        return validFragmentNames.contains(fragmentName);
    }
}
