package com.solteno.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.solteno.customui.ImageViewClickAnimation;

/**
 * Favorite slot: a tap opens the app chosen in ChooseCalculatorSettings, else the system's calculator.
 */
public class CalculatorActionView extends ImageViewClickAnimation {
    public static final String APP_KEY = "calculator_app";

    public CalculatorActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        openChosenApp(APP_KEY, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR));
        return true;
    }
}
