package editing;

import android.content.Context;
import android.net.Uri;

import app.editor.tools.ToolMoreAction;
import app.locale.MediaType;
import app.util.ShareHelper;

/**
 * The photo editor's "more" tool: shares the edited image.
 */
public final class ToolMoreActionImpl implements ToolMoreAction {
    @Override
    public void doMoreAction(Context context, Uri imageUri) {
        ShareHelper.shareMedia(context, MediaType.JPEG, imageUri);
    }
}
