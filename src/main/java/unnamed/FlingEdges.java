package unnamed;

/**
 * The axis a FlingAnimator moves its view on: START for x, END for y.
 */
public enum FlingEdges {
    START,
    END
}
