/*
 * Makes Handlers for a Looper, using reflection for the asynchronous kind. It also exposes a
 * dispatcher on the main looper, built once when the file is loaded.
 */
@file:JvmName("HandlerFactory")

package app.thread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

@JvmField
val mainDispatcher: LooperDispatcher? = try {
    HandlerLooperDispatcher(createHandler(Looper.getMainLooper(), true))
} catch (e: Throwable) {
    null
}

@Volatile
private var choreographer: Choreographer? = null

fun createHandler(looper: Looper, async: Boolean): Handler {
    if (async) {
        // On API 28 and later, the static Handler.createAsync is looked up and invoked with a null
        // receiver.
        if (Build.VERSION.SDK_INT >= 28) {
            val createAsyncMethod = Handler::class.java
                .getDeclaredMethod(
                    "createAsync",
                    Looper::class.java,
                )
            val invoke = createAsyncMethod.invoke(null, looper)
            return invoke as Handler
        } else {
            try {
                // Below API 28, the constructor taking (Looper, Callback, boolean) is tried with
                // async set to true; if it is absent, control falls through.
                val ctor = Handler::class.java
                    .getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType,
                    )
                return ctor.newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
            }
        }
    }
    // Reached when async is false or the older constructor was not found, giving an ordinary
    // synchronous Handler.
    return Handler(looper)
}
