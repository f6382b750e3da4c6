/*
 * Holds the wallpaper settings in static fields that the scene reads directly, and builds the
 * settings screens. init stores each screen's XML defaults, loads the values and registers a
 * listener. Any later change reruns load, which refreshes the fields, rebuilds the plane and
 * helicopter lists and restarts the planes. The activity admits the fragment classes listed in
 * preferencesClasses, and each fragment marks paid entries against the upgrade flags in About.
 */
package com.elmevik.jetfighters;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.elmevik.lwplib.preferences.BasePreferenceFragment;
import com.elmevik.lwplib.preferences.BasePreferences;
import com.elmevik.lwplib.preferences.Prefs;

import java.util.HashMap;
import java.util.List;

public class Preferences extends BasePreferences {

    /**
     * For each field that load reads, its initializer is the fallback used while the key has
     * nothing stored.
     */
    public static boolean mPrefMoveSensitive = true;
    public static int mPrefHorizonNo = 3;
    public static int mPrefBGNo = 0;
    public static int mPrefBGCycle = 0;
    public static boolean mPrefBGDynamic = false;
    public static boolean[] mPrefBg = new boolean[5];
    /**
     * Index i matches plane texture i, so updatePlanes can read all texCount entries.
     */
    public static boolean[] mPrefPlane = new boolean[PlanesSide.texCount];
    public static boolean[] mPrefHeli = new boolean[PlanesSide.texHeliCount];
    public static float mPrefGroundHeightPortrait = 0f;
    public static float mPrefGroundHeightHorizontal = 0f;
    public static boolean mPrefTaxiNearEnabled = true;
    public static boolean mPrefTaxiFarEnabled = true;
    public static boolean mPrefTakeOffEnabled = true;
    public static boolean mPrefFlyingEnabled = true;
    public static boolean mPrefHeliEnabled = true;

    public static boolean mPrefNavLights = true;
    public static boolean mPrefSmoke = true;

    public static int mPrefAfterburnerTakeoff = 1;
    public static int mPrefAfterburnerFlight = 1;

    public static float mPrefSpeed = 1f;
    public static float mPrefSize = 1f;
    /**
     * Traffic scales the off-screen waits: at 4 the flying formation waits 8 to 16 units of ix,
     * the take-off 12 to 20.
     */
    public static float mPrefTraffic = 4f;
    public static boolean mPrefDebug = false;

    /**
     * Maps each fragment class name to its XML screen: onCreate uses the keys as allowed fragment
     * names, and the fragments look up their own XML by class name.
     */
    public static HashMap<String, Integer> preferencesClasses = new HashMap<>();

    static {
        preferencesClasses.put(PreferencesPlanes.class.getName(), R.xml.preferences_planes);
        preferencesClasses.put(PreferencesHeli.class.getName(), R.xml.preferences_heli);
        preferencesClasses.put(PreferencesBG.class.getName(), R.xml.preferences_bg);
        preferencesClasses.put(PreferencesGeneral.class.getName(), R.xml.preferences_general);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The names are registered before super.onCreate runs.
        for (String fragmentName : preferencesClasses.keySet()) {
            addToValidFragmentNames(fragmentName);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Held here because SharedPreferences keeps its listeners only weakly.
     */
    private static final SharedPreferences.OnSharedPreferenceChangeListener listener = (prefs, key) -> load();

    public static void init(Context context) {
        Prefs.init(context);
        // Stores each screen's defaults where nothing is stored yet.
        for (int xml : preferencesClasses.values()) {
            PreferenceManager.setDefaultValues(context, xml, true);
        }
        // load runs once before the listener is registered, so the first values do not wait for a
        // change event.
        load();
        Prefs.mPrefs.registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Reads every stored setting into its field and passes it on to the running scene.
     */
    static void load() {
        // Key order must follow the PLANE_* indices, F18 at 0 to EUROFIGHTER at 7, since key i
        // fills mPrefPlane[i]; a ninth key would overrun the array.
        int[] planeKeys = {R.string.PREF_PLANE_F18, R.string.PREF_PLANE_F117, R.string.PREF_PLANE_F16,
                R.string.PREF_PLANE_F22, R.string.PREF_PLANE_JAS39, R.string.PREF_PLANE_MIG29,
                R.string.PREF_PLANE_SU27, R.string.PREF_PLANE_EUROFIGHTER};
        for (int i = 0; i < planeKeys.length; i++) {
            // Each read falls back to the field's current value, so a missing key leaves the field
            // unchanged.
            mPrefPlane[i] = Prefs.getBoolean(planeKeys[i], mPrefPlane[i]);
        }
        // The order matches HELI_AH64, HELI_UH60 and HELI_MI24, so key i fills mPrefHeli[i].
        int[] heliKeys = {R.string.PREF_HELI_AH64, R.string.PREF_HELI_UH60, R.string.PREF_HELI_MI24};
        for (int i = 0; i < heliKeys.length; i++) {
            mPrefHeli[i] = Prefs.getBoolean(heliKeys[i], mPrefHeli[i]);
        }
        mPrefHorizonNo = Prefs.getInt(R.string.PREF_HORIZON_NO, mPrefHorizonNo);
        mPrefBGNo = Prefs.getInt(R.string.PREF_BG_NO, mPrefBGNo);
        mPrefTaxiNearEnabled = Prefs.getBoolean(R.string.PREF_TAXI_NEAR_ENABLED, mPrefTaxiNearEnabled);
        mPrefTaxiFarEnabled = Prefs.getBoolean(R.string.PREF_TAXI_FAR_ENABLED, mPrefTaxiFarEnabled);
        mPrefTakeOffEnabled = Prefs.getBoolean(R.string.PREF_TAKE_OFF_ENABLED, mPrefTakeOffEnabled);
        mPrefFlyingEnabled = Prefs.getBoolean(R.string.PREF_FLYING_ENABLED, mPrefFlyingEnabled);
        mPrefHeliEnabled = Prefs.getBoolean(R.string.PREF_HELI_ENABLED, mPrefHeliEnabled);
        mPrefNavLights = Prefs.getBoolean(R.string.PREF_NAV_LIGHTS, mPrefNavLights);
        mPrefSmoke = Prefs.getBoolean(R.string.PREF_SMOKE, mPrefSmoke);
        mPrefMoveSensitive = Prefs.getBoolean(R.string.PREF_MOVE_SENSITIVE, mPrefMoveSensitive);
        mPrefSpeed = Prefs.getFloat(R.string.PREF_SPEED, mPrefSpeed);
        mPrefSize = Prefs.getFloat(R.string.PREF_SIZE, mPrefSize);
        mPrefTraffic = Prefs.getFloat(R.string.PREF_TRAFFIC, mPrefTraffic);
        mPrefAfterburnerTakeoff = Prefs.getInt(R.string.PREF_AFTERBURNER_TAKEOFF, mPrefAfterburnerTakeoff);
        mPrefAfterburnerFlight = Prefs.getInt(R.string.PREF_AFTERBURNER_FLIGHT, mPrefAfterburnerFlight);
        // Track.trackHeight takes these at the next surface change.
        mPrefGroundHeightPortrait = Prefs.getFloat(R.string.PREF_GROUND_HEIGHT_PORTRAIT, mPrefGroundHeightPortrait);
        mPrefGroundHeightHorizontal = Prefs.getFloat(R.string.PREF_GROUND_HEIGHT_HORIZONTAL, mPrefGroundHeightHorizontal);

        // Any single change lands here, so every change also restarts all five objects through
        // initData(false) once the renderer has its planes and they are initialized.
        PlanesSide.updateObjs();
        if (LWPRenderer.planes != null) {
            LWPRenderer.planes.initData();
        }
        // Before Horizon is initialized, only mPrefHorizonNo changes.
        if (Horizon.initialized) {
            Horizon.setBg(mPrefHorizonNo);
        }
    }

    @Override
    public void onBuildHeaders(List<PreferenceActivity.Header> target) {
        loadHeadersFromResource(R.xml.preferences_headers, target);
    }

    public static class PreferencesPlanes extends BasePreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addUnlockHeader(About.mIsUpgrade);
            addPreferencesFromResource(preferencesClasses.get(getClass().getName()));
            // F18 is not passed to unlockSkuKey; MIG29 is passed the share flag as well as the
            // upgrade flag.
            unlockSkuKey(About.mIsUpgrade, R.string.PREF_PLANE_F117);
            unlockSkuKey(About.mIsUpgrade, R.string.PREF_PLANE_F22);
            unlockSkuKey(About.mIsUpgrade, R.string.PREF_PLANE_F16);
            unlockSkuKey(About.mIsUpgrade, R.string.PREF_PLANE_JAS39);
            unlockSkuKey(About.mIsUpgrade || About.mIsUpgradeViaShare, R.string.PREF_PLANE_MIG29);
            unlockSkuKey(About.mIsUpgrade, R.string.PREF_PLANE_SU27);
            unlockSkuKey(About.mIsUpgrade, R.string.PREF_PLANE_EUROFIGHTER);

        }
    }

    public static class PreferencesHeli extends BasePreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addUnlockHeader(About.mIsUpgrade);
            addPreferencesFromResource(preferencesClasses.get(getClass().getName()));
            // AH64 is not passed to unlockSkuKey, unlike the other two helicopters.
            unlockSkuKey(About.mIsUpgrade, R.string.PREF_HELI_UH60);
            unlockSkuKey(About.mIsUpgrade, R.string.PREF_HELI_MI24);
        }
    }

    public static class PreferencesBG extends BasePreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addUnlockHeader(About.mIsUpgrade);
            addPreferencesFromResource(preferencesClasses.get(getClass().getName()));
            // Here whole categories are tied to the upgrade flag, and the hint key goes to
            // lockSkuKey instead.
            unlockSkuKey(About.mIsUpgrade, R.string.PREF_CATEGORY_HORIZON);
            unlockSkuKey(About.mIsUpgrade, R.string.PREF_CATEGORY_SKY);
            lockSkuKey(R.string.PREF_BG_HINT);
        }

    }

    public static class PreferencesGeneral extends BasePreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // This screen loads its XML by id rather than through preferencesClasses and adds no
            // unlock header, so changing its map entry alone does not change what it shows.
            addPreferencesFromResource(R.xml.preferences_general);
        }
    }
}
