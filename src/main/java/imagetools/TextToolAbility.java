/*
 * Text tool in which a tap shows a text-input dialog rather than the tool fragment. Submitting
 * text stores it in the current TextTool and then opens the tool through launchTool. Tapping an
 * existing sticker reopens the dialog with that sticker's text. As with the other tools, an
 * ItemMode controller is switched on in onBeforeOpen and off on cancel; on apply its items are
 * committed and both the TextTool and the controller are replaced.
 */
package imagetools;

import app.editor.tools.ToolProvider;

import app.editor2.ItemMode;

import app.text.StickerView;
import app.text.TextStickerView;

import app.textedit.TextInputFragment;

import app.tool.TextTool;

import app.util.AnalyticsUtils;

import kotlin.Unit;

import java.util.List;

import tool.Tool;

import photoedit.PhotoEditHost;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import ui.annotation.ServiceLocator;

public final class TextToolAbility extends BaseToolAbility implements TextStickerView.TextEventListener {
    public final PhotoEditHost imageEditor5;
    public ItemMode textController;
    public TextTool textTools;
    public final ToolProvider toolProvider;

    public TextToolAbility(PhotoEditHost imageEditor) {
        super(imageEditor, null, 2, null);
        Intrinsics.checkNotNullParameter(imageEditor, "imageEditor");
        this.imageEditor5 = imageEditor;
        // The TextTool receives this ability, which implements TextStickerView.TextEventListener;
        // each replacement made in onApply receives it too.
        this.textTools = new TextTool(imageEditor, this);
        this.textController = new ItemMode(imageEditor.getImageEditView(), this.textTools);
        this.toolProvider = ServiceLocator.getService(ToolProvider.class);
    }

    /**
     * Bit 1 of i marks the default: when set, str is replaced by null whatever was passed, and obj
     * is never read. Example: onTap passes i = 1, so the dialog opens empty.
     */
    public static /* synthetic */ void showTextInput$default(TextToolAbility textToolAbility, String str, int i, Object obj) {
        if ((i & 1) != 0) {
            str = null;
        }
        textToolAbility.showTextInput(str);
    }

    @Override
    public void onCancel() {
        super.onCancel();
        this.textController.setActive(false);
    }

    @Override
    public void onTap() {
        // Does not call super.onTap, so the fragment opens only once text is submitted.
        showTextInput$default(this, null, 1, null);
        AnalyticsUtils.trackEvent("ImageEdit", "Text");
    }

    @Override
    public List<Tool> getTools() {
        return this.toolProvider.provideTextTools(this.imageEditor5, this.textTools);
    }

    @Override
    public void onApply() {
        super.onApply();
        this.textController.commitItems();
        this.textController.setActive(false);
        this.textTools = new TextTool(this.imageEditor5, this);
        this.textController = new ItemMode(this.imageEditor5.getImageEditView(), this.textTools);
    }

    @Override
    public void onBeforeOpen() {
        this.textController.setActive(true);
    }

    @Override
    public void onSelectionChanged(boolean isShown) {
    }

    @Override
    public void onTapped(StickerView view) {
        // A null view opens the dialog with no text, as a plain tap does.
        showTextInput(view == null ? null : view.getText());
    }

    @Override
    public void onEditRequested() {
        // Cancels the tool as its close button does, including turning the controller off.
        onCancel();
    }

    public final void showTextInput(String inputText) {
        PhotoEditHost photoEditHost = this.imageEditor5;
        String name = TextInputFragment.class.getName();
        Intrinsics.checkNotNullExpressionValue(name, "TextInputDialogFragment::class.java.name");
        // Skipped when the editor already has the input fragment, tagged with its class name.
        if (!photoEditHost.hasFragment(name)) {
            photoEditHost.showDialogFragment(new TextInputFragment(inputText, new TextSubmitCallback()));
        }
    }

    /**
     * Callback given to TextInputFragment. The untyped invoke casts its argument to String and
     * returns Unit, so an argument of any other type throws ClassCastException.
     */
    final class TextSubmitCallback extends Lambda implements Function1 {

        TextSubmitCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            invoke((String) o);
            return Unit.INSTANCE;
        }

        public final void invoke(String text) {
            // Null text is rejected here, before textTools is touched.
            Intrinsics.checkNotNullParameter(text, "text");
            // Reads textTools when called, so after onApply the text goes to the new instance
            // before launchTool.
            textTools.setText(text);
            launchTool();
        }
    }


}
