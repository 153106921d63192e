package com.solteno.activity;

import android.app.Activity;

public class ChooseClockSettings extends Activity {
}
