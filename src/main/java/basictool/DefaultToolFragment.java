package basictool;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.delegate.BaseFragment;
import com.melmevan.screenrecorder.R;
import app.editor.tools.ToolProvider;

import edit.EditAction;

import java.util.ArrayList;

import photoedit.PhotoEditHost;

import ui.annotation.ServiceLocator;
import ui.photoedit.EditActionListFragment;

/**
 * The photo editor's main tool strip (crop, text, brush, more), shown while no tool is open. The
 * activity is the editor host.
 */
public final class DefaultToolFragment extends BaseFragment {

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final FrameLayout root = new FrameLayout(inflater.getContext());
        // A fixed id: the strip fragment is put back into it when this view is made again.
        root.setId(R.id.container);
        final PhotoEditHost host = (PhotoEditHost) requireActivity();
        final ArrayList<EditAction> tools = new ArrayList<EditAction>(
                ServiceLocator.getService(ToolProvider.class).provideMainTools(host));
        getChildFragmentManager().beginTransaction()
                .replace(root.getId(), new EditActionListFragment(tools, 20))
                .commit();
        return root;
    }
}
