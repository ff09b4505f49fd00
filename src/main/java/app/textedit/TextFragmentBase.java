package app.textedit;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Constructor;

import action.TextAction;

import base.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

public abstract class TextFragmentBase extends BaseFragment {

  public final TextAction textAction;

  public TextFragmentBase(TextAction textAction) {
    Intrinsics.checkNotNullParameter(textAction, "textAction");
    this.textAction = textAction;
  }

  public final TextAction getTextAction() {
    return this.textAction;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return new ViewModelProvider.Factory() {
      @Override
      public <T extends ViewModel> T create(Class<T> modelClass) {
        try {
          Intrinsics.checkNotNullParameter(modelClass, "modelClass");
          // TextActionViewModel subclasses need a public constructor taking one TextAction; any
          // other class needs a public no-arg one.
          if (TextActionViewModel.class.isAssignableFrom(modelClass)) {
            Constructor<T> constructor = modelClass.getConstructor(new Class[] {TextAction.class});
            Object newInstance = constructor.newInstance(TextFragmentBase.this.getTextAction());

            Intrinsics.checkNotNullExpressionValue(newInstance, "modelClass.getConstructo\u2026).newInstance(textAction)");
            return (T) newInstance;
          } else {
            Object newInstance = modelClass.newInstance();
            Intrinsics.checkNotNullExpressionValue(newInstance, "modelClass.newInstance()");
            return (T) newInstance;
          }
        } catch (Throwable error) {
          throw sneakyThrow(error);
        }
      }

      // Rethrows reflection exceptions unchanged without declaring them.
      private <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
      }
    };
  }
}
