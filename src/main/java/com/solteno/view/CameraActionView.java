package com.solteno.view;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.AttributeSet;

import com.solteno.customui.ImageViewClickAnimation;

/**
 * Favorite slot: a tap opens the app chosen in ChooseCameraSettings, else the system's camera.
 */
public class CameraActionView extends ImageViewClickAnimation {
    public static final String APP_KEY = "camera_app";

    public CameraActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        openChosenApp(APP_KEY, new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
        return true;
    }
}
