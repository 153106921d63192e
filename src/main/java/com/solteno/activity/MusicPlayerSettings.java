package com.solteno.activity;

import android.app.Activity;

public class MusicPlayerSettings extends Activity {
}
