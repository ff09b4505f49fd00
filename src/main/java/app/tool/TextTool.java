/*
 * Connects a TextStickerView to the photo editor and keeps its text styling in PrefsStore. Each
 * style setter applies its value to the view and stores it under its own key, and applyPreferences
 * reads those keys back into the view. Alpha setters touch only the view. On restore, text and
 * background alpha come from the alpha channels of the stored colours. The event listener given to
 * the constructor is attached only by applyPreferences, so it receives nothing until that has been
 * called.
 */
package app.tool;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.Layout;

import app.gesture3.MatrixListener;
import app.text.TextLayer;
import app.text.TextStickerView;
import app.util.PrefsStore;
import app.util.ResourceUtil;

import kotlin.collections.ArraysKt;

import action.TextAction;

import photoedit.PhotoEditHost;
import com.melmevan.screenrecorder.R;

import app.text.border.TextRenderer;

import java.util.List;

public final class TextTool extends ToolView<TextStickerView> implements TextAction,
        MatrixListener {

    /**
     * Still null while createView runs, because ToolView's constructor calls createView before
     * this field is assigned.
     */
    public final TextStickerView.TextEventListener drawListener;

    public TextTool(PhotoEditHost imageEditor,
                    TextStickerView.TextEventListener onDrawListener) {
        super(imageEditor);
        drawListener = onDrawListener;
    }

    public final void applyPreferences() {
        TextStickerView view = getView();

        int textColor = PrefsStore.getInt("pe_t_cr", Color.RED);
        // Background defaults to transparent. When the stored value is transparent, both
        // background calls are skipped and the view keeps its current background setting.
        int bgColor = PrefsStore.getInt("pe_t_b_cr", Color.TRANSPARENT);

        // Only restore sets the default colour; setTextColor below changes the current text colour
        // alone.
        view.setDefaultColor(textColor);
        view.setTextColor(textColor);
        view.setTextAlpha(Color.alpha(textColor));

        if (bgColor != Color.TRANSPARENT) {
            view.setTextBgColor(bgColor);
            view.setTextBgAlpha(Color.alpha(bgColor));
        }

        view.setTextSize(PrefsStore.getInt("pe_t_si", 18));
        // Alignment is stored as its position in Layout.Alignment.values(): 0 is ALIGN_NORMAL, 1
        // is ALIGN_OPPOSITE and 2 is ALIGN_CENTER. A stored value outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException here.
        view.setAlignment(Layout.Alignment.values()[PrefsStore.getInt("pe_t_am", 0)]);
        view.setTextStyle(PrefsStore.getInt("pe_t_sl", android.graphics.Typeface.NORMAL));
        view.setUnderline(PrefsStore.getBoolean("pe_t_ul", false));
        view.setTextStrokeColor(PrefsStore.getInt("pe_t_s_cr", Color.TRANSPARENT));
        view.setTextStrokeWidth(PrefsStore.getFloat("pe_t_s_wd", 1f));
        view.setTextShadowColor(PrefsStore.getInt("pe_t_s_cl", Color.TRANSPARENT));
        view.setTextShadowRadius(PrefsStore.getFloat("pe_t_s_rd", 1f));
        // The shadow angle and the three border keys are only read here; no setter in this class
        // writes them.
        view.setTextShadowAngle(PrefsStore.getFloat("pe_t_s_ag", 4f));
        // Border type is stored by name and resolved back through fromName.
        view.setTextBorderType(
                TextRenderer.BorderType.Companion.fromName(
                        PrefsStore.getString("pe_t_br", "")));
        view.setTextBorderSize(PrefsStore.getFloat("pe_t_br_sz", 2f));
        view.setTextBorderColor(PrefsStore.getInt("pe_t_br_cr", Color.RED));

        view.setTextDrawListener(drawListener);
    }

    @Override
    public TextStickerView createView(Context context) {
        TextStickerView view = new TextStickerView(context);
        // The hint text is the only setup done at creation; all styling waits for
        // applyPreferences.
        view.setHintText(ResourceUtil.getString4(R.string.text_hint));
        return view;
    }

    public void setText(String text) {
        getView().setText(text);
    }

    public void setMaxTextWidth(int maxTextWidth) {
        getView().setMaxTextWidth(maxTextWidth);
    }

    @Override
    public int getTextColor() {
        return getView().getTextColor();
    }

    @Override
    public void setTextColor(int color) {
        getView().setTextColor(color);

        PrefsStore.putInt("pe_t_cr", color);
    }

    @Override
    public int getTextAlpha() {
        return getView().getTextAlpha();
    }

    @Override
    public void setAlpha(int alpha) {
        // Not stored, so the alpha is lost on restore unless the colour already carries it;
        // setBgAlpha behaves the same.
        getView().setTextAlpha(alpha);
    }

    @Override
    public int getBgColor() {
        return getView().getTextBgColor();
    }

    @Override
    public void setBgColor(int color) {
        getView().setTextBgColor(color);

        PrefsStore.putInt("pe_t_b_cr", color);
    }

    @Override
    public int getBgAlpha() {
        return getView().getTextBgAlpha();
    }

    @Override
    public void setBgAlpha(int alpha) {
        getView().setTextBgAlpha(alpha);
    }

    @Override
    public int getTextSize() {
        return getView().getTextSize();
    }

    @Override
    public void setTextSize(int textSize) {
        getView().setTextSize(textSize);

        PrefsStore.putInt("pe_t_si", textSize);
    }

    @Override
    public Layout.Alignment getTextAlignment() {
        return getView().getAlignment();
    }

    @Override
    public void setAlignment(Layout.Alignment alignment) {
        getView().setAlignment(alignment);

        // Inverse of the lookup in applyPreferences: for example, ALIGN_CENTER is stored as 2.
        PrefsStore.putInt("pe_t_am",
                ArraysKt.indexOf(Layout.Alignment.values(), alignment));
    }

    @Override
    public int getTextStyle() {
        return getView().getTextStyle();
    }

    @Override
    public void setTextStyle(int style) {
        getView().setTextStyle(style);

        // Stored as a Typeface style int such as Typeface.BOLD and restored with Typeface.NORMAL
        // as the default.
        PrefsStore.putInt("pe_t_sl", style);
    }

    @Override
    public void setUnderline(boolean underline) {
        getView().setUnderline(underline);

        PrefsStore.putBoolean("pe_t_ul", underline);
    }

    @Override
    public int getStrokeColor() {
        return getView().getTextStrokeColor();
    }

    @Override
    public void setStrokeColor(int color) {
        getView().setTextStrokeColor(color);

        PrefsStore.putInt("pe_t_s_cr", color);
    }

    @Override
    public float getStrokeWidth() {
        return getView().getTextStrokeWidth();
    }

    @Override
    public void setStrokeWidth(float width) {
        getView().setTextStrokeWidth(width);

        PrefsStore.putFloat("pe_t_s_wd", width);
    }

    @Override
    public int getShadowColor() {
        return getView().getTextShadowColor();
    }

    @Override
    public void setShadowColor(int color) {
        getView().setTextShadowColor(color);

        PrefsStore.putInt("pe_t_s_cl", color);
    }

    @Override
    public float getShadowRadius() {
        return getView().getTextShadowRadius();
    }

    @Override
    public void setShadowRadius(float radius) {
        getView().setTextShadowRadius(radius);

        PrefsStore.putFloat("pe_t_s_rd", radius);
    }

    @Override
    public boolean hasEditableSelection() {
        return getView().hasEditableSelection();
    }

    @Override
    public void updateMatrix(Matrix baseMatrix, Matrix suppMatrix, RectF imageFrame) {
        // MatrixListener callback that forwards the editor's matrices and image frame to the text
        // view.
        getView().updateMatrix(baseMatrix, suppMatrix, imageFrame);
    }

    public void setSuppMatrix(Matrix suppMatrix) {
        getView().setSuppMatrix(suppMatrix);
    }

    public List<TextLayer> getTextItems() {
        return getView().getTextLayers();
    }
}
