/*
 * Base for view models that edit one TextAction; the constructor rejects null, and subclasses need
 * a public constructor taking a TextAction so TextFragmentBase's factory can build them.
 */
package app.textedit;

import androidx.lifecycle.ViewModel;

import action.TextAction;

import kotlin.jvm.internal.Intrinsics;

public abstract class TextActionViewModel extends ViewModel {

  public final TextAction textAction;

  public TextActionViewModel(TextAction textAction) {
    Intrinsics.checkNotNullParameter(textAction, "textAction");
    this.textAction = textAction;
  }

  public final TextAction getTextAction() {
    return this.textAction;
  }
}
