/*
 * Robolectric tests for the alarm-driven background jobs. A test finds the alarm that an activity
 * or a boot armed, fires its broadcast, takes the service intent the receiver started, and runs
 * that service against the ShopServer stub. The offer job is checked through the notification it
 * posts and that notification's tap intent. The customer job is checked through the customers the
 * stub records, and the boot receiver through the alarms it arms. ShopServer's static request and
 * customer lists are shared by the app and the tests, which read them to see what the services
 * sent.
 */
package com.jalrevel.com.tecnohq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import shopstub.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    private Application app;
    private AlarmManager alarms;

    /**
     * Starts the stub and resets it before every test, because its request and customer lists are
     * static and outlive a single test.
     */
    @Before
    public void server() {
        ShopServer.start();
        ShopServer.reset();
        app = RuntimeEnvironment.getApplication();
        alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    /** Fires the armed alarm of the receiver and returns the service intent that it started. */
    private Intent fire(Class<?> receiver) {
        // Matches alarms by the class name of the receiver in the saved broadcast intent, and
        // fires only the first match.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
            if (broadcast.getComponent().getClassName().equals(receiver.getName())) {
                app.sendBroadcast(broadcast);
                Screens.await(() -> true);
                return shadowOf(app).getNextStartedService();
            }
        }
        // Both tests that call this set up MainActivity first. Without it no alarm is armed, as
        // rebootArmsBothAlarmsAgain checks before its broadcast.
        throw new AssertionError("no alarm for " + receiver.getSimpleName());
    }

    /** Runs the service on the intent until it has asked for a phone that the stand-in has. */
    private Notification notifyOffer(Intent start) throws Exception {
        // Turns each phone id in stubs/shop.json into the request path the service would send for
        // it, so an id of 7 becomes notification.php?id=7.
        Set<String> ids = new HashSet<>();
        for (JsonElement phone : JsonParser.parseString(Files.readString(Paths.get("stubs/shop.json")))
                .getAsJsonObject().getAsJsonArray("phones")) {
            ids.add("notification.php?id=" + phone.getAsJsonObject().get("id").getAsString());
        }
        NotificationIntentService service = Robolectric.buildService(NotificationIntentService.class, start).create().get();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The phone asked for can differ between runs and may be one the stub lacks. The service
        // is therefore run again, up to 300 times, until it asks for a stubbed id.
        for (int tries = 0; tries < 300; tries++) {
            // Only requests after this count belong to the current run, which keeps an earlier
            // run's request from matching.
            int before = ShopServer.requests.size();
            service.onHandleIntent(start);
            Screens.await(() -> asked(before) != null);
            if (ids.contains(asked(before))) {
                // Notification id 100 is the one the offer job posts; the wait covers the answer
                // arriving some time after the request.
                Screens.await(() -> shadowOf(manager).getNotification(100) != null);
                return shadowOf(manager).getNotification(100);
            }
        }
        throw new AssertionError("the stand-in had none of the ids asked for");
    }

    /** The phone that was asked for since the request numbered before, or null. */
    private static String asked(int before) {
        // Copied before slicing, so the subList view stays valid if the stub adds a request while
        // this loop runs.
        List<String> requests = new ArrayList<>(ShopServer.requests);
        for (String request : requests.subList(before, requests.size())) {
            if (request.startsWith("notification.php")) {
                return request;
            }
        }
        return null;
    }

    @Test
    public void offerNotificationGreetsAndOpensThePhone() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent start = fire(NotificationEventReceiver.class);
        assertEquals(NotificationIntentService.class.getName(), start.getComponent().getClassName());

        // With no saved user the text is the shop name rather than a greeting.
        Notification generic = notifyOffer(start);
        assertEquals("TecnoHQ", shadowOf(generic).getContentText().toString());
        Intent tap = shadowOf(generic.contentIntent).getSavedIntent();
        assertEquals(PhoneDetails2.class.getName(), Screens.resolve(tap));
        assertTrue(tap.getStringExtra("JSON").contains("\"main_discount\""));

        // After the user is saved, all notifications are cleared, so notifyOffer's wait for id 100
        // can only be met by a freshly posted one.
        Screens.saveUser("Ada Obi", "08030000001", "Lagos, Agege");
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        assertEquals("Hi, Ada Obi", shadowOf(notifyOffer(start)).getContentText().toString());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the service is expected to skip its request entirely, which the
        // empty request list after settling shows.
        shadowOf(cm).setActiveNetworkInfo(null);
        ShopServer.requests.clear();
        Robolectric.buildService(NotificationIntentService.class, start).create().get().onHandleIntent(start);
        Screens.settle(new android.view.View(app));
        assertTrue(ShopServer.requests.isEmpty());
    }

    @Test
    public void customerUploadSendsTheSavedUser() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent start = fire(NotificationEventReceiverUsers.class);
        assertEquals(NotificationIntentServiceUsers.class.getName(), start.getComponent().getClassName());
        NotificationIntentServiceUsers service = Robolectric.buildService(NotificationIntentServiceUsers.class, start).create().get();
        service.onHandleIntent(start);
        Screens.settle(new android.view.View(app));
        // No user is saved yet, so this first run uploads no customer.
        assertTrue(ShopServer.customers.isEmpty());

        Screens.saveUser("Ada Obi", "08030000001", "Lagos, Agege");
        // Counts the Volley threads alive now, so the test can later check that the queue the
        // upload started has stopped again.
        long dispatchers = volleyThreads();
        // on a worker thread, as the IntentService runs it
        Thread worker = new Thread(() -> service.onHandleIntent(start));
        worker.start();
        // The main looper is idled while the worker runs, because Volley posts its responses to
        // the main thread. Without this, the upload's answer would not be delivered while
        // onHandleIntent runs.
        while (worker.isAlive()) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // the upload had its answer before the service let the wake lock go, and its queue ended
        assertEquals(1, ShopServer.customers.size());
        Screens.await(() -> volleyThreads() <= dispatchers);
        assertEquals("Ada Obi", ShopServer.customers.get(0).get("name"));
        assertEquals("08030000001", ShopServer.customers.get(0).get("phone"));
        // Email and address are not passed to saveUser, so these are values Screens.saveUser
        // stores on its own.
        assertEquals("ada.obi@example.com", ShopServer.customers.get(0).get("email"));
        assertEquals("12 Broad Street", ShopServer.customers.get(0).get("address"));
    }

    private static long volleyThreads() {
        // Counts live threads that are Volley NetworkDispatcher instances, which each running
        // RequestQueue starts.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof com.android.volley.NetworkDispatcher).count();
    }

    @Test
    public void rebootArmsBothAlarmsAgain() {
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        // The boot broadcast alone, with no activity set up, must arm exactly two alarms, one for
        // each receiver.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Screens.await(() -> true);
        List<ShadowAlarmManager.ScheduledAlarm> armed = shadowOf(alarms).getScheduledAlarms();
        assertEquals(2, armed.size());
        Set<String> receivers = new HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : armed) {
            receivers.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
        assertTrue(receivers.contains(NotificationEventReceiver.class.getName()));
        assertTrue(receivers.contains(NotificationEventReceiverUsers.class.getName()));
    }
}
