/*
 * Pairs a screen-off intent filter with an inner BroadcastReceiver that forwards the event to the
 * listener field. Receiver is an inner class, so it reads whichever listener is current when the
 * broadcast arrives. This class itself never registers the receiver.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Holds the screen-off receiver that the panel registers while it is attached.
 */
public final class ScreenReceiverManager {
    public final Context context;
    public final IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
    public ScreenStateListener listener;
    public Receiver receiver;

    public ScreenReceiverManager(Context context) {
        this.context = context;
    }

    public final class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent, a missing listener or any other action is ignored.
            if (listener != null && intent != null && Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                listener.onScreenOff();
            }
        }
    }
}
