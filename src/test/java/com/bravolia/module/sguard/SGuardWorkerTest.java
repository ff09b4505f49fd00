/*
 * Checks that the guard worker, enqueued through the app's WorkManager with input built for the
 * record service, starts that service with the ping action and the payload's extras.
 */
package com.bravolia.module.sguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.bravolia.module.recorder.RecordService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SGuardWorkerTest {

    /** A caller enqueues the worker for the record service: the app's WorkManager runs it, which pings the service. */
    @Test
    public void workerPingsTheServiceWithThePayload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Data payload = new Data.Builder().putString("from", "guard").build();
        WorkManager.getInstance(app).enqueue(new OneTimeWorkRequest.Builder(SGuardWorker.class)
                .setInputData(SGuardWorker.Companion.buildInputData(RecordService.class, payload)).build());
        Intent intent = null;
        // Polls up to 2000 times at 10 ms, about 20 s, because the work runs off the test thread;
        // idling the main looper lets posted callbacks run before each check of the
        // started-service queue.
        for (int i = 0; i < 2000 && intent == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(app).getNextStartedService();
        }
        assertNotNull(intent);
        assertEquals(RecordService.class.getName(), intent.getComponent().getClassName());
        assertEquals("SGuard_ping", intent.getAction());
        assertEquals("guard", intent.getStringExtra("from"));
    }
}
