package sessions;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Retrieves Session configuration values.
 */
public interface SessionConfigSource {
    /**
     * @return whether sessions are enabled
     */
    Boolean getSessionEnabled();

    /**
     * @return the session sampling rate
     */
    Double getSamplingRate();

    /**
     * @return the session restart timeout
     */
    kotlin.time.Duration getSessionRestartTimeout();

    /**
     * Noop implementation by default for when Data sources doesn't need to refresh anything
     */
    public final class Defaults {

        /**
         * Completes at once with Unit without touching the source, for sources with nothing to
         * reload.
         */
        public static Object refresh(final SessionConfigSource sessionConfigSource, Continuation<? super Unit> continuation) {
            return Unit.INSTANCE;
        }
    }

    /**
     * Implementations with no refreshable state can delegate to Defaults.refresh.
     */
    Object refresh(Continuation<? super Unit> continuation);

}
