/*
 * Loads five enter animations once, at construction, into public fields for other code to start;
 * only the fade is started here. animationType starts at 3 and changes only through its setter.
 * The fade runs only when the layout switches to VISIBLE from hidden or gone under type 4.
 */
package com.solteno.customui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solteno.controlcenter.R;

/**
 * The panel's main layout. It holds one enter animation for each panel position (0 top, 1 left,
 * 2 right, 3 bottom, 4 fade); shown again under type 4, it fades in.
 */
public class ConstraintLayoutAnimation extends ConstraintLayout {
    public int animationType = 3;
    public Animation slideUpAnimation;
    public Animation slideLeftOutAnimation;
    public Animation slideRightOutAnimation;
    public Animation slideDownAnimation;
    public Animation fadeOutAnimation;

    public ConstraintLayoutAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        slideUpAnimation = AnimationUtils.loadAnimation(context, R.anim.control_view_enter_top);
        slideLeftOutAnimation = AnimationUtils.loadAnimation(context, R.anim.control_view_enter_left);
        slideRightOutAnimation = AnimationUtils.loadAnimation(context, R.anim.control_view_enter_right);
        slideDownAnimation = AnimationUtils.loadAnimation(context, R.anim.control_view_enter_bottom);
        fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in_0);
    }

    public void setAnimationType(int type) {
        this.animationType = type;
    }

    @Override
    public void setVisibility(int visibility) {
        // Read before super.setVisibility changes it, so calling VISIBLE on an already visible
        // layout starts nothing.
        boolean show = visibility == VISIBLE && getVisibility() != VISIBLE;
        super.setVisibility(visibility);
        if (show && animationType == 4) {
            startAnimation(fadeOutAnimation);
        }
    }
}
