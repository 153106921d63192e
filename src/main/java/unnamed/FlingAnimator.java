package unnamed;

import android.view.View;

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

    public void start() {
    }
}
