package com.solteno.activity;

import com.solteno.controlcenter.R;
import com.solteno.view.CalculatorActionView;

/**
 * Chooses the app the calculator favorite opens.
 */
public class ChooseCalculatorSettings extends ChooseAppActivity {
    public ChooseCalculatorSettings() {
        super(CalculatorActionView.APP_KEY, R.string.choose_calculator_app);
    }
}
