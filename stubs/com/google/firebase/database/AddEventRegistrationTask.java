/*
 * Part of the small replacement for the Firebase Realtime Database client (not served by any
 * registry here): the task the repo runs to add a registration, which reads its node.
 */
package com.google.firebase.database;

import com.google.firebase.database.core.ValueEventRegistration;

public final class AddEventRegistrationTask implements Runnable {
    private final Query query;
    private final ValueEventRegistration registration;

    public AddEventRegistrationTask(Query query, ValueEventRegistration registration) {
        this.query = query;
        this.registration = registration;
    }

    @Override
    public void run() {
        query.repo.addEventRegistration(registration);
    }
}
