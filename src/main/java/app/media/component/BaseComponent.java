package app.media.component;

import media.pipeline.ModuleException;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Description:
 *  ①组件状态以及基础公共对象
 */

public abstract class BaseComponent implements Component {
    //组件是否销毁状态
    public final AtomicBoolean disposed = new AtomicBoolean();
    //错误监听器,通过该监听器上抛错误通知
    public ErrorListener errorListener;
    //状态监听,通过该监听器状态变化
    public StatusListener statusListener;

    /**
     * Ensure the component process action after disposed
     */
    public void ensureNotDisposed() {
        // Lifecycle methods that call this throw a RuntimeException once dispose has run.
        if (disposed.get())
            throw new RuntimeException("has disposed.");
    }

    /**
     * Report error with error code
     * @param errorCode the specific error code defined in this module.
     */
    public void reportError(int errorCode, Exception cause) {
        // With no listener set the error is dropped silently. Otherwise the cause is wrapped
        // together with this component's module type.
        if (null != errorListener) {
            ModuleException exception = new ModuleException(getModule(), cause);
            errorListener.onError(errorCode, exception);
        }
    }

    /**
     * Report module status with status code
     * @param statusCode the specific status code defined in specify module.
     */
    public void reportStatus(int statusCode) {
        // Status reports are likewise dropped when no listener is set.
        if (null != statusListener) {
            statusListener.onStatus(getModule(), statusCode);
        }
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public void setStatusListener(StatusListener listener) {
        statusListener = listener;
    }

}
