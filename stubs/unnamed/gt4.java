/*
 * Part of the small replacement for the Firebase Realtime Database client (not served by any
 * registry here): the task the repo runs to add a registration, which reads its node.
 */
package unnamed;

public final class gt4 implements Runnable {
    private final ht4 query;
    private final tw4 registration;

    public gt4(ht4 query, tw4 registration) {
        this.query = query;
        this.registration = registration;
    }

    @Override
    public void run() {
        query.a.addEventRegistration(registration);
    }
}
