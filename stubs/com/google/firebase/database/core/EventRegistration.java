/*
 * Part of the small replacement for the Firebase Realtime Database client (not served by any
 * registry here): a listener's registration on a query.
 */
package com.google.firebase.database.core;

public abstract class EventRegistration {
    /** The manager that lists it, once registered. */
    public ZombieEventManager listener;
    /** Whether the app made it. */
    public boolean isUserInitiated;

    /** Whether it was removed and must report no more; this client never removes one. */
    public boolean isZombied() {
        return false;
    }
}
