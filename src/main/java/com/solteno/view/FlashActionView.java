/*
 * When the view is built, it finds the first camera that reports a flash. It tracks that camera's
 * torch state through a callback registered only while the view is attached. A tap asks for the
 * opposite of the last reported state. torchOn and the icon change only when the callback reports
 * back, so torch changes made elsewhere also show here.
 */
package com.solteno.view;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.AttributeSet;

import com.solteno.controlcenter.R;
import com.solteno.customui.ImageViewClickAnimation;

/**
 * The torch switch: a tap turns the flash of the first camera that has one on or off.
 */
public class FlashActionView extends ImageViewClickAnimation {
    private final CameraManager cameraManager;
    private String cameraId;
    private boolean torchOn;
    private final CameraManager.TorchCallback torchCallback = new CameraManager.TorchCallback() {
        @Override
        public void onTorchModeChanged(String id, boolean enabled) {
            // Callbacks arrive for every camera with a flash, and the others are ignored; when no
            // flash was found, cameraId is null and nothing matches.
            if (id.equals(cameraId)) {
                torchOn = enabled;
                setImageResource(enabled ? R.drawable.ic_flash_on : R.drawable.ic_flash_off);
            }
        }
    };

    public FlashActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : cameraManager.getCameraIdList()) {
                if (Boolean.TRUE.equals(cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    cameraId = id;
                    break;
                }
            }
        } catch (CameraAccessException ignore) {
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Callbacks run on the shared main-thread handler, so the icon is set on the UI thread.
        cameraManager.registerTorchCallback(torchCallback, handler);
    }

    @Override
    protected void onDetachedFromWindow() {
        cameraManager.unregisterTorchCallback(torchCallback);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean performClick() {
        super.performClick();
        // Without a flash camera, a tap runs only the inherited click handling.
        if (cameraId != null) {
            try {
                cameraManager.setTorchMode(cameraId, !torchOn);
            } catch (CameraAccessException ignore) {
            }
        }
        return true;
    }
}
