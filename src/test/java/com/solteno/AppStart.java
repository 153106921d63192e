/*
 * Test helper that starts the control center the way a real launch does. It grants overlay
 * permission, runs the launcher activity, creates and starts the service that the activity asked
 * for, and drains the main looper. The other helpers fetch the panel view and drain the looper
 * again.
 */
package com.solteno;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.solteno.activity.LauncherActivity;
import com.solteno.customui.ControlCenterView;
import com.solteno.service.ControlCenterService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/**
 * Starts the app as Android does: the launcher activity, then the service it starts.
 */
public final class AppStart {
    private AppStart() {
    }

    public static ControlCenterService start() {
        // Without this grant the launcher asks for the permission and starts no service, as
        // PanelTest checks.
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ControlCenterService service = Robolectric.buildService(ControlCenterService.class, started)
                .create().startCommand(0, 1).get();
        // Runs the work the service posted while starting, so callers see the panel already shown.
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    public static ControlCenterView panel(ControlCenterService service) {
        return (ControlCenterView) service.rootView;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
