package unnamed;

import android.content.Context;

public final class FlashPanelView extends BaseExpandedView {
    public FlashPanelView(Context context) {
        super(context);
    }
}
