package com.bravolia.module.photoedit.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.melmevan.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.undo.Undoable;
import ui.photoedit.UnRedoViewModel;

@RunWith(RobolectricTestRunner.class)
public class PeViewUnredoToolBindingImplTest {

    /** An edit history of one step: undo takes it back, redo puts it again. */
    static final class OneStep implements Undoable {
        boolean done = true;
        public boolean canUndo() { return done; }
        public boolean canRedo() { return !done; }
        public void undo() { done = false; }
        public void redo() { done = true; }
    }

    /**
     * The undo/redo bar, inflated from its layout, dims each icon while its LiveData is false, follows
     * the value when it changes, and hands its clicks to the view model.
     */
    @Test
    public void iconsFollowTheViewModelsLiveData() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Into a shown parent, as the editor puts the bar into its toolbar.
        ViewGroup parent = activity.findViewById(android.R.id.content);
        PeViewUnredoToolBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.pe_view_unredo_tool, parent, true);
        assertTrue(binding instanceof PeViewUnredoToolBindingImpl);
        OneStep history = new OneStep();
        UnRedoViewModel viewModel = new UnRedoViewModel(history);
        binding.setLifecycleOwner(activity);
        binding.setViewModel(viewModel);
        ShadowLooper.idleMainLooper();
        assertEquals(0.3f, binding.undoView.getAlpha(), 0.01f);
        assertEquals(0.3f, binding.redoView.getAlpha(), 0.01f);

        viewModel.refreshState();
        ShadowLooper.idleMainLooper();
        assertEquals(1f, binding.undoView.getAlpha(), 0.01f);
        assertEquals(0.3f, binding.redoView.getAlpha(), 0.01f);

        binding.undoView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(false, history.done);
        assertEquals(0.3f, binding.undoView.getAlpha(), 0.01f);
        assertEquals(1f, binding.redoView.getAlpha(), 0.01f);

        binding.redoView.performClick();
        assertEquals(true, history.done);
    }
}
