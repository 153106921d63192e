package com.solteno.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Base of the Wi-Fi, Bluetooth and sync toggles: {@link #state} and its art, a transition from the
 * off image to the on image.
 */
public class TransitionActionView extends AppCompatImageView {
    public boolean state;
    public final TransitionDrawable transition;

    public TransitionActionView(Context context, AttributeSet attrs, int offArt, int onArt, boolean state) {
        super(context, attrs);
        this.state = state;
        transition = new TransitionDrawable(new Drawable[]{context.getDrawable(offArt), context.getDrawable(onArt)});
        setImageDrawable(transition);
        if (state) {
            transition.startTransition(0);
        }
    }

    public boolean getState() {
        return state;
    }
}
