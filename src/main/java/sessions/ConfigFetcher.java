package sessions;

import kotlin.Unit;

import java.util.Map;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;

import kotlin.jvm.functions.Function2;

/**
 * Fetches configuration values.
 */
public interface ConfigFetcher {
    /**
     * Fetches the configuration.
     *
     * @param sessionConfigs     String values passed along with the fetch.
     * @param onJsonConfigsReady Callback receiving the fetched JSON configs.
     * @param onInvalidResponse  Callback receiving an error message when the response is invalid.
     * @param continuation       The continuation to resume after the function is executed.
     */
    public abstract Object fetch(Map<String, String> sessionConfigs, Function2<? super JSONObject, ? super Continuation<? super Unit>, ? extends Object> onJsonConfigsReady, Function2<? super String, ? super Continuation<? super Unit>, ? extends Object> onInvalidResponse, Continuation<? super Unit> continuation);
}
