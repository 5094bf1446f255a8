/*
 * Wraps a private SharedPreferences file named after the package plus _preferences, the same name
 * Android uses for default shared preferences. Every write is applied in the background with
 * apply.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Objects;

public class PreferencesStore {

    public SharedPreferences preferences;

    public PreferencesStore(Context ctx) {
        preferences = ctx.getSharedPreferences(ctx.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void saveString(String key, String value) {
        // A null value throws here.
        preferences.edit().putString(key, Objects.requireNonNull(value)).apply();
    }

    public void clear(){
        preferences.edit().clear().apply();
    }
}
