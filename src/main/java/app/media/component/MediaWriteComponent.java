/*
 * Adapts a MediaWriter to the component lifecycle. initialize starts the writer with its config
 * and this object as listener, start and stop toggle it active, and dispose releases it once. Each
 * call waits on the writer's future and turns exceptions into codes 8030 to 8033, returning ERROR.
 * Writer callbacks become statuses 8020 to 8022 or errors 8034 and 8035.
 */
package app.media.component;

import android.content.Context;

import com.bravolia.module.videocre.Logging;

import media.pipeline.ModuleResult;
import media.pipeline.ModuleType;

import app.media.MediaWriter;

/**
 * Description:
 *  ①录制组件
 */
public class MediaWriteComponent extends BaseComponent implements Component, MediaWriter.WriterListener {

    public final String tag = "MediaWriteComponent@" + System.identityHashCode(MediaWriteComponent.this);

    public final MediaWriter writer;
    public final MediaWriter.WriterConfig listener;

    public MediaWriteComponent(MediaWriter writer, MediaWriter.WriterConfig listener) {
        this.writer = writer;
        this.listener = listener;
    }

    @Override
    public ModuleResult dispose() {
        Logging.log(tag, "dispose");
        // Only the first dispose reaches the writer. Repeated calls return OK.
        if (!disposed.getAndSet(true)) {
            ModuleResult result = ModuleResult.ERROR;
            try {
                result = writer.dispose().get();
            } catch (Exception e) {
                reportError(8033, e);
            }
            return result;
        } else {
            return ModuleResult.OK;
        }
    }

    @Override
    public ModuleResult initialize(Context context) {
        ensureNotDisposed();
        Logging.log(tag, "initialize");
        ModuleResult result = ModuleResult.ERROR;
        try {
            // This is where the writer itself is started. start() afterwards only marks it active.
            result = writer.start(listener, this).get();
        } catch (Exception e) {
            reportError(8030, e);

        }

        return result;
    }

    @Override
    public void onStart() {
        reportStatus(8020);
    }

    @Override
    public void onFinished(Exception exception, boolean finish) {
        // Example: an exception with finish true reports error 8034, and with finish false reports
        // 8035. No exception with finish true reports status 8021, and with finish false reports
        // 8022.
        if (null != exception) {
            reportError(finish ? 8034 : 8035, exception);
        } else reportStatus(finish ? 8021 : 8022);
    }

    @Override
    public ModuleResult start() {
        ensureNotDisposed();
        Logging.log(tag, "start");
        ModuleResult result = ModuleResult.ERROR;
        try {
            // A failed activation reports 8031 and a failed deactivation in stop reports 8032.
            result = writer.setActive(true).get();
        } catch (Exception e) {
            reportError(8031, e);
        }

        return result;
    }

    @Override
    public ModuleResult stop() {
        ensureNotDisposed();
        Logging.log(tag, "stop");
        ModuleResult result = ModuleResult.ERROR;
        try {
            result = writer.setActive(false).get();
        } catch (Exception e) {
            reportError(8032, e);
        }

        return result;
    }

    @Override
    public ModuleType getModule() {
        return ModuleType.MEDIA_WRITER;
    }

}
