/*
 * Implements Subscriber while adding no members or behavior of its own.
 */
package app.session;

import events.Subscriber;

public final class NoOpSubscriber implements Subscriber {
}
