/*
 * Value wrapper for a session id that may be null; equality and hashing depend only on that id.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class SessionsData {
    public final String sessionId;

    public SessionsData(String sessionId) {
        // Unlike the other session values, there is no null check here, so a null id is allowed.
        this.sessionId = sessionId;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionsData)) {
            return false;
        }
        SessionsData sessionsData = (SessionsData) other;
        if (!Intrinsics.areEqual(this.sessionId, sessionsData.sessionId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String id = this.sessionId;
        // A null id hashes to 0, which matches equals, where two null ids compare equal through
        // Intrinsics.areEqual.
        return (id == null ? 0 : id.hashCode());
    }

    public String toString() {
        return "FirebaseSessionsData(sessionId=" + this.sessionId + ")";
    }
}
