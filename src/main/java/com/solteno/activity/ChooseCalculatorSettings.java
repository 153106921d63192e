package com.solteno.activity;

import android.app.Activity;

public class ChooseCalculatorSettings extends Activity {
}
