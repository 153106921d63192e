package unnamed;

/**
 * Shared interpolators of the panel's animations.
 */
public final class Interpolators {
    public static final EaseInterpolator standard = new EaseInterpolator(0.4f, 0.0f, 0.2f, 1.0f);

    private Interpolators() {
    }
}
