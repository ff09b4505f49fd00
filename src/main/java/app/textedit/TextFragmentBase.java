package app.textedit;

import androidx.lifecycle.r0_2;
import androidx.lifecycle.u0_2;
import androidx.lifecycle.v0_2;

import java.lang.reflect.Constructor;

import action.TextAction;

import app.delegate.BaseFragment;

import tl.m_2;

public abstract class TextFragmentBase extends BaseFragment {

  public final TextAction textAction;

  public TextFragmentBase(TextAction textAction) {
    m_2.g(textAction, "textAction");
    this.textAction = textAction;
  }

  public final TextAction getTextAction() {
    return this.textAction;
  }

  @Override
  public u0_2.c_2 y() {
    return new u0_2.c_2() {
      @Override
      public <T extends r0_2> T a(Class<T> modelClass) {
        try {
          m_2.g(modelClass, "modelClass");
          // TextActionViewModel subclasses need a public constructor taking one TextAction; any
          // other class needs a public no-arg one.
          if (TextActionViewModel.class.isAssignableFrom(modelClass)) {
            Constructor<T> constructor = modelClass.getConstructor(new Class[] {TextAction.class});
            Object newInstance = constructor.newInstance(TextFragmentBase.this.getTextAction());

            m_2.f(newInstance, "modelClass.getConstructo\u2026).newInstance(textAction)");
            return (T) newInstance;
          } else {
            Object newInstance = modelClass.newInstance();
            m_2.f(newInstance, "modelClass.newInstance()");
            return (T) newInstance;
          }
        } catch (Throwable error) {
          throw sneakyThrow(error);
        }
      }

      @Override
      public r0_2 b(am.b_2 modelKClass, z2.a_2 extras) {
        return v0_2.a(this, modelKClass, extras);
      }

      @Override
      public r0_2 c(Class modelClass, z2.a_2 extras) {
        return v0_2.c(this, modelClass, extras);
      }

      // Rethrows reflection exceptions unchanged without declaring them.
      private <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
      }
    };
  }
}
