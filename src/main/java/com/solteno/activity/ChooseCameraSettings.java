package com.solteno.activity;

import android.app.Activity;

public class ChooseCameraSettings extends Activity {
}
