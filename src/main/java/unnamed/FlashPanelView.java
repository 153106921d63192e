package unnamed;

import android.content.Context;
import android.view.Gravity;

import com.solteno.controlcenter.R;
import com.solteno.view.FlashActionView;

/**
 * The expanded flashlight panel: a large torch switch. A tap beside it closes the panel.
 */
public final class FlashPanelView extends BaseExpandedView {
    public FlashPanelView(Context context) {
        super(context);
        setId(R.id.layout_flash_expanded);
        FlashActionView torch = new FlashActionView(context, null);
        torch.setImageResource(R.drawable.ic_flash_off);
        torch.setBackgroundResource(R.color.control_background);
        int size = getResources().getDimensionPixelSize(R.dimen.flash_panel_switch_size);
        addView(torch, new LayoutParams(size, size, Gravity.CENTER));
    }
}
