/*
 * LiveData observer for Event values: null events are ignored, and onEvent runs only when the
 * event's getContentIfNotHandled returns non-null content.
 */
package livedata;

import androidx.lifecycle.Observer;

import common.Event;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Observes Event values and hands each content, once, to a function.
 */
public class FunctionObserver<T> implements Observer<Event<T>> {

    private final Function1<? super T, Unit> onEvent;

    public FunctionObserver(Function1<? super T, Unit> onEvent) {
        this.onEvent = onEvent;
    }

    @Override
    public void onChanged(Event<T> event) {
        if (event == null) {
            return;
        }
        T content = event.getContentIfNotHandled();
        if (content != null) {
            onEvent.invoke(content);
        }
    }
}
