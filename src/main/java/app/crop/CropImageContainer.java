package app.crop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CropImageContainer extends FrameLayout {

    /**
     * Protected: only subclasses or this package create it.
     */
    protected CropImageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Whether the edit view dims its image while this overlay is shown.
     */
    public boolean needsDimBackground() {
        return false;
    }
}
