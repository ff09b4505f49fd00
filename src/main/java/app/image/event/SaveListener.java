/*
 * Callbacks a save operation reports to: its start with a display name, progress as a percentage,
 * and completion with a Uri or failure with a Throwable.
 */
package app.image.event;

import android.net.Uri;

import core.ModuleListener;

/**
 * Description:
 *  ①保存监听器
 */
public interface SaveListener extends ModuleListener {

    @Override
    void onFinalized();

    @Override
    void onInitialized();

    // 开始保存
    void onSaveStart(String displayName);

    // 保存完成
    void onSaveComplete(Uri uri);

    // 保存进度
    void onSaveProgress(int percentage);

    // 保存失败
    void onSaveFailed(Throwable throwable);
}
