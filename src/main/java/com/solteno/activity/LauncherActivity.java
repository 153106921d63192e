package com.solteno.activity;

import android.app.Activity;

public class LauncherActivity extends Activity {
}
