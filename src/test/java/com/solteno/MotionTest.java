package com.solteno;

import static org.junit.Assert.assertEquals;

import android.view.animation.PathInterpolator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.FlingAnimator;
import unnamed.Interpolators;

/**
 * The curves behind the panel's motion: the easing of its controls and the spring of a swipe.
 */
@RunWith(RobolectricTestRunner.class)
public class MotionTest {
    @Test
    public void easingFollowsItsBezierCurve() {
        PathInterpolator reference = new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f);
        for (float x = 0f; x <= 1f; x += 0.125f) {
            assertEquals(reference.getInterpolation(x), Interpolators.standard.getInterpolation(x), 0.01f);
        }
    }

    @Test
    public void springStartsAtItsOffsetAndVelocityAndSettles() {
        float dt = 0.0001f;
        // Under-damped, as the panel's springs are, and critically damped.
        for (float damping : new float[]{0.6f, 1f}) {
            assertEquals(-300f, FlingAnimator.offset(0f, -300f, 500f, damping, 200f), 0.01f);
            assertEquals(500f, (FlingAnimator.offset(dt, -300f, 500f, damping, 200f)
                    - FlingAnimator.offset(-dt, -300f, 500f, damping, 200f)) / (2 * dt), 1f);
            assertEquals(0f, FlingAnimator.offset(3f, -300f, 500f, damping, 200f), 0.5f);
        }
    }
}
