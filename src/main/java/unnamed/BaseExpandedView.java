package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Base of the panels that open over the control center's main layout. A tap on the panel's
 * background reaches the control center's click handler with the panel's id, which closes it.
 */
public class BaseExpandedView extends FrameLayout {
    public BaseExpandedView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        super.setOnClickListener(view -> {
            if (getParent() instanceof OnClickListener) {
                ((OnClickListener) getParent()).onClick(this);
            }
        });
    }
}
