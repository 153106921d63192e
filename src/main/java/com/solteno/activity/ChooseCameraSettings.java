package com.solteno.activity;

import com.solteno.controlcenter.R;
import com.solteno.view.CameraActionView;

/**
 * Chooses the app the camera favorite opens.
 */
public class ChooseCameraSettings extends ChooseAppActivity {
    public ChooseCameraSettings() {
        super(CameraActionView.APP_KEY, R.string.choose_camera_app);
    }
}
