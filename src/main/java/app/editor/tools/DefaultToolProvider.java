/*
 * Builds the photo editor's tool menus: the main bar, the crop and rotate groups, the drawing
 * tools and the text styling panels. Each public provide method null-checks its arguments and
 * returns a fresh list, so every call makes new tool, action and fragment objects. Crop and rotate
 * tools wrap the same CropToolHost in small action objects that carry fixed numbers. Drawing tools
 * wrap the editor and DrawToolHost together with a shape, and text tools pair an icon with a
 * fragment bound to the TextAction. Icons come either from Iconics fonts or from app drawables,
 * and both kinds are sized to 24 dp.
 */
package app.editor.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Pair;

import app.tool.CropToolHost;
import app.tool.DrawToolHost;
import action.TextAction;

import app.crop.DrawMode;
import app.crop.ShapeType;
import app.editor.CropIndexAction;
import app.editor.CropModeAction;
import app.editor.CropRangeAction;
import app.editor.SkitchDrawAction;
import app.photoedit.skitch.SkitchEditFragment;
import app.textedit.TextBgColorFragment;
import app.textedit.TextColorFragment;
import app.textedit.TextFontFragment;
import app.textedit.TextFormatFragment;
import app.textedit.TextShadowFragment;
import app.textedit.TextSizeFragment;
import app.util.DensityUtil;
import app.util.DrawableUtil;
import app.util.ResourceUtil;

import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.IconicsSize;

import com.mikepenz.iconics.typeface.IIcon;

import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

import imagetools.CropToolAbility;
import imagetools.MoreToolAbility;
import imagetools.SkitchToolAbility;
import imagetools.TextToolAbility;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import photoedit.PhotoEditHost;
import photoedit.ToolIcons;
import photoedit.ToolIds;
import photoedit.ToolStrings;

import tool.ActionTool;
import tool.Tool;
import tool.ToolGroup;

import java.util.ArrayList;
import java.util.List;

public final class DefaultToolProvider implements ToolProvider {
  /**
   * Builds eight aspect-ratio tools, free first, and groups them under the crop icon. Each tool's
   * CropRangeAction carries its ratio pair, with -1, -1 standing for free cropping. A tool is
   * marked only when both pair elements match its pair: for a host ratio of (4, 3) only the 4:3
   * tool is marked, and for (-1, -1) only the free tool. If either element is null, the null
   * guards short-circuit and no tool is marked.
   */
  private final ToolGroup createCropTools(PhotoEditHost imageEditor, CropToolHost cropAction) {
    // Read once, so all eight comparisons use the same snapshot of the host's ratio.
    Pair aspectRatio = cropAction.getAspectRatio();
    int groupId = ToolIds.crop;
    Drawable groupIcon = this.createIconicDrawable(imageEditor.getContext(), GoogleMaterial.Icon.gmd_crop);
    // A ratio tool is marked as selected when the current aspect ratio equals its ratio
    ActionTool freeTool = new ActionTool(ToolIds.cropFree, GoogleMaterial.Icon.gmd_crop_free.name(), ResourceUtil.getString(ToolStrings.cropFree), new CropRangeAction(cropAction, -1, -1), 0, false, aspectRatio.first != null && (Integer) aspectRatio.first == -1 && aspectRatio.second != null && (Integer) aspectRatio.second == -1, false, 176, null);
    ActionTool squareTool = new ActionTool(ToolIds.cropSquare, GoogleMaterial.Icon.gmd_crop_square.name(), "1:1", new CropRangeAction(cropAction, 1, 1), 0, false, aspectRatio.first != null && (Integer) aspectRatio.first == 1 && aspectRatio.second != null && (Integer) aspectRatio.second == 1, false, 176, null);
    // 2:3 reuses the 3:2 icon and passes -90 where the landscape ratios pass 0; 9:16 below does
    // the same with the 16:9 icon.
    ActionTool ratio2x3Tool = new ActionTool(ToolIds.crop2x3, GoogleMaterial.Icon.gmd_crop_3_2.name(), "2:3", new CropRangeAction(cropAction, 2, 3), -90, false, aspectRatio.first != null && (Integer) aspectRatio.first == 2 && aspectRatio.second != null && (Integer) aspectRatio.second == 3, false, 160, null);
    ActionTool ratio3x2Tool = new ActionTool(ToolIds.crop3x2, GoogleMaterial.Icon.gmd_crop_3_2.name(), "3:2", new CropRangeAction(cropAction, 3, 2), 0, false, aspectRatio.first != null && (Integer) aspectRatio.first == 3 && aspectRatio.second != null && (Integer) aspectRatio.second == 2, false, 176, null);
    ActionTool ratio3x4Tool = new ActionTool(ToolIds.crop3x4, GoogleMaterial.Icon.gmd_crop_portrait.name(), "3:4", new CropRangeAction(cropAction, 3, 4), 0, false, aspectRatio.first != null && (Integer) aspectRatio.first == 3 && aspectRatio.second != null && (Integer) aspectRatio.second == 4, false, 176, null);
    ActionTool ratio4x3Tool = new ActionTool(ToolIds.crop4x3, GoogleMaterial.Icon.gmd_crop_landscape.name(), "4:3", new CropRangeAction(cropAction, 4, 3), 0, false, aspectRatio.first != null && (Integer) aspectRatio.first == 4 && aspectRatio.second != null && (Integer) aspectRatio.second == 3, false, 176, null);
    ActionTool ratio9x16Tool = new ActionTool(ToolIds.crop9x16, GoogleMaterial.Icon.gmd_crop_16_9.name(), "9:16", new CropRangeAction(cropAction, 9, 16), -90, false, aspectRatio.first != null && (Integer) aspectRatio.first == 9 && aspectRatio.second != null && (Integer) aspectRatio.second == 16, false, 160, null);
    // List order is the order the group receives: free, 1:1, then each pair of swapped ratios,
    // with 16:9 built inline as the last entry.
    ArrayList<ActionTool> tools = CollectionsKt.arrayListOf(new ActionTool[]{freeTool, squareTool, ratio2x3Tool, ratio3x2Tool, ratio3x4Tool, ratio4x3Tool, ratio9x16Tool, new ActionTool(ToolIds.crop16x9, GoogleMaterial.Icon.gmd_crop_16_9.name(), "16:9", new CropRangeAction(cropAction, 16, 9), 0, false, aspectRatio.first != null && (Integer) aspectRatio.first == 16 && aspectRatio.second != null && (Integer) aspectRatio.second == 9, false, 176, null)});
    return new ToolGroup(groupId, null, groupIcon, 20, tools, 2, null);
  }

  /**
   * Four icon-only tools, all with null labels, act on the same crop host. Two are CropIndexAction
   * steps of -90 and 90, and two are CropModeAction tools with modes 1 and -1. The last one reuses
   * the flip icon, passes 90 where the others pass 0, and has id 0 instead of a ToolIds constant.
   */
  private final ToolGroup createRotateTools(PhotoEditHost imageEditor, CropToolHost cropAction) {
    int groupId = ToolIds.rotate;
    Drawable groupIcon = this.createIconicDrawable(imageEditor.getContext(), GoogleMaterial.Icon.gmd_rotate_right);
    return new ToolGroup(groupId, null, groupIcon, 20, CollectionsKt.arrayListOf(new ActionTool[]{new ActionTool(ToolIds.rotateLeft, FontAwesome.Icon.faw_undo_alt.name(), null, new CropIndexAction(cropAction, -90), 0, false, false, false, 212, null), new ActionTool(ToolIds.rotateRight, FontAwesome.Icon.faw_redo_alt.name(), null, new CropIndexAction(cropAction, 90), 0, false, false, false, 212, null), new ActionTool(ToolIds.flip, GoogleMaterial.Icon.gmd_flip.name(), null, new CropModeAction(cropAction, 1), 0, false, false, false, 212, null), new ActionTool(0, GoogleMaterial.Icon.gmd_flip.name(), null, new CropModeAction(cropAction, -1), 90, false, false, false, 196, null)}), 2, null);
  }

  /**
   * Eight drawing tools, each a SkitchDrawAction in DRAW mode with its own ShapeType. Only the pen
   * passes true in the slot the crop tools use for marking the selected ratio, so it starts
   * marked. The three arrow tools pass -45 where the others pass 0. The list is handed to
   * SkitchEditFragment in provideSkitchTools.
   */
  private final List createDrawTools(PhotoEditHost imageEditor, DrawToolHost skitchAction) {
    ActionTool penTool = new ActionTool(ToolIds.pen, GoogleMaterial.Icon.gmd_gesture.name(), null, new SkitchDrawAction(imageEditor, skitchAction, DrawMode.DRAW, ShapeType.PEN), 0, false, true, false, 180, null);
    ActionTool magnifyTool = new ActionTool(ToolIds.magnify, GoogleMaterial.Icon.gmd_zoom_in.name(), null, new SkitchDrawAction(imageEditor, skitchAction, DrawMode.DRAW, ShapeType.MAGNIFY), 0, false, false, false, 244, null);
    ActionTool arrowTool = new ActionTool(ToolIds.arrow, FontAwesome.Icon.faw_arrow_right.name(), null, new SkitchDrawAction(imageEditor, skitchAction, DrawMode.DRAW, ShapeType.ARROW), -45, false, false, false, 228, null);
    ActionTool arrowRectTool = new ActionTool(ToolIds.arrowRect, GoogleMaterial.Icon.gmd_trending_flat.name(), null, new SkitchDrawAction(imageEditor, skitchAction, DrawMode.DRAW, ShapeType.ARROW_RECT), -45, false, false, false, 228, null);
    ActionTool arrowBothTool = new ActionTool(ToolIds.arrowBoth, FontAwesome.Icon.faw_arrows_alt_h.name(), null, new SkitchDrawAction(imageEditor, skitchAction, DrawMode.DRAW, ShapeType.ARROW_BOTH_RECT), -45, false, false, false, 228, null);
    ActionTool lineTool = new ActionTool(ToolIds.line, GoogleMaterial.Icon.gmd_remove.name(), null, new SkitchDrawAction(imageEditor, skitchAction, DrawMode.DRAW, ShapeType.LINE), 0, false, false, false, 244, null);
    ActionTool rectangleTool = new ActionTool(ToolIds.rectangle, GoogleMaterial.Icon.gmd_crop_square.name(), null, new SkitchDrawAction(imageEditor, skitchAction, DrawMode.DRAW, ShapeType.RECTANGLE), 0, false, false, false, 244, null);
    ActionTool circleTool = new ActionTool(ToolIds.circle, GoogleMaterial.Icon.gmd_radio_button_unchecked.name(), null, new SkitchDrawAction(imageEditor, skitchAction, DrawMode.DRAW, ShapeType.CIRCLE), 0, false, false, false, 244, null);
    return CollectionsKt.arrayListOf(new ActionTool[]{penTool, magnifyTool, arrowTool, arrowRectTool, arrowBothTool, lineTool, rectangleTool, circleTool});
  }

  @Override
  public List<Tool> provideCropTools(PhotoEditHost imageEditor, CropToolHost cropAction) {
    // Fails fast, naming the parameter, if either argument is null; the other provide methods do
    // the same.
    Intrinsics.checkNotNullParameter(imageEditor, "imageEditor");
    Intrinsics.checkNotNullParameter(cropAction, "cropAction");
    // Crop group first, then rotate group. Both groups wrap the same CropToolHost instance.
    return CollectionsKt.<Tool>arrayListOf(new ToolGroup[]{this.createCropTools(imageEditor, cropAction), this.createRotateTools(imageEditor, cropAction)});
  }

  @Override
  public List<ActionTool> provideMainTools(PhotoEditHost imageEditor) {
    Intrinsics.checkNotNullParameter(imageEditor, "imageEditor");
    // Four entries in display order: crop, text, brush, more. Each ability object holds the editor
    // host, and each label is read from string resources on every call.
    return CollectionsKt.arrayListOf(new ActionTool[]{new ActionTool(ToolIds.cropRotate, GoogleMaterial.Icon.gmd_crop_rotate.name(), ResourceUtil.getString(ToolStrings.crop), new CropToolAbility(imageEditor), 0, false, false, false, 240, null), new ActionTool(ToolIds.text, GoogleMaterial.Icon.gmd_title.name(), ResourceUtil.getString(ToolStrings.text), new TextToolAbility(imageEditor), 0, false, false, false, 240, null), new ActionTool(ToolIds.brush, GoogleMaterial.Icon.gmd_brush.name(), ResourceUtil.getString(ToolStrings.brush), new SkitchToolAbility(imageEditor), 0, false, false, false, 240, null), new ActionTool(ToolIds.more, GoogleMaterial.Icon.gmd_more_vert.name(), ResourceUtil.getString(ToolStrings.more), new MoreToolAbility(imageEditor), 0, false, false, false, 240, null)});
  }

  @Override
  public List<Tool> provideSkitchTools(PhotoEditHost imageEditor, DrawToolHost skitchAction) {
    Intrinsics.checkNotNullParameter(imageEditor, "imageEditor");
    Intrinsics.checkNotNullParameter(skitchAction, "skitchAction");
    // A single Tool whose content is a SkitchEditFragment holding the skitch host and a newly
    // built list of draw tools.
    return CollectionsKt.arrayListOf(new Tool[]{new Tool(ToolIds.brush, ResourceUtil.getString(ToolStrings.brush), null, new SkitchEditFragment(skitchAction, this.createDrawTools(imageEditor, skitchAction)), 4, null)});
  }

  @Override
  public List<Tool> provideTextTools(PhotoEditHost imageEditor, TextAction textAction) {
    Intrinsics.checkNotNullParameter(imageEditor, "imageEditor");
    Intrinsics.checkNotNullParameter(textAction, "textAction");
    // Six icon-only text panels, each a fragment bound to the same TextAction. Size, format,
    // colour and background colour use Iconics glyphs. Font and shadow use ToolIcons drawables
    // loaded through createIconDrawable.
    return CollectionsKt.arrayListOf(new Tool[]{new Tool(ToolIds.textSize, null, this.createIconicDrawable(imageEditor.getContext(), GoogleMaterial.Icon.gmd_format_size), new TextSizeFragment(textAction), 2, null), new Tool(ToolIds.textFormat, null, this.createIconicDrawable(imageEditor.getContext(), GoogleMaterial.Icon.gmd_note), new TextFormatFragment(textAction), 2, null), new Tool(ToolIds.textColor, null, this.createIconicDrawable(imageEditor.getContext(), GoogleMaterial.Icon.gmd_palette), new TextColorFragment(textAction), 2, null), new Tool(ToolIds.textBgColor, null, this.createIconicDrawable(imageEditor.getContext(), GoogleMaterial.Icon.gmd_format_color_fill), new TextBgColorFragment(textAction), 2, null), new Tool(ToolIds.textFont, null, this.createIconDrawable(imageEditor.getContext(), ToolIcons.textFont), new TextFontFragment(textAction), 2, null), new Tool(ToolIds.textShadow, null, this.createIconDrawable(imageEditor.getContext(), ToolIcons.textShadow), new TextShadowFragment(textAction), 2, null)});
  }

  /**
   * Loads a drawable resource and gives it square bounds of 24 dp converted to pixels. A
   * drawable's bounds start out empty, so without setBounds it would draw into no area.
   */
  private final Drawable createIconDrawable(Context context, int icon) {
    int size = DensityUtil.dpToPx(24.0F);
    Drawable drawable = DrawableUtil.getDrawable(icon);
    drawable.setBounds(0, 0, size, size);
    Intrinsics.checkNotNullExpressionValue(drawable, "getDrawable(icon).apply \u2026 0, size, size)\n        }");
    return drawable;
  }

  /**
   * Wraps a font glyph in an IconicsDrawable sized to 24 dp, the same size createIconDrawable
   * uses, so both kinds of icon match in the text tool row.
   */
  private final Drawable createIconicDrawable(Context context, IIcon icon) {
    IconicsDrawable drawable = new IconicsDrawable(context, icon);
    drawable.size(IconicsSize.Companion.dp(24));
    return (Drawable)drawable;
  }
}
