/*
 * Resolves a color resource id to its ARGB value through the context's theme.
 */
package unnamed;

import android.content.Context;

public final class ColorResolver {
    private ColorResolver() {
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
