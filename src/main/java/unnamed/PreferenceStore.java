package unnamed;

/**
 * The app's settings store. Listeners hear about each changed key.
 */
public interface PreferenceStore {
    void registerListener(PreferenceChangeListener listener);

    interface PreferenceChangeListener {
        void onPreferenceChanged(String key);

        default void onPreferencesReloaded() {
        }
    }
}
