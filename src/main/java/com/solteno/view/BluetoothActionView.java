package com.solteno.view;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.solteno.controlcenter.R;

/**
 * The Bluetooth toggle: shows the adapter's state; {@link #applyRunnable} switches the adapter to {@link #state}.
 */
public class BluetoothActionView extends AppCompatImageView {
    private final BluetoothAdapter adapter;
    public boolean state;
    public TransitionDrawable transition;
    public final Runnable applyRunnable = new Runnable() {
        @Override
        public void run() {
            if (adapter == null) {
                return;
            }
            try {
                if (state) {
                    adapter.enable();
                } else {
                    adapter.disable();
                }
            } catch (SecurityException ignore) {
                // From API 31 this needs BLUETOOTH_CONNECT, which the user may not have granted.
            }
        }
    };

    public BluetoothActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        state = adapter != null && adapter.isEnabled();
        transition = new TransitionDrawable(new Drawable[]{
                context.getDrawable(R.drawable.ic_bluetooth_off), context.getDrawable(R.drawable.ic_bluetooth_on)});
        setImageDrawable(transition);
        if (state) {
            transition.startTransition(0);
        }
    }

    public boolean getState() {
        return state;
    }
}
