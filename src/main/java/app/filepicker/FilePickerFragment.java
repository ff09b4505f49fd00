package app.filepicker;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.delegate.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One page of the picker: lists the entries of a folder below the start path, opens a folder on
 * tap and hands the current folder (or, outside the folder mode, a tapped file) to the activity.
 */
public abstract class FilePickerFragment<T> extends Fragment {

    public static final int MODE_FILE = 0;
    public static final int MODE_DIR = 1;

    private static final String KEY_START_PATH = "KEY_START_PATH";
    private static final String KEY_MODE = "KEY_MODE";
    private static final String KEY_CURRENT_PATH = "KEY_CURRENT_PATH";

    public interface FragmentListener {
        void onCancel();

        void onFolderPicked(Uri path);

        void onFilesSelected(List<Uri> paths);
    }

    private FragmentListener listener;
    private T startPath;
    private T currentPath;
    private int mode;
    private final List<T> entries = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public abstract T getPath(String path);

    public abstract T getParent(T path);

    public abstract String getFullPath(T path);

    public abstract String getName(T path);

    public abstract boolean isDir(T path);

    /** The entries of the folder, sorted for display. */
    public abstract List<T> listFiles(T dir);

    public abstract Uri toUri(T path);

    public void setArgs(String startPath, int mode) {
        Bundle args = new Bundle();
        args.putString(KEY_START_PATH, startPath);
        args.putInt(KEY_MODE, mode);
        setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (FragmentListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        mode = args.getInt(KEY_MODE, MODE_DIR);
        startPath = getPath(args.getString(KEY_START_PATH));
        String current = savedInstanceState == null ? null : savedInstanceState.getString(KEY_CURRENT_PATH);
        currentPath = current == null ? startPath : getPath(current);

        View view = inflater.inflate(LayoutIds.filePickerFragment, container, false);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        ListView list = view.findViewById(ViewIds.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, item, position, id) -> onEntryClick(position));
        view.findViewById(ViewIds.cancel).setOnClickListener(v -> listener.onCancel());
        View ok = view.findViewById(ViewIds.ok);
        // Only a file can be picked in the file mode; the other modes also take the open folder.
        ok.setVisibility(mode == MODE_FILE ? View.GONE : View.VISIBLE);
        ok.setOnClickListener(v -> listener.onFolderPicked(toUri(currentPath)));
        goToDir(currentPath);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (currentPath != null) {
            outState.putString(KEY_CURRENT_PATH, getFullPath(currentPath));
        }
    }

    /** The pager marks its current page menu-visible: that page names its folder in the title. */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        showTitle();
    }

    private void showTitle() {
        if (isMenuVisible() && currentPath != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setTitle(getFullPath(currentPath));
        }
    }

    private boolean canGoUp() {
        return !getFullPath(currentPath).equals(getFullPath(startPath));
    }

    public void goToDir(T dir) {
        currentPath = dir;
        entries.clear();
        adapter.clear();
        // The first row leads back up while the folder lies below the start path.
        if (canGoUp()) {
            entries.add(getParent(dir));
            adapter.add("..");
        }
        for (T entry : listFiles(dir)) {
            if (mode != MODE_DIR || isDir(entry)) {
                entries.add(entry);
                adapter.add(getName(entry));
            }
        }
        showTitle();
    }

    private void onEntryClick(int position) {
        T entry = entries.get(position);
        if (isDir(entry)) {
            goToDir(entry);
        } else {
            listener.onFilesSelected(Collections.singletonList(toUri(entry)));
        }
    }

    /** Back leaves a subfolder for its parent; at the start path the activity handles it. */
    public boolean handleBackPressed() {
        if (currentPath == null || !canGoUp()) {
            return false;
        }
        goToDir(getParent(currentPath));
        return true;
    }
}
