package app.textedit;

import androidx.lifecycle.r0_2;

import action.TextAction;

import tl.m_2;

public abstract class TextActionViewModel extends r0_2 {

  public final TextAction textAction;

  /**
   * Subclasses need a public constructor taking one TextAction, because TextFragmentBase builds
   * them reflectively through exactly that signature.
   */
  public TextActionViewModel(TextAction textAction) {
    m_2.g(textAction, "textAction");
    this.textAction = textAction;
  }

  public final TextAction getTextAction() {
    return this.textAction;
  }
}
