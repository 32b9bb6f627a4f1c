package app.quarirel.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app's settings as strings in SharedPreferences; a key never written reads as "".
 */
public class SettingsStore {
    private final SharedPreferences preferences;

    public SettingsStore(Context context) {
        this.preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public String get(String key) {
        // A key never written reads as "", so a caller that parses it to an int must check for
        // empty first.
        return this.preferences.getString(key, "");
    }

    public void put(String key, String value) {
        // apply() writes in the background, but the next get sees the new value at once.
        this.preferences.edit().putString(key, value).apply();
    }
}
