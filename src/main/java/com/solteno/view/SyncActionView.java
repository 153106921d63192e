package com.solteno.view;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.solteno.controlcenter.R;

/**
 * The sync toggle: shows the master sync setting; {@link #applyRunnable} writes {@link #state} to it.
 */
public class SyncActionView extends AppCompatImageView {
    public boolean state;
    public TransitionDrawable transition;
    public final Runnable applyRunnable = new Runnable() {
        @Override
        public void run() {
            ContentResolver.setMasterSyncAutomatically(state);
        }
    };

    public SyncActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        state = ContentResolver.getMasterSyncAutomatically();
        transition = new TransitionDrawable(new Drawable[]{
                context.getDrawable(R.drawable.ic_sync_off), context.getDrawable(R.drawable.ic_sync_on)});
        setImageDrawable(transition);
        if (state) {
            transition.startTransition(0);
        }
    }

    public boolean getState() {
        return state;
    }
}
