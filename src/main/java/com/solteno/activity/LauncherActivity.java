/*
 * Starts the overlay service when the app may draw over other apps. Otherwise it opens the system
 * screen that grants this package that right. Either way the activity closes at once without
 * showing anything.
 */
package com.solteno.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.solteno.service.ControlCenterService;

/**
 * The launcher entry: shows the control center, or first asks for the overlay permission.
 */
public class LauncherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Settings.canDrawOverlays(this)) {
            startService(new Intent(this, ControlCenterService.class));
        } else {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())));
        }
        finish();
    }
}
