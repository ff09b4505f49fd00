package editing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.editor.tools.ToolMoreAction;
import app.locale.MediaType;

/**
 * The photo editor's "more" tool: offers the edited image to the apps that take a shared image.
 */
public final class ToolMoreActionImpl implements ToolMoreAction {
    @Override
    public void doMoreAction(Context context, Uri imageUri) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType(MediaType.JPEG.getMimeType())
                .putExtra(Intent.EXTRA_STREAM, imageUri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
