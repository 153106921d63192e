/*
 * Implements PreferenceStore over the SharedPreferences file named after the package plus
 * "_preferences". The first registered listener hooks this object into SharedPreferences. From
 * then on, each change fans out to every listener, and a null key is reported as a reload. The
 * typed getters read straight from the file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * PreferenceStore backed by the app's default SharedPreferences file.
 */
public final class SharedPrefs implements PreferenceStore, SharedPreferences.OnSharedPreferenceChangeListener {
    public final SharedPreferences prefs;
    /**
     * Copy-on-write lets a listener be added during dispatch without a concurrent-modification
     * error.
     */
    private final List<PreferenceChangeListener> listeners = new CopyOnWriteArrayList<>();

    public SharedPrefs(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    @Override
    public void registerListener(PreferenceChangeListener listener) {
        if (listeners.isEmpty()) {
            // Only a store that has listeners hears about changes; readers stay unregistered.
            prefs.registerOnSharedPreferenceChangeListener(this);
        }
        // A listener registered twice is still called only once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        for (PreferenceChangeListener listener : listeners) {
            // SharedPreferences passes a null key when the file is cleared on newer Android
            // versions, so listeners reload everything instead of one key.
            if (key == null) {
                listener.onPreferencesReloaded();
            } else {
                listener.onPreferenceChanged(key);
            }
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }
}
