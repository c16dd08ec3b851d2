package com.appnext.base.services.a;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;

import com.appnext.base.services.OperationService;

import java.util.List;

/**
 * Alarm Scheduler : control job scheduling with Alarms
 */
public final class a extends c {

    public Context mContext;
    public AlarmManager eE;

    /**
     * Constructor :
     *
     * @param context any context; its application context is kept
     */
    public a(Context context) {
        // If either lookup throws, the fields stay null; every later call then fails inside its
        // own try block and does nothing.
        try {

            // init context
            mContext = context.getApplicationContext();

            // init alarm
            eE = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        } catch (Throwable ignored) {
        }
    }

    /**
     * Schedules a job
     *
     * @param job  config object with job data
     * @param in   wall-clock trigger time in millis
     * @param wait how often should this job run again
     */
    @Override
    public final void a(com.appnext.base.a.b.c job, long in, long wait) {
        a(job.ap(), job.getKey(), in, wait, null);
    }

    /**
     * Cancels a job
     *
     * @param job job to be canceled
     */
    @Override
    public final void b(com.appnext.base.a.b.c job) {
        try {

            Intent intent = new Intent(mContext, OperationService.class);
            // The intent and the request code match the ones used when scheduling, so this finds
            // the same PendingIntent. Extras are not part of that match.
            PendingIntent pending = PendingIntent.getService(mContext, job.ap().hashCode(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
            eE.cancel(pending);

            // stop
            Intent i = new Intent(mContext, OperationService.class);
            // Stops OperationService as a whole, not only the work of this one job.
            mContext.stopService(i);

        } catch (Throwable ignored) {
        }
    }

    /**
     * Cancels a list of jobs
     *
     * @param jobs list of jobs to be canceled
     */
    @Override
    public final void g(List<com.appnext.base.a.b.c> jobs) {
        if (jobs == null)
            return;
        // b() already swallows its own failures, so this guard only covers the loop itself.
        try {
            for (com.appnext.base.a.b.c job : jobs) {
                b(job);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Schedules a job with a Bundle extra data
     *
     * @param job    config object with job data
     * @param in     wall-clock trigger time in millis
     * @param bundle bundle of additional data
     */
    @Override
    public final void a(com.appnext.base.a.b.c job, long in, Bundle bundle) {
        // A wait of 0 makes this a one-shot alarm.
        a(job.ap(), job.getKey(), in, 0, bundle);
    }

    /**
     * Schedule an alarm job
     *
     * @param id         the job's id
     * @param key        the job's key
     * @param in         wall-clock trigger time in millis
     * @param wait       how often should this job run again
     * @param dataBundle job data bundle Bundle
     */
    private void a(String id, String key, long in, long wait, Bundle dataBundle) {

        // create intent
        try {
            Intent intent = new Intent(mContext, OperationService.class);
            intent.putExtra("config_data_obj", key);
            if (dataBundle != null) {
                intent.putExtra("more_data", dataBundle);
            }

            // an existing pending intent for this id gets its extras replaced
            int _hashCode = id.hashCode();
            // The request code is the id's hash, so one id always maps to one alarm. Ids with
            // equal hashes also share one alarm, and the later schedule replaces the earlier one.
            PendingIntent pendingIntent = PendingIntent.getService(mContext, _hashCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // A wait of zero or less sets a single alarm. A positive wait repeats it.
            if (wait > 0) {
                // RTC does not wake the device, so a due alarm fires at the next wake-up. Inexact
                // repeating lets the system batch it with other alarms.
                eE.setInexactRepeating(AlarmManager.RTC, in, wait, pendingIntent);
            } else {
                eE.set(AlarmManager.RTC, in, pendingIntent);
            }

        } catch (Throwable ignored) {
        }
    }

    /**
     * Schedule a daily job
     *
     * @param job  config object with job data
     * @param in   wall-clock trigger time in millis
     * @param wait ignored; the job repeats once a day
     */
    @Override
    public final void b(com.appnext.base.a.b.c job, long in, long wait) {
        // DAY_IN_MILLIS is 86,400,000 ms, which is 24 hours.
        a(job.ap(), job.getKey(), in, DateUtils.DAY_IN_MILLIS, null);
    }
}
