/*
 * Runs a set of Component objects through prepare, start, stop and dispose, with StateMachine
 * recording the session-wide CaptureState. Each step logs, checks the current state, then applies
 * one action to every queued component through forEachSession, which stops at the first result
 * other than ModuleResult.OK unless told to continue. start and stop move the state only after all
 * components succeed, while prepare moves it before visiting them. dispose moves it to IDLE and
 * then disposes every component whatever the results.
 */
package app.capture3;

import android.content.Context;

import com.bravolia.module.videocre.Logging;

import app.media.component.Component;

import media.pipeline.ModuleResult;

import app.util.ThreadUtils;

import java.util.PriorityQueue;
import java.util.Queue;

/**
 * Drives every queued Component through the same lifecycle step. The overall state in stateMachine
 * moves only when every component returns ModuleResult.OK.
 */
public class MediaCaptureSession {

    public final StateMachine stateMachine = new StateMachine("MediaCaptureSession");
    /**
     * Orders components by compareByPriority, with the smallest getPriority() value at the head;
     * the initial capacity 5 is not a limit.
     */
    public final Queue<Component> pendingSessions = new PriorityQueue<>(5,
            MediaCaptureSession::compareByPriority);

    public final Context context;

    public MediaCaptureSession(Context context) {
        this.context = context;
    }

    /**
     * A null component counts as priority 0. Example: priorities 3 and 5 give 3 - 5 = -2, so the
     * priority-3 component sorts first.
     */
    public static int compareByPriority(Component session1, Component session2) {
        return (session1 == null ? 0 : session1.getModule().getPriority())
                - (session2 == null ? 0 : session2.getModule().getPriority());
    }

    public void addSession(Component session) {
        // Null is skipped here, since PriorityQueue itself throws NullPointerException on a null
        // element.
        if (session != null) {
            pendingSessions.add(session);
        }
    }

    public ModuleResult prepare() {
        ThreadUtils.assertThread();
        // IDLE is the lowest CaptureState, so this check passes from any state.
        stateMachine.requireAtLeast(CaptureState.IDLE);

        var state = CaptureState.INIT;

        Logging.log("MediaCaptureSession", "prepare to state: " + state);
        // Stops at the first component that does not return ModuleResult.OK. Components handled before
        // it stay initialized, and the state moves first, so dispose still releases them.
        stateMachine.moveTo(state);
        if (forEachSession(this::initializeSession, false)) {
            return ModuleResult.OK;
        }

        return ModuleResult.ERROR;
    }

    /**
     * Unlike the other per-component actions this is an instance method, because initialize needs
     * this session's context; prepare passes it as a bound method reference.
     */
    public final ModuleResult initializeSession(Component c) {
        var result = c.initialize(context);

        Logging.log(
                "MediaCaptureSession",
                c.getModule() + ": initialize -> " + result);

        return result;
    }

    public ModuleResult start() {
        ThreadUtils.assertThread();
        // Throws IllegalStateException from IDLE; from INIT, START or STOP it proceeds.
        stateMachine.requireAtLeast(CaptureState.INIT);

        var state = CaptureState.START;

        Logging.log("MediaCaptureSession", "prepare to state: " + state);
        // On a failure the state stays where it was, while components visited before the failing
        // one have already started.
        if (forEachSession(MediaCaptureSession::startSession, false)) {
            stateMachine.moveTo(state);

            return ModuleResult.OK;
        }

        return ModuleResult.ERROR;
    }

    public ModuleResult stop() {
        ThreadUtils.assertThread();
        // Only START or STOP pass; calling stop again from STOP runs stop on every component
        // again.
        stateMachine.requireAtLeast(CaptureState.START);

        var state = CaptureState.STOP;

        Logging.log("MediaCaptureSession", "prepare to state: " + state);
        if (forEachSession(MediaCaptureSession::stopSession, false)) {
            stateMachine.moveTo(state);

            return ModuleResult.OK;
        }

        return ModuleResult.ERROR;
    }

    public ModuleResult dispose() {
        ThreadUtils.assertThread();

        // From IDLE this only logs through checkAtLeast. Otherwise the state moves to IDLE before
        // any component is disposed, and forEachSession runs with until set, so every component
        // gets dispose even after a failure; the return value is OK in every case.
        if (stateMachine.checkAtLeast(CaptureState.INIT)) {
            var state = CaptureState.IDLE;

            // always try to dispose session
            Logging.log("MediaCaptureSession", "prepare to state: " + state);
            stateMachine.moveTo(state);
            forEachSession(MediaCaptureSession::disposeSession, true);
        }

        return ModuleResult.OK;
    }

    public static ModuleResult startSession(Component c) {
        var result = c.start();

        Logging.log(
                "MediaCaptureSession",
                c.getModule() + ": start -> " + result);

        return result;
    }

    public static ModuleResult stopSession(Component c) {
        var result = c.stop();

        Logging.log(
                "MediaCaptureSession",
                c.getModule() + ": stop -> " + result);

        return result;
    }

    public static ModuleResult disposeSession(Component c) {
        Logging.log(
                "MediaCaptureSession",
                c.getModule() + ": prepare dispose");

        var result = c.dispose();

        Logging.log(
                "MediaCaptureSession",
                c.getModule() + ": done dispose " + result);

        return result;
    }

    /**
     * Example with until false: results OK, ERROR, OK mean the third component is never visited
     * and false is returned. With until true all three run and the result is true.
     */
    public final boolean forEachSession(
            SessionAction action,
            boolean until
    ) {
        for (var it = pendingSessions.iterator();
             it.hasNext(); ) {
            if (!applyToSession(
                    it.next(), action,
                    until)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Lets each lifecycle method pass either a static method reference or this::initializeSession
     * as the per-component step.
     */
    public interface SessionAction {
        ModuleResult apply(Component c);
    }

    // When until is set, a failed action does not stop the iteration.
    public final boolean applyToSession(Component component, SessionAction action, boolean until) {
        var result = action.apply(component);

        return until || result == ModuleResult.OK;
    }

}
