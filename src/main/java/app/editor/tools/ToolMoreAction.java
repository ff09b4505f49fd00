/*
 * Feature component contract for an extra action run on an image, given a Context and the image's
 * Uri.
 */
package app.editor.tools;

import android.content.Context;
import android.net.Uri;

import ui.annotation.FeatureComponent;

public interface ToolMoreAction extends FeatureComponent {
  void doMoreAction(Context context, Uri imageUri);
}
