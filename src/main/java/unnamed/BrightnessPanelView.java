/*
 * Opens a full-size slider panel for screen brightness over the control center. It inflates the
 * shared slider layout and wires the seek bar to BrightnessController. Each time it is attached,
 * it refreshes the bar from screen_brightness. Drags made without write permission go to the
 * permission listener instead.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.widget.ImageView;

import com.solteno.controlcenter.R;
import com.solteno.customui.VerticalSeekBar;

/**
 * The expanded brightness panel: a larger slider showing and writing screen_brightness. Without
 * WRITE_SETTINGS a drag asks the listener to open the permission screen.
 */
public final class BrightnessPanelView extends BaseExpandedView {
    public OnStartPermissionBrightnessListener permissionListener;
    public final VerticalSeekBar seekBar;

    public BrightnessPanelView(Context context) {
        super(context);
        // The id lets the control center's click handler tell which panel was tapped.
        setId(R.id.layout_brightness_expanded);
        inflate(context, R.layout.panel_slider, this);
        ((ImageView) findViewById(R.id.panel_icon)).setImageResource(R.drawable.ic_brightness);
        seekBar = findViewById(R.id.panel_seekbar);
        BrightnessController controller = new BrightnessController(context);
        seekBar.setOnSeekBarChangeListener((bar, progress, fromUser) -> {
            // Permission is checked on every change, so a grant made while the panel is open takes
            // effect at once.
            if (Settings.System.canWrite(context)) {
                controller.setBrightness(progress);
            } else if (permissionListener != null) {
                permissionListener.openPermissionSettings();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        seekBar.setProgress(Settings.System.getInt(getContext().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 0));
    }

    public void setOnStartPermissionBrightnessListener(OnStartPermissionBrightnessListener listener) {
        this.permissionListener = listener;
    }

    public interface OnStartPermissionBrightnessListener {
        void openPermissionSettings();
    }
}
