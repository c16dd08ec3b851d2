/*
 * A Robolectric test that drives the scheduler through its calls and reads the results from the
 * shadow AlarmManager: how many alarms there are, their type, trigger time and interval, and the
 * PendingIntent each will send. Firing an alarm and reading the next started or stopped service
 * shows what OperationService receives. JUnit builds a fresh instance per test and Robolectric a
 * fresh application, so each test starts with its own scheduler and no alarms.
 */
package com.appnext.base.services.a;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.appnext.base.a.b.c;
import com.appnext.base.services.OperationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The ad SDK's alarm scheduler, under the app: each job is an alarm that starts OperationService. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {
    final Application app = RuntimeEnvironment.getApplication();
    final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    final a scheduler = new a(app);
    /**
     * The tests rely on the two strings: the first decides which alarm is replaced or cancelled,
     * and the second arrives as the config_data_obj extra.
     */
    final c job = new c("job-1", "key-1");

    List<ScheduledAlarm> scheduled() {
        return alarms.getScheduledAlarms();
    }

    /** The one alarm set, checked for its type, time and interval; returns the intent it sends. */
    Intent onlyAlarm(long at, long interval) {
        assertEquals(1, scheduled().size());
        ScheduledAlarm alarm = scheduled().get(0);
        // RTC counts the trigger time in wall-clock milliseconds and doesn't wake a sleeping
        // device.
        assertEquals(AlarmManager.RTC, alarm.getType());
        assertEquals(at, alarm.getTriggerAtMs());
        assertEquals(interval, alarm.getIntervalMs());
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(OperationService.class.getName(), intent.getComponent().getClassName());
        // A non-null resolve shows that the manifest declares the service, so the alarm can
        // actually start it.
        assertNotNull(app.getPackageManager().resolveService(intent, 0));
        return intent;
    }

    @Test
    public void repeatingJobSetsAnAlarmEveryWaitThatStartsTheServiceWithItsKey() {
        // The test expects one alarm at 5000 ms repeating every 60000 ms, whose intent carries
        // key-1 and no more_data; firing it must start the service with the same key.
        scheduler.a(job, 5000L, 60000L);
        Intent intent = onlyAlarm(5000L, 60000L);
        assertEquals("key-1", intent.getStringExtra("config_data_obj"));
        assertFalse(intent.hasExtra("more_data"));
        alarms.fireAlarm(scheduled().get(0));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("key-1", started.getStringExtra("config_data_obj"));
    }

    @Test
    public void oneShotJobSetsASingleAlarmCarryingItsBundle() {
        Bundle data = new Bundle();
        data.putString("extra", "value");
        // An interval of 0 in onlyAlarm means a single, non-repeating alarm; the bundle travels
        // whole under more_data.
        scheduler.a(job, 7000L, data);
        Intent intent = onlyAlarm(7000L, 0L);
        assertEquals("key-1", intent.getStringExtra("config_data_obj"));
        assertEquals("value", intent.getBundleExtra("more_data").getString("extra"));
    }

    @Test
    public void dailyJobRepeatsEveryDayWhateverTheWait() {
        // The last argument, 5, doesn't show up in the alarm: the interval is expected to be a
        // day.
        scheduler.b(job, 9000L, 5L);
        onlyAlarm(9000L, AlarmManager.INTERVAL_DAY);
    }

    @Test
    public void eachIdKeepsOneAlarmAndASecondScheduleReplacesIt() {
        // Two ids give two alarms. Cancelling job-2 leaves job-1's, and scheduling job-1 again
        // with key-3 is expected to replace it rather than add one, so onlyAlarm finds just the
        // one-shot alarm at 8000 with key-3.
        scheduler.a(job, 5000L, 60000L);
        scheduler.a(new c("job-2", "key-2"), 6000L, 60000L);
        assertEquals(2, scheduled().size());
        scheduler.b(new c("job-2", "key-2"));
        scheduler.a(new c("job-1", "key-3"), 8000L, new Bundle());
        assertEquals("key-3", onlyAlarm(8000L, 0L).getStringExtra("config_data_obj"));
    }

    @Test
    public void cancellingRemovesOnlyThatJobsAlarmAndStopsTheService() {
        scheduler.a(job, 5000L, 60000L);
        scheduler.b(new c("job-2", "key-2"), 6000L, 0L);
        // The cancel is matched on the first argument alone: job-2's alarm goes even though the
        // second string differs, job-1's repeating alarm stays, and the service is expected to be
        // stopped.
        scheduler.b(new c("job-2", "other key"));
        onlyAlarm(5000L, 60000L);
        assertEquals(OperationService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void cancellingAListRemovesEachAlarmAndANullListIsIgnored() {
        c second = new c("job-2", "key-2");
        scheduler.a(job, 5000L, 60000L);
        scheduler.b(second, 6000L, 0L);
        // A null list is expected to change nothing, and a list to cancel each of its jobs.
        scheduler.g(null);
        assertEquals(2, scheduled().size());
        scheduler.g(Arrays.asList(job, second));
        assertTrue(scheduled().isEmpty());
    }
}
