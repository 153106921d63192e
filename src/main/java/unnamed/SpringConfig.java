package unnamed;

/**
 * Damping ratio and stiffness of a spring.
 */
public final class SpringConfig {
    public float damping = 0.5f;
    public float stiffness = 1500f;

    public void setDamping(float damping) {
        this.damping = damping;
    }

    public void setStiffness(float stiffness) {
        this.stiffness = stiffness;
    }
}
