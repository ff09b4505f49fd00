/*
 * Shared lifecycle for image-editor tools: a tap opens the tool's fragment, and cancel or apply
 * closes it again. The fragment is built by reflection through a public constructor that takes a
 * ToolAbility and is given this ability. Its class name is the key passed to both hasFragment and
 * popBackStack. Subclasses hook in through onBeforeOpen, which runs before the fragment is
 * created; the crop, drawing and text tools call super before their own cancel and apply steps.
 */
package imagetools;

import java.lang.reflect.Constructor;

import photoedit.PhotoEditHost;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ui.photoedit.EditToolFragment;

import app.delegate.BaseFragment;
import photoedit.ToolFragment;

/**
 * Base for tools that open their tool fragment in the image editor.
 */
public abstract class BaseToolAbility implements ToolAbility {

    public final PhotoEditHost imageEditor;
    public final Class<? extends ToolFragment> toolFragmentClass;

    public BaseToolAbility(PhotoEditHost imageEditor,
                           Class<? extends ToolFragment> toolFragmentClass) {
        Intrinsics.checkNotNullParameter(imageEditor, "imageEditor");
        Intrinsics.checkNotNullParameter(toolFragmentClass, "toolFragmentClass");
        this.imageEditor = imageEditor;
        this.toolFragmentClass = toolFragmentClass;
    }

    // Bit 2 of the mask selects EditToolFragment as the fragment class.
    public BaseToolAbility(PhotoEditHost imageEditor, Class toolFragmentClass, int mask, DefaultConstructorMarker marker) {
        // Example: mask 2, as the crop, text and more tools pass, gives EditToolFragment even
        // though the class passed is null; with mask 0 the given class is used as it stands.
        this(imageEditor, (mask & 2) != 0 ? EditToolFragment.class : toolFragmentClass);
    }

    @Override
    public void onCancel() {
        closeTool();
    }

    @Override
    public void onApply() {
        closeTool();
    }

    @Override
    public void onTap() {
        launchTool();
    }


    /**
     * Does nothing by default; the crop, drawing and text tools switch their controllers on here.
     */
    public void onBeforeOpen() {
    }

    public void closeTool() {
        PhotoEditHost editor = imageEditor;
        String name = toolFragmentClass.getName();
        Intrinsics.checkNotNullExpressionValue(name, "toolFragmentClass.name");
        editor.popBackStack(name);
        // Shows the toolbar again after the pop, undoing the hide done in launchTool.
        PhotoEditHost.ToolBarDefaults.changeToolBarVisibleDefaults(editor, true, false, 2, null);
    }

    public void launchTool() {
        try {
            PhotoEditHost editor = imageEditor;
            String name = toolFragmentClass.getName();
            Intrinsics.checkNotNullExpressionValue(name, "toolFragmentClass.name");
            // Nothing happens when the editor already has a fragment tagged with this class name,
            // and onBeforeOpen is not called either.
            if (!editor.hasFragment(name)) {
                onBeforeOpen();
                Class<? extends ToolFragment> cls = toolFragmentClass;
                // getConstructor finds only a public constructor whose single parameter type is
                // exactly ToolAbility; otherwise NoSuchMethodException is thrown and rethrown
                // below.
                Constructor constructor = cls.getConstructor(ToolAbility.class);
                Object o = constructor.newInstance(BaseToolAbility.this);
                Intrinsics.checkNotNullExpressionValue(o, "toolFragmentClass.getCon…nce(this@BaseToolAbility)");
                // The cast throws ClassCastException if the tool class does not extend
                // BaseFragment.
                BaseFragment toolFragment = (BaseFragment) o;
                editor.openToolFragment(toolFragment);
                editor.changeToolBarVisible(false, false);
            }

        } catch (Throwable e) {
            // Checked reflection exceptions leave unwrapped, so callers see the original exception
            // type; rethrow never returns, and the throw keyword only gives the catch block a way
            // out.
            throw rethrow(e);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
