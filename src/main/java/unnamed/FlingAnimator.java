package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Springs a view from start to end on one axis (START: x, END: y), starting at a given velocity in
 * pixels per second, with the damping ratio and stiffness of its SpringConfig (unit mass).
 */
public final class FlingAnimator {
    public final View view;
    public final FlingEdges edge;
    public SpringConfig spring = new SpringConfig();
    public float velocity;
    public float start;
    public float end;

    public FlingAnimator(View view, FlingEdges edge, float end) {
        this.view = view;
        this.edge = edge;
        this.end = end;
    }

    public void setStart(float start) {
        this.start = start;
    }

    public void setEnd(float end) {
        this.end = end;
    }

    /**
     * The offset from end after t seconds, for a spring let go at offset x0 with velocity v0.
     */
    public static float offset(float t, float x0, float v0, float damping, float stiffness) {
        double omega = Math.sqrt(stiffness);
        if (damping >= 1f) {
            return (float) ((x0 + (v0 + omega * x0) * t) * Math.exp(-omega * t));
        }
        double decay = damping * omega;
        double omegaD = omega * Math.sqrt(1 - damping * damping);
        return (float) (Math.exp(-decay * t)
                * (x0 * Math.cos(omegaD * t) + (v0 + decay * x0) / omegaD * Math.sin(omegaD * t)));
    }

    private void place(float value) {
        if (edge == FlingEdges.START) {
            view.setX(value);
        } else {
            view.setY(value);
        }
    }

    public void start() {
        final float x0 = start - end;
        final float damping = spring.damping;
        final float stiffness = spring.stiffness;
        // The spring has settled once its envelope is under half a pixel.
        double decay = Math.min(damping, 1f) * Math.sqrt(stiffness);
        double amplitude = Math.abs(x0) + Math.abs(velocity) / Math.sqrt(stiffness) + 1;
        long duration = (long) (1000 * Math.log(amplitude / 0.5) / decay);
        place(start);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(duration, 1));
        animator.setInterpolator(null);
        animator.addUpdateListener(a -> place(a.getAnimatedFraction() >= 1f ? end
                : end + offset(a.getAnimatedFraction() * duration / 1000f, x0, velocity, damping, stiffness)));
        animator.start();
    }
}
