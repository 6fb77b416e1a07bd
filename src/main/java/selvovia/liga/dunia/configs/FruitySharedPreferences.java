/*
 * Wraps one private SharedPreferences file with typed get and put methods. Missing keys read as
 * "", 0 or false, and callers rely on these defaults; every put commits at once, writing before it
 * returns.
 */
package selvovia.liga.dunia.configs;

import android.content.Context;
import android.content.SharedPreferences;

public class FruitySharedPreferences {
    private static final String PREFS_NAME = "liga_dunia_prefs";
    private static FruitySharedPreferences instance;

    private SharedPreferences mPrefs;

    public FruitySharedPreferences(Context context) {
        // The application context keeps this object from holding on to an Activity.
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Lazily builds one shared instance; objects made with the public constructor read the same
     * file.
     */
    public static FruitySharedPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new FruitySharedPreferences(context);
        }
        return instance;
    }

    public String getStringValue(String key) {
        return mPrefs.getString(key, "");
    }

    public void putStringValue(String key, String value) {
        mPrefs.edit().putString(key, value).commit();
    }

    public int getIntValue(String key) {
        return mPrefs.getInt(key, 0);
    }

    public void putIntValue(String key, int value) {
        mPrefs.edit().putInt(key, value).commit();
    }

    public boolean getBooleanValue(String key) {
        return mPrefs.getBoolean(key, false);
    }

    public void putBooleanValue(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).commit();
    }
}
