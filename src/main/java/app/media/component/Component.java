package app.media.component;

import android.content.Context;

import media.pipeline.ModuleException;
import media.pipeline.ModuleProvider;
import media.pipeline.ModuleResult;
import media.pipeline.ModuleType;

/**
 * Description:
 *  Pipeline component with initialize, start, stop and dispose steps.
 */
public interface Component extends ModuleProvider {

    /**
     * Receives the reporting module's type plus a status code whose meaning is defined by that
     * module.
     */
    interface StatusListener {

        void onStatus(ModuleType moduleType, int status);

    }

    /**
     * Callback for ErrorCode.
     */

    interface ErrorListener {

        void onError(int errorCode, ModuleException moduleException);

    }

    // 初始化
    ModuleResult initialize(Context context);

    // 释放
    ModuleResult dispose();

    // 启动
    ModuleResult start();

    // 停止
    ModuleResult stop();
}
