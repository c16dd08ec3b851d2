/*
 * Part of the small replacement for the Firebase Realtime Database client (not served by any
 * registry here): a value listener's registration on a query.
 */
package com.google.firebase.database.core;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.core.view.QuerySpec;

/**
 * Unlike the Firebase client's registration, this class defines no methods that build or fire
 * events for its listener.
 */
public final class ValueEventRegistration extends EventRegistration {
    /** The repo. */
    public final RepoManager.Repo repo;
    /** The listener. */
    public final ValueEventListener eventListener;
    /** The query. */
    public final QuerySpec spec;

    public ValueEventRegistration(RepoManager.Repo repo, ValueEventListener listener, QuerySpec spec) {
        this.repo = repo;
        this.eventListener = listener;
        this.spec = spec;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ValueEventRegistration)) {
            return false;
        }
        ValueEventRegistration other = (ValueEventRegistration) o;
        return other.eventListener.equals(eventListener) && other.repo == repo && other.spec.equals(spec);
    }

    @Override
    public int hashCode() {
        return (eventListener.hashCode() * 31 + repo.hashCode()) * 31 + spec.hashCode();
    }
}
