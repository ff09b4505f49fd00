package photoedit;

import com.melmevan.screenrecorder.R;

/**
 * View ids of the photo editor's layouts, as its bindings look them up.
 */
public final class Id {
    public static final int adContainer = R.id.adContainer;
    public static final int bottomFrame = R.id.bottomFrame;
    public static final int contentFrame = R.id.contentFrame;
    public static final int firstDivider = R.id.firstDivider;
    public static final int imageEdit = R.id.imageEdit;
    public static final int secondDivider = R.id.secondDivider;
    public static final int stateView = R.id.stateView;
    public static final int toolbar = R.id.toolbar;
}
