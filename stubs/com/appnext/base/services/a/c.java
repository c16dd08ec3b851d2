/*
 * Stand-in for the Appnext SDK's job scheduler base (outside code): the five operations that
 * com.appnext.base.services.a.a carries out with alarms.
 */
package com.appnext.base.services.a;

import android.os.Bundle;

import java.util.List;

public abstract class c {
    /** Schedules a job to run at the given time and then every wait millis. */
    public abstract void a(com.appnext.base.a.b.c job, long in, long wait);

    /** Cancels a job. */
    public abstract void b(com.appnext.base.a.b.c job);

    /** Cancels each job of the list. */
    public abstract void g(List<com.appnext.base.a.b.c> jobs);

    /** Schedules a job once, with extra data. */
    public abstract void a(com.appnext.base.a.b.c job, long in, Bundle bundle);

    /** Schedules a job to run at the given time and then daily. */
    public abstract void b(com.appnext.base.a.b.c job, long in, long wait);
}
