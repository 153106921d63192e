package com.solteno.customui;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.view.animation.Transformation;

import unnamed.AnimationCallbacks;
import unnamed.LegacyPathInterpolator;

public class ConstraintLayoutCollapseExpand extends ConstraintLayout {

    private String tag = "LayoutCollapseExpand";
    private Vibrator vibrator;
    private AnimationCallbacks.OnFinishedListener onFinishedExpandListener;

    public ConstraintLayoutCollapseExpand(Context context) {
        super(context);
        initVibrator(context);
    }

    public ConstraintLayoutCollapseExpand(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVibrator(context);
    }

    public ConstraintLayoutCollapseExpand(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVibrator(context);
    }

    private void initVibrator(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public final void animateToggle() {
        // Direction comes from current visibility: only GONE expands, so both VISIBLE and
        // INVISIBLE collapse.
        final boolean expanding = getVisibility() == View.GONE;

        Interpolator interpolator;
        // PathInterpolator exists only from API 21; older devices use LegacyPathInterpolator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            interpolator = new PathInterpolator(0.8f, 0.0f, 0.18f, 1.0f);
        } else {
            interpolator = new LegacyPathInterpolator();
        }

        // Get the width specification. This is the width of the parent.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(((View) getParent()).getWidth(), View.MeasureSpec.EXACTLY);

        // Get the height specification by indicating the height is undefined.
        // By this we're signaling that we're measuring the object without many restrictions.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        // Measures with the parent's exact width and unbounded height to get the full content
        // height before the view is shown. This requires the parent to be a View that has already
        // been laid out.
        measure(widthSpec, heightSpec);

        // Store the measured height
        final int viewHeight = getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            protected final void applyTransformation(float interpolatedTime,
                    Transformation transformation) {
                // Each expand frame sets height 1 and VISIBLE, then overwrites the height, so the
                // view never appears at full size before the frame's height is applied.
                if (expanding) {
                    // Expand the view
                    getLayoutParams().height = 1;
                    setVisibility(View.VISIBLE);

                    String logTag = tag;
                    if (onFinishedExpandListener != null) {
                        AnimationCallbacks.OnFinishedListener listener = onFinishedExpandListener;
                    }

                    // The final frame restores WRAP_CONTENT so later content changes resize the
                    // view normally.
                    if (interpolatedTime == 1.0f) {
                        // Resize back to the original bounds
                        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                    } else {
                        // Calculate the new view height
                        int calculatedHeight = (int) (viewHeight * interpolatedTime);
                        // Height grows with eased time and is truncated, e.g. viewHeight 400 at
                        // 0.5 gives 200.
                        getLayoutParams().height = calculatedHeight;
                    }

                    // Force a relayout of the view
                    requestLayout();
                } else {
                    // Collapse the view
                    if (interpolatedTime == 1.0f) {
                        // Gone the view after animation finish
                        setVisibility(View.GONE);

                        String logTag = tag;
                        if (onFinishedExpandListener != null) {
                            AnimationCallbacks.OnFinishedListener listener = onFinishedExpandListener;
                        }
                    } else {
                        // Calculate the new view height
                        int calculatedHeight = viewHeight - (int) (viewHeight * interpolatedTime);
                        // Shrinks from the start height, e.g. 400 - (int)(400 * 0.25) = 300. The
                        // final frame hides the view instead.
                        getLayoutParams().height = calculatedHeight;

                        // Force a relayout of the view
                        requestLayout();
                    }
                }
            }

            @Override
            public final boolean willChangeBounds() {
                // Tells the animation framework that this animation resizes the view.
                return true;
            }
        };

        // Set interpolator for animation
        animation.setInterpolator(interpolator);

        // Animation duration in milliseconds
        int duration = 300;
        animation.setDuration(duration);
        startAnimation(animation);
    }

    /**
     * set on listener Collapse Expand
     * @param onListener listener to store
     */
    public void setOnFinishedExpandListener(AnimationCallbacks.OnFinishedListener onListener) {
        this.onFinishedExpandListener = onListener;
    }

}
