package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public class BaseExpandedView extends FrameLayout {
    public BaseExpandedView(Context context) {
        super(context);
    }
}
