package com.solteno.view;

import android.content.ContentResolver;
import android.content.Context;
import android.util.AttributeSet;

import com.solteno.controlcenter.R;

/**
 * The sync toggle: shows the master sync setting; {@link #applyRunnable} writes {@link #state} to it.
 */
public class SyncActionView extends TransitionActionView {
    public final Runnable applyRunnable = new Runnable() {
        @Override
        public void run() {
            ContentResolver.setMasterSyncAutomatically(state);
        }
    };

    public SyncActionView(Context context, AttributeSet attrs) {
        super(context, attrs, R.drawable.ic_sync_off, R.drawable.ic_sync_on, ContentResolver.getMasterSyncAutomatically());
    }
}
