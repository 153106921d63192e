package com.solteno.activity;

import android.app.Activity;
import android.content.Context;

public class RequestPermissionActivity extends Activity {
    public static boolean d(Context context) {
        return false;
    }
}
