/*
 * Contract for building the photo editor's tool lists: the main bar, the crop and rotate groups,
 * the drawing tools and the text styling tools. Each list is built from the editor host, and every
 * list but the main bar also takes the matching action host.
 */
package app.editor.tools;

import photoedit.PhotoEditHost;

import app.tool.CropToolHost;
import app.tool.DrawToolHost;
import action.TextAction;

import tool.ActionTool;
import tool.Tool;

import ui.annotation.ClassRef;
import ui.annotation.FeatureComponent;

import java.util.List;

/**
 * The ClassRef annotation names DefaultToolProvider, which implements all four methods.
 */
@ClassRef(DefaultToolProvider.class)
public interface ToolProvider extends FeatureComponent {
  List<Tool> provideCropTools(PhotoEditHost imageEditor, CropToolHost cropAction);

  List<ActionTool> provideMainTools(PhotoEditHost imageEditor);

  List<Tool> provideSkitchTools(PhotoEditHost imageEditor, DrawToolHost skitchAction);

  List<Tool> provideTextTools(PhotoEditHost imageEditor, TextAction textAction);
}
