package com.solteno.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

/**
 * A screenless activity that asks for a permission by its action: EXTRA_SETTINGS_PERMISSION opens the
 * write-settings screen for this app, EXTRA_STORAGE_PERMISSION asks to read audio files.
 */
public class RequestPermissionActivity extends Activity {
    private static final String READ_AUDIO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;

    /**
     * Tells whether the permission to read audio files is held.
     */
    public static boolean hasReadAudioPermission(Context context) {
        return context.checkSelfPermission(READ_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ("EXTRA_STORAGE_PERMISSION".equals(getIntent().getAction())) {
            requestPermissions(new String[]{READ_AUDIO}, 1);
            return;
        }
        if ("EXTRA_SETTINGS_PERMISSION".equals(getIntent().getAction())) {
            startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())));
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        finish();
    }
}
