/*
 * Checks each quick toggle by clicking the live panel view and reading the shadowed system state
 * afterwards. A toggle's toast appears at once. The Wi-Fi test shows the radio keeping its old
 * state until the main looper is advanced. The Wi-Fi, Bluetooth and sync tests read the new state
 * only after 300 ms. When a permission is missing, a click starts a settings or permission
 * activity and collapses the service instead of writing. Each such start is read back from the
 * shadow application.
 */
package com.solteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import com.solteno.activity.RequestPermissionActivity;
import com.solteno.customui.ControlCenterView;
import com.solteno.service.ControlCenterService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The quick toggles, the timeout chooser and RequestPermissionActivity, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class TogglesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    private void assertMessage(ControlCenterView v, String text) {
        // The latest toast must be the view's own Toast object. Its text is read from the view's
        // text field, not from the toast.
        assertSame(v.toast, ShadowToast.getLatestToast());
        assertEquals(text, v.toastText.getText().toString());
    }

    private static void idleFor(long ms) {
        // Advances the paused main looper's clock, running anything posted with a delay of up to
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void denyWriteSettings() {
        // Called part way through a test, so the panel already built meets the denied path on its
        // next click.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
    }

    private Intent nextStarted() {
        // Returns null once every start has been read.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void wifiTogglesAfterLastTap() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        ControlCenterView v = AppStart.panel(AppStart.start());
        // Before any click, the button shows the very transition object the view holds.
        assertSame(v.wifiAction.transition, v.wifiAction.getDrawable());
        v.wifiAction.performClick();
        assertMessage(v, "Wi-Fi off");
        // Still enabled straight after the click: the radio change waits for the looper.
        assertTrue(wifi.isWifiEnabled());
        // 300 ms of looper time lets the pending toggle run.
        idleFor(300);
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void bluetoothToggleReachesAdapter() {
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        ControlCenterView v = AppStart.panel(AppStart.start());
        v.bluetoothAction.performClick();
        assertMessage(v, "Bluetooth off");
        idleFor(300);
        assertFalse(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().isEnabled());
    }

    @Test
    public void syncToggleReachesMasterSync() {
        ContentResolver.setMasterSyncAutomatically(true);
        ControlCenterView v = AppStart.panel(AppStart.start());
        v.syncAction.performClick();
        assertMessage(v, "Sync off");
        idleFor(300);
        assertFalse(ContentResolver.getMasterSyncAutomatically());
    }

    @Test
    public void rotateWritesSettingOrAsksPermission() throws Exception {
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 1);
        ControlCenterService s = AppStart.start();
        ControlCenterView v = AppStart.panel(s);
        v.rotateAction.performClick();
        assertMessage(v, "Auto-rotate off");
        // Unlike the radios, the setting flips from 1 to 0 at once, with no looper advance.
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION));

        denyWriteSettings();
        v.rotateAction.performClick();
        // Denied, the second click leaves 0 in place and starts the permission screen instead.
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION));
        Intent started = nextStarted();
        assertEquals(RequestPermissionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("EXTRA_SETTINGS_PERMISSION", started.getAction());
        assertFalse(s.expanded);
    }

    @Test
    public void doNotDisturbNeedsPolicyAccess() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationPolicyAccessGranted(true);
        nm.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY);
        ControlCenterService s = AppStart.start();
        ControlCenterView v = AppStart.panel(s);
        v.silentAction.performClick();
        assertMessage(v, "Do Not Disturb off");
        // Priority counts as on, so the click sets the filter to ALL.
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALL, nm.getCurrentInterruptionFilter());

        shadowOf(nm).setNotificationPolicyAccessGranted(false);
        v.silentAction.performClick();
        // Without policy access, the click opens the system access screen rather than changing the
        // filter.
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, nextStarted().getAction());
        assertFalse(s.expanded);
    }

    @Test
    public void airplaneOpensSettingsAndCloses() {
        ControlCenterService s = AppStart.start();
        // The click opens the system airplane screen and never sets the mode itself.
        AppStart.panel(s).airplaneAction.performClick();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, nextStarted().getAction());
        assertFalse(s.expanded);
    }

    @Test
    public void timeoutChoiceIsWritten() throws Exception {
        ControlCenterService s = AppStart.start();
        ControlCenterView v = AppStart.panel(s);
        v.timeOutAction.performClick();
        assertEquals(View.VISIBLE, v.screenTimeOutLayout.getVisibility());
        assertEquals(View.GONE, v.mainLayout.getVisibility());
        // The chooser replaces the main layout. Its child 2 writes 60000 ms.
        v.screenTimeOutLayout.getChildAt(2).performClick();
        assertEquals(60000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));

        denyWriteSettings();
        // Under denial child 0 leaves 60000 in place and goes to the permission screen.
        v.screenTimeOutLayout.getChildAt(0).performClick();
        assertEquals(60000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals("EXTRA_SETTINGS_PERMISSION", nextStarted().getAction());
        assertFalse(s.expanded);
    }

    @Test
    public void requestPermissionActivityAsksByAction() {
        denyWriteSettings();
        AppStart.panel(AppStart.start()).rotateAction.performClick();
        // The intent the rotate click started is replayed into the activity, so its action selects
        // the write-settings branch.
        ActivityController<RequestPermissionActivity> settings =
                Robolectric.buildActivity(RequestPermissionActivity.class, nextStarted()).setup();
        Intent open = shadowOf(settings.get()).getNextStartedActivity();
        // That branch forwards to the system write-settings screen for this package and then
        // finishes itself.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, open.getAction());
        assertEquals("package:com.examplevendor.controlcenter", open.getDataString());
        assertTrue(settings.get().isFinishing());

        RequestPermissionActivity storage = Robolectric.buildActivity(RequestPermissionActivity.class,
                new Intent(app, RequestPermissionActivity.class).setAction("EXTRA_STORAGE_PERMISSION")).setup().get();
        // The storage action requests READ_MEDIA_AUDIO and keeps the activity open until a result
        // arrives.
        assertEquals(Manifest.permission.READ_MEDIA_AUDIO, shadowOf(storage).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(storage.isFinishing());
        assertFalse(RequestPermissionActivity.hasReadAudioPermission(app));
        // Granted before the result is delivered, so the static check sees it afterwards.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        // Request code 1 with result 0, which is PERMISSION_GRANTED, makes the activity finish.
        storage.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_MEDIA_AUDIO}, new int[]{0});
        assertTrue(storage.isFinishing());
        assertTrue(RequestPermissionActivity.hasReadAudioPermission(app));
    }
}
