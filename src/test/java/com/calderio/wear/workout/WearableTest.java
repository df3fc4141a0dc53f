/*
 * Checks the phone's side of the wearable link. It covers the daily reminder alarm that
 * mainActivity schedules and AlarmReceiver fires, and the settings item from CommunicationService.
 * It also covers DataLayerListenerService's handling of changed data, messages and peer events,
 * and the ON_PEER_CONNECT flag. The node, message and data lists of Wearable are shared static
 * state, cleared before each test. Exits from onDataChanged are caught by a temporary
 * SecurityManager so the test process keeps running.
 */
package com.calderio.wear.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.calderio.wear.workout.MainActivityTest.prefs;
import static com.calderio.wear.workout.MainActivityTest.start;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.calderio.wear.workout.Service.CommunicationService;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.IOException;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/** The reminder, settings sync, the listener service and the peer state. */
@RunWith(RobolectricTestRunner.class)
public class WearableTest {

    @Before
    public void clearWearable() {
        Wearable.NodeApi.connectedNodes.clear();
        Wearable.MessageApi.sentMessages.clear();
        Wearable.DataApi.dataItems.clear();
    }

    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    static void fireReminder() throws Exception {
        // Sends the scheduled alarm's PendingIntent and idles the main looper so AlarmReceiver
        // runs.
        alarms().peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // Polls up to 100 times at 20 ms, about 2 s, until there is one message per connected
        // node, since sends may complete after the looper is idle.
        for (int i = 0; i < 100 && Wearable.MessageApi.sentMessages.size() < Wearable.NodeApi.connectedNodes.size(); i++) Thread.sleep(20);
    }

    @Test
    public void dailyReminderIsScheduledOnceAndSendsAlarmToEachNode() throws Exception {
        Wearable.NodeApi.connectedNodes.add(new Node("watch"));
        Wearable.NodeApi.connectedNodes.add(new Node("second watch"));
        start(null);
        start(null);
        // Two starts leave one alarm, so setup does not stack a second schedule, and it repeats
        // once a day.
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(AlarmManager.INTERVAL_DAY, alarms().peekNextScheduledAlarm().getIntervalMs());
        fireReminder();
        assertEquals(2, Wearable.MessageApi.sentMessages.size());
        // One message goes to each node in the order the nodes were added, here the second to
        // "second watch".
        assertEquals("second watch", Wearable.MessageApi.sentMessages.get(1).getNodeId());
        assertEquals("alarm", Wearable.MessageApi.sentMessages.get(1).getPath());

        // The receiver reads the setting at each firing, so turning it off silences the alarm
        // already scheduled.
        prefs().edit().putBoolean(mainActivity.REMIND_TO_WORKOUT, false).commit();
        Wearable.MessageApi.sentMessages.clear();
        fireReminder();
        assertTrue(Wearable.MessageApi.sentMessages.isEmpty());
    }

    @Test
    public void noReminderIsScheduledWhileRemindersAreOff() throws IOException {
        prefs().edit().putBoolean(mainActivity.REMIND_TO_WORKOUT, false).commit();
        start(null);
        // With reminders off before start, setup schedules nothing.
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void settingsAreSentAsOneDataItem() throws IOException {
        start(null);
        mainActivity.prefs.edit().putInt(mainActivity.TIME_OF_EXECISE, 40).putInt(mainActivity.TIME_OF_PAUSE, 5)
                .putBoolean(mainActivity.VIBRATE_WEARABLE, false).commit();
        CommunicationService.sendDataToWearable();

        assertEquals(1, Wearable.DataApi.dataItems.size());
        DataMap sent = DataMapItem.fromDataItem(Wearable.DataApi.dataItems.get(0)).getDataMap();
        assertEquals(40, sent.getInt("EXECISE_TIME"));
        assertEquals(5, sent.getInt("PAUSE_TIME"));
        assertFalse(sent.getBoolean("VIBRATE_WEARABLE"));
        // REMIND_TO_WORKOUT was never written, so the item carries its default true; the keys read
        // here are the string values of the constants.
        assertTrue(sent.getBoolean("REMIND_TO_WORKOUT"));
    }

    /** Counts the System.exit(0) of onDataChanged and, as the exit would, runs nothing after it. */
    static class ExitTrap extends SecurityManager {
        int exits;

        @Override
        public void checkExit(int status) {
            exits++;
            // ThreadDeath is an Error, so it unwinds past ordinary exception handlers in
            // onDataChanged up to the catch in dataChanged, and nothing after the exit runs.
            throw new ThreadDeath();
        }

        /**
         * Allowing every permission check lets the manager be installed and removed without
         * denying anything else the test does.
         */
        @Override
        public void checkPermission(Permission perm) {
        }
    }

    /** Delivers one data event per exercise time, in one buffer. */
    static int dataChanged(int type, int... exerciseTimes) {
        List<DataEvent> events = new ArrayList<>();
        for (int exerciseTime : exerciseTimes) {
            PutDataMapRequest request = PutDataMapRequest.create("/settings");
            request.getDataMap().putInt("EXECISE_TIME", exerciseTime);
            request.getDataMap().putInt("PAUSE_TIME", 15);
            request.getDataMap().putBoolean("VIBRATE_WEARABLE", false);
            request.getDataMap().putBoolean("REMIND_TO_WORKOUT", true);
            Wearable.DataApi.putDataItem(null, request.asPutDataRequest());
            // Each event wraps the item just stored: its index equals the number of events already
            // built, which holds because clearWearable emptied the list.
            events.add(new DataEvent(type, Wearable.DataApi.dataItems.get(events.size())));
        }
        DataLayerListenerService service = Robolectric.buildService(DataLayerListenerService.class).create().get();
        ExitTrap trap = new ExitTrap();
        // Installed only around the call and removed in finally, so a failure inside cannot leave
        // exits trapped for later tests.
        System.setSecurityManager(trap);
        try {
            service.onDataChanged(new DataEventBuffer(events));
        } catch (ThreadDeath exited) {
        } finally {
            System.setSecurityManager(null);
        }
        // Returns how many times exit was reached: 1 means the buffer was handled and the app
        // restart requested, 0 means no exit.
        return trap.exits;
    }

    @Test
    public void changedSettingsAreStoredAndTheAppRestarts() {
        long before = System.currentTimeMillis();
        // Changed settings are stored, then a restart alarm for mainActivity is set about 100 ms
        // ahead before the exit.
        assertEquals(1, dataChanged(DataEvent.TYPE_CHANGED, 45));

        assertEquals(45, prefs().getInt("EXECISE_TIME", 0));
        assertEquals(15, prefs().getInt("PAUSE_TIME", 0));
        assertFalse(prefs().getBoolean("VIBRATE_WEARABLE", true));
        assertTrue(prefs().getBoolean("REMIND_TO_WORKOUT", false));
        ShadowAlarmManager.ScheduledAlarm restart = alarms().peekNextScheduledAlarm();
        // The bounds allow for the time the call takes: no earlier than before plus 100 ms and no
        // later than now plus 100 ms.
        assertTrue(restart.getTriggerAtMs() >= before + 100 && restart.getTriggerAtMs() <= System.currentTimeMillis() + 100);
        assertEquals(mainActivity.class.getName(), shadowOf(restart.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void everyChangedItemIsStoredBeforeOneRestart() {
        // Two items in one buffer give one exit after both are stored, and the later 45 wins over
        // 40.
        assertEquals(1, dataChanged(DataEvent.TYPE_CHANGED, 40, 45));
        assertEquals(45, prefs().getInt("EXECISE_TIME", 0));
    }

    @Test
    public void deletedSettingsAreIgnored() {
        // Deleted events store nothing, schedule no restart and never exit.
        assertEquals(0, dataChanged(DataEvent.TYPE_DELETED, 45));
        assertFalse(prefs().contains("EXECISE_TIME"));
        assertNull(alarms().peekNextScheduledAlarm());
    }

    static Notification message(String path) {
        Robolectric.buildService(DataLayerListenerService.class).create().get().onMessageReceived(new MessageEvent("watch", path));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted under id 1337, or null when none was posted.
        return shadowOf(manager).getNotification(1337);
    }

    @Test
    public void alarmMessagePostsTheReminderNotification() {
        Notification notification = message("alarm");
        assertEquals("Six Minute Workout", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("It's time for a 6 minute workout. Let's get started right away!", notification.extras.getString(Notification.EXTRA_TEXT));
        NotificationCompat.WearableExtender wearable = new NotificationCompat.WearableExtender(notification);
        assertTrue(wearable.getBackground() != null);
        NotificationCompat.Action action = wearable.getActions().get(0);
        assertEquals("Start", action.title);
        // The Start action's PendingIntent opens mainActivity, as the restart alarm does.
        assertEquals(mainActivity.class.getName(), shadowOf(action.actionIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void otherMessagesPostNothing() {
        // Only the "alarm" path posts a notification.
        assertNull(message("settings"));
    }

    @Test
    public void peerStateFollowsTheWatch() throws IOException {
        DataLayerListenerService service = Robolectric.buildService(DataLayerListenerService.class).create().get();
        service.onPeerConnected(new Node("watch"));
        assertTrue(prefs().getBoolean(mainActivity.ON_PEER_CONNECT, false));
        service.onPeerDisconnected(new Node("watch"));
        assertFalse(prefs().getBoolean(mainActivity.ON_PEER_CONNECT, true));

        Wearable.NodeApi.connectedNodes.add(new Node("watch"));
        start(null);
        // Starting the activity with a node connected sets the flag again, without any peer event.
        assertTrue(prefs().getBoolean(mainActivity.ON_PEER_CONNECT, false));
    }
}
