/*
 * Builds VideoRenderer instances from nine injected providers, one per constructor argument. Each
 * get() call pulls a fresh value from every provider in parameter order and passes them to the
 * static newInstance, so each call returns a new VideoRenderer. The static create only wraps the
 * constructor, giving callers a factory without calling new. Several field names differ from their
 * types: clock carries a WorkScheduler, creationContext a BackendRegistry and schedulerConfig a
 * MetricsStore. The same arguments are passed under the same names at every step.
 */
package app.scheduling;

import android.content.Context;

import backend.BackendRegistry;

import crashlytics.bridge.Factory;

import inject.Provider;

import persistence.EventStore;
import persistence.MetricsStore;

import time.Clock;

import uploader.UploaderConfig;

import java.util.concurrent.Executor;

public final class RuntimeFactory implements Factory<VideoRenderer> {
    public final Provider<Context> context;
    public final Provider<BackendRegistry> creationContext;
    public final Provider<EventStore> eventStore;
    /**
     * Despite the name, this supplies the WorkScheduler argument, not a Clock; wallClock and
     * monotonicClock carry the Clock values.
     */
    public final Provider<WorkScheduler> clock;
    public final Provider<Executor> executor;
    public final Provider<UploaderConfig> uploaderConfig;
    public final Provider<Clock> wallClock;
    public final Provider<Clock> monotonicClock;
    public final Provider<MetricsStore> schedulerConfig;

    public RuntimeFactory(Provider<Context> context, Provider<BackendRegistry> creationContext, Provider<EventStore> eventStore, Provider<WorkScheduler> clock, Provider<Executor> executor, Provider<UploaderConfig> uploaderConfig, Provider<Clock> wallClock, Provider<Clock> monotonicClock, Provider<MetricsStore> schedulerConfig) {
        this.context = context;
        this.creationContext = creationContext;
        this.eventStore = eventStore;
        this.clock = clock;
        this.executor = executor;
        this.uploaderConfig = uploaderConfig;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.schedulerConfig = schedulerConfig;
    }

    @Override
    public VideoRenderer get() {
        // Argument order must match the VideoRenderer constructor exactly; the two Clock providers
        // are the same type, so swapping them would still compile.
        return newInstance(this.context.get(), this.creationContext.get(), this.eventStore.get(), this.clock.get(), this.executor.get(), this.uploaderConfig.get(), this.wallClock.get(), this.monotonicClock.get(), this.schedulerConfig.get());
    }

    public static RuntimeFactory create(Provider<Context> context, Provider<BackendRegistry> creationContext, Provider<EventStore> eventStore, Provider<WorkScheduler> clock, Provider<Executor> executor, Provider<UploaderConfig> uploaderConfig, Provider<Clock> wallClock, Provider<Clock> monotonicClock, Provider<MetricsStore> schedulerConfig) {
        return new RuntimeFactory(context, creationContext, eventStore, clock, executor, uploaderConfig, wallClock, monotonicClock, schedulerConfig);
    }

    /**
     * This is usable without providers when all dependencies are already at hand.
     */
    public static VideoRenderer newInstance(Context context, BackendRegistry creationContext, EventStore eventStore, WorkScheduler clock, Executor executor, UploaderConfig uploaderConfig, Clock wallClock, Clock monotonicClock, MetricsStore schedulerConfig) {
        return new VideoRenderer(context, creationContext, eventStore, clock, executor, uploaderConfig, wallClock, monotonicClock, schedulerConfig);
    }
}
