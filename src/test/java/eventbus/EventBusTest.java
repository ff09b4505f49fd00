/*
 * Checks that EventBus treats the channel named by TagUtils.keyOf(AppConfig.class) and the one
 * named by TagUtils.tagOf(AppConfig.class) as one. A post on the second reaches an observer of the
 * first. A hand-driven LifecycleOwner held at STARTED keeps the observer receiving.
 */
package eventbus;

import static org.junit.Assert.assertEquals;


import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.TagUtils;
import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    /**
     * A bare LifecycleOwner whose state the test sets directly through its registry.
     */
    static class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void postReachesObserverOfTheOtherKeySpelling() {
        Owner owner = new Owner();
        // Raised to STARTED before observing, the state at which a LiveData-style observer becomes
        // active.
        owner.registry.setCurrentState(Lifecycle.State.STARTED);
        List<String> changes = new ArrayList<>();
        EventBus.get(TagUtils.keyOf(AppConfig.class), String.class).observe(owner, changes::add);
        // The bus lives as long as the test JVM: drop a value an earlier test posted.
        changes.clear();

        EventBus.channel(TagUtils.tagOf(AppConfig.class), String.class).post("cf_s_p");

        // No looper is idled, so the post must reach the observer before post returns.
        assertEquals(Collections.singletonList("cf_s_p"), changes);
    }
}
