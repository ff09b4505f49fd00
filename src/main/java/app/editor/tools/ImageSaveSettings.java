/*
 * Feature component holding the image save format as a string and the quality and size as ints,
 * each with a getter and setter.
 */
package app.editor.tools;

import ui.annotation.FeatureComponent;

public interface ImageSaveSettings extends FeatureComponent {
  String getImageSaveFormat();

  int getImageSaveQuality();

  int getImageSaveSize();

  void setImageSaveFormat(String format);

  void setImageSaveQuality(int quality);

  void setImageSaveSize(int size);
}
