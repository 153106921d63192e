package unnamed;

import android.content.Context;

public final class BrightnessPanelView extends BaseExpandedView {
    public OnStartPermissionBrightnessListener permissionListener;

    public BrightnessPanelView(Context context) {
        super(context);
    }

    public void setOnStartPermissionBrightnessListener(OnStartPermissionBrightnessListener listener) {
        this.permissionListener = listener;
    }

    public interface OnStartPermissionBrightnessListener {
    }
}
