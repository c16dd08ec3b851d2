/*
 * Part of the small replacement for the Firebase Realtime Database client (not served by any
 * registry here): the list of live registrations, by registration.
 */
package com.google.firebase.database.core;

import java.util.HashMap;
import java.util.List;

/**
 * Unlike the Firebase client's manager, this stub defines no methods that record or remove
 * registrations in the map.
 */
public final class ZombieEventManager {
    public static final ZombieEventManager defaultInstance = new ZombieEventManager();

    public final HashMap<EventRegistration, List<EventRegistration>> globalEventRegistrations = new HashMap<>();

    private ZombieEventManager() {
    }
}
