package com.solteno.view;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.util.AttributeSet;

import com.solteno.controlcenter.R;

/**
 * The Bluetooth toggle: shows the adapter's state; {@link #applyRunnable} switches the adapter to {@link #state}.
 */
public class BluetoothActionView extends TransitionActionView {
    private final BluetoothAdapter adapter;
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
        this(context, attrs, ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter());
    }

    private BluetoothActionView(Context context, AttributeSet attrs, BluetoothAdapter adapter) {
        super(context, attrs, R.drawable.ic_bluetooth_off, R.drawable.ic_bluetooth_on, adapter != null && adapter.isEnabled());
        this.adapter = adapter;
    }
}
