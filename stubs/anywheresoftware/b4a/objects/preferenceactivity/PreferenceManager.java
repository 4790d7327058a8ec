// Stand-in for the B4A runtime (anywheresoftware.b4a.objects.preferenceactivity.PreferenceManager), not the original:
// over the app's default shared preferences.
package anywheresoftware.b4a.objects.preferenceactivity;

import android.content.Context;
import android.content.SharedPreferences;

import anywheresoftware.b4a.BA;

/**
 * Reads the app's default shared preferences on each call; a missing key gives "" or false, and
 * writes commit synchronously.
 */
public class PreferenceManager {
    private SharedPreferences preferences() {
        return BA.applicationContext.getSharedPreferences(BA.applicationContext.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public String GetString(String key) {
        return preferences().getString(key, "");
    }

    public boolean GetBoolean(String key) {
        return preferences().getBoolean(key, false);
    }

    public void SetString(String key, String value) {
        preferences().edit().putString(key, value).commit();
    }

    public void SetBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).commit();
    }
}
