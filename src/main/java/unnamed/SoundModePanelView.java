package unnamed;

import android.content.Context;

public final class SoundModePanelView extends BaseExpandedView {
    public SoundModePanelView(Context context) {
        super(context);
    }
}
