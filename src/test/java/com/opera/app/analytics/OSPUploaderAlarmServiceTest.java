/*
 * Drives the stats upload path from end to end. A trigger broadcast, or a direct scheduleUpload
 * call, sets an RTC alarm aimed at OSPUploaderAlarmService. When that alarm is fired, the service
 * posts to a local HostConfigServer, or, if the server is down, sets a retry alarm with a doubled
 * back-off. Each test starts from a fresh BarJobsHarness application, and tearDown stops the
 * server before releasing the harness. Upload alarms are cancelled as they are read, so each
 * lookup sees only alarms set since the previous one.
 */
package com.opera.app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import com.opera.app.newslite.ProviderInfoShadow;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import unnamed.BarJobsHarness;
import unnamed.HostConfigServer;
import unnamed.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ProviderInfoShadow.class})
public class OSPUploaderAlarmServiceTest {
    private Application app;
    private HostConfigServer server;

    @Before
    public void setUp() throws Exception {
        app = BarJobsHarness.fresh();
        server = new HostConfigServer();
        server.pointApp();
        // Drops any upload alarm the app set while starting, so each test sees only the alarms it
        // causes.
        uploadAlarm();
    }

    @After
    public void tearDown() {
        server.stop();
        BarJobsHarness.done();
    }

    /** Takes the next upload alarm off the alarm manager (null if none is set). */
    private ScheduledAlarm uploadAlarm() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // An alarm with no PendingIntent has no saved intent to inspect, so it is skipped.
            Intent intent = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
            if (intent != null && intent.getComponent() != null
                    && OSPUploaderAlarmService.class.getName().equals(intent.getComponent().getClassName())) {
                // Cancelling removes the alarm from the shadow, so the same alarm is never
                // returned twice, and a later null means nothing new was scheduled.
                alarms.cancel(alarm.operation);
                return alarm;
            }
        }
        return null;
    }

    /** The alarm fires: the system starts the service, which works on its own thread and stops. */
    private void fire(ScheduledAlarm alarm) throws Exception {
        // Sending the PendingIntent only records the start request, so the service is built from
        // the recorded intent below.
        alarm.operation.send();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(OSPUploaderAlarmService.class.getName(), started.getComponent().getClassName());
        ServiceController<OSPUploaderAlarmService> controller = Robolectric.buildService(
                OSPUploaderAlarmService.class, started);
        controller.create().startCommand(0, 1);
        // The service works off the calling thread, so the test waits until the service has
        // stopped itself before checking.
        BarJobsHarness.await(() -> shadowOf(controller.get()).isStoppedBySelf());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void powerConnectedUploadsTheStatsThroughTheAlarmService() throws Exception {
        long now = System.currentTimeMillis();
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ScheduledAlarm alarm = uploadAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.RTC, alarm.type);
        // The alarm is due about two seconds ahead; the 4000 ms upper bound leaves room for the
        // time the test itself takes.
        assertTrue(alarm.triggerAtTime >= now + 2000 && alarm.triggerAtTime < now + 4000);
        // Nothing is uploaded before the alarm fires.
        assertTrue(server.received("osp/v1/stats").isEmpty());

        fire(alarm);
        StandInServer.Received upload = server.await("osp/v1/stats", 10000);
        assertNotNull(upload);
        assertEquals("POST", upload.method);
        assertTrue(upload.body, upload.body.contains("newslite"));
        // it went through: no retry
        assertNull(uploadAlarm());
    }

    @Test
    public void aFailedUploadBacksOffDoublingUpToSixHours() throws Exception {
        // With the server stopped, every upload fails, which is what makes the service schedule a
        // retry.
        server.stop();
        String action = "com.opera.app.osp.AVRO_UPLOAD";
        long now = System.currentTimeMillis();
        OSPUploaderAlarmService.scheduleUpload(8, action);
        fire(uploadAlarm());
        ScheduledAlarm retry = uploadAlarm();
        Intent again = shadowOf(retry.operation).getSavedIntent();
        // A failure doubles the back-off, so 8 becomes 16. The retry carries the same action, and
        // its alarm is due about 16 s ahead.
        assertEquals(16, again.getIntExtra("backoff.time", 0));
        assertEquals(action, again.getAction());
        assertTrue(retry.triggerAtTime >= now + 16000 && retry.triggerAtTime < now + 20000);
        // (a pending retry would keep its own back-off: drop it)
        retry.operation.cancel();

        // Doubling 20000 would give 40000, but the retry is capped at 21600 seconds, which is six
        // hours.
        OSPUploaderAlarmService.scheduleUpload(20000, action);
        fire(uploadAlarm());
        retry = uploadAlarm();
        assertEquals(21600, shadowOf(retry.operation).getSavedIntent().getIntExtra("backoff.time", 0));
        retry.operation.cancel();

        // a delay under two seconds is taken as two
        OSPUploaderAlarmService.scheduleUpload(0, null);
        // A null action is accepted here as well.
        assertEquals(2, shadowOf(uploadAlarm().operation).getSavedIntent().getIntExtra("backoff.time", 0));
    }

    @Test
    public void onlyTheTriggerActionsAndFlaggedIntentsUpload() throws Exception {
        // Screen-on is not a trigger action and a null intent is ignored, so neither call sets an
        // alarm.
        new OSPPingReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        new OSPPingReceiver().onReceive(app, null);
        assertNull(uploadAlarm());
        // Package-replaced is a trigger action and sets the upload alarm.
        new OSPPingReceiver().onReceive(app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertNotNull(uploadAlarm());

        // an intent without the upload flag does nothing
        ServiceController<OSPUploaderAlarmService> controller = Robolectric.buildService(
                OSPUploaderAlarmService.class, new Intent(app, OSPUploaderAlarmService.class));
        controller.create().startCommand(0, 1);
        BarJobsHarness.await(() -> shadowOf(controller.get()).isStoppedBySelf());
        // The short sleep gives any work the service started time to reach the server before the
        // test checks that none did.
        Thread.sleep(300);
        assertTrue(server.received("osp/v1/stats").isEmpty());
        assertNull(uploadAlarm());
    }
}
