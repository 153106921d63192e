package unnamed;

import android.content.Context;

/**
 * Hands out the app's PreferenceStore.
 */
public final class PrefsProvider {
    private PrefsProvider() {
    }

    public static PreferenceStore get(Context context) {
        return new SharedPrefs(context);
    }
}
