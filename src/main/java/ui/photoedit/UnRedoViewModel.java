/*
 * Exposes whether undo and redo are possible as LiveData over an Undoable. Both flags start false
 * and change only in refreshState, which undo and redo call after delegating. So callers must call
 * refreshState themselves after other edits.
 */
package ui.photoedit;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.undo.Undoable;

import kotlin.jvm.internal.Intrinsics;

public class UnRedoViewModel extends ViewModel {
    public final MutableLiveData<Boolean> canRedo;
    public final MutableLiveData<Boolean> canUndo;
    public final Undoable unredoAction;

    public UnRedoViewModel(Undoable unredoAction) {
        super();
        Intrinsics.checkNotNullParameter(unredoAction, "unredoAction");
        this.unredoAction = unredoAction;
        this.canUndo = new MutableLiveData<>(Boolean.FALSE); //监听undo是否可用
        this.canRedo = new MutableLiveData<>(Boolean.FALSE); //监听redo是否可用
    }

    public final MutableLiveData<Boolean> getRedoEnabled() {
        return this.canRedo;
    }

    public final MutableLiveData<Boolean> getUndoEnabled() {
        return this.canUndo;
    }

    public final void refreshState() {
        // setValue must run on the main thread, so every method that refreshes the flags must too.
        this.canUndo.setValue(this.unredoAction.canUndo());
        this.canRedo.setValue(this.unredoAction.canRedo());
    }

    public final void undo() {
        this.unredoAction.undo();
        this.refreshState();
    }

    public final void redo() {
        this.unredoAction.redo();
        this.refreshState();
    }
}
