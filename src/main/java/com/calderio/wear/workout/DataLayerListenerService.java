/*
 * Mirrors workout settings and peer state from the Wearable Data Layer into the private
 * "WORKOUTDATA" preferences and turns "alarm" messages into a workout reminder notification. Peer
 * connect and disconnect callbacks keep one boolean flag current. A changed data item copies four
 * settings into the same preferences file, then schedules mainActivity to relaunch and ends the
 * process. The static fireMessage sends a text to every connected node on a new thread, using the
 * client held statically by mainActivity, so that activity must have set its client first.
 */
package com.calderio.wear.workout;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

import java.util.Iterator;
import java.util.Random;

public class DataLayerListenerService extends WearableListenerService {

    /**
     * Preference key of the flag that is true after a peer connects and false after one
     * disconnects.
     */
    public static final String ON_PEER_CONNECT = "ON_PEER_CONNECT";
    public  static  String FILE_NAME = "WORKOUTDATA";
    private final static String GROUP_KEY_WORKOUT = "SIX_MINUTE_WORKOUT";

    /**
     * Set in onCreate, so every callback below relies on onCreate having run first.
     */
    private SharedPreferences prefs = null ;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void onPeerDisconnected(Node peer) {
        super.onPeerDisconnected(peer);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ON_PEER_CONNECT, false);
        // commit writes synchronously, so the flag is on disk before the callback returns.
        editor.commit();
    }

    @Override
    public void onPeerConnected(Node peer) {
        super.onPeerConnected(peer);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ON_PEER_CONNECT, true);
        editor.commit();
    }
    /**
     * Returns at once; sending happens on the new thread and through asynchronous callbacks.
     */
    public static void fireMessage(String content)
    {
        new Thread(new fireMessageTask(content)).start();
    }
    static class fireMessageTask implements Runnable {

        String content;
        public fireMessageTask(String content){
            this.content = content;
        }

        @Override
        public void run() {

            // Asks for all connected nodes; the callback below runs once the list is ready.
            PendingResult<NodeApi.GetConnectedNodesResult> nodes = Wearable.NodeApi.getConnectedNodes(mainActivity.mGoogleApiClient);
            nodes.setResultCallback(new ResultCallback<NodeApi.GetConnectedNodesResult>() {
                @Override
                public void onResult(NodeApi.GetConnectedNodesResult result) {

                    for(int i=0; i < result.getNodes().size(); i++) {
                        Node node = result.getNodes().get(i);
                        // The content is sent as the message path with no payload, once per node,
                        // so two connected nodes get two messages; with no nodes nothing is sent.
                        PendingResult<MessageApi.SendMessageResult> messageResult = Wearable.MessageApi.sendMessage(mainActivity.mGoogleApiClient, node.getId(), content, null);
                        messageResult.setResultCallback(new ResultCallback<MessageApi.SendMessageResult>() {
                            @Override
                            public void onResult(MessageApi.SendMessageResult sendMessageResult) {

                            }
                        });
                    }
                }
            });

        }

    }

    /**
     * Only the last stored event's values remain, since each one overwrites the same four keys.
     */
    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        Iterator<DataEvent> iterator = dataEvents.iterator();
        boolean stored = false;
        while (iterator.hasNext()){
            DataEvent event =  iterator.next();
            // Deleted items leave the stored settings unchanged.
            if(event.getType() == DataEvent.TYPE_DELETED) {
                /* Do Nothing*/
            }else if(event.getType() == DataEvent.TYPE_CHANGED){
                // If any step fails, this event is skipped and the loop moves on to the next event.
                try {
                    DataMapItem dataItem = DataMapItem.fromDataItem(event.getDataItem());
                    DataMap dataMap = dataItem.getDataMap();
                    SharedPreferences.Editor editor = prefs.edit();
                    // The key spelling must match the sender's DataMap keys exactly, or these
                    // reads do not pick up the sent values.
                    editor.putInt("EXECISE_TIME", dataMap.getInt("EXECISE_TIME"));
                    editor.putInt("PAUSE_TIME", dataMap.getInt("PAUSE_TIME"));
                    editor.putBoolean("VIBRATE_WEARABLE", dataMap.getBoolean("VIBRATE_WEARABLE"));
                    editor.putBoolean("REMIND_TO_WORKOUT", dataMap.getBoolean("REMIND_TO_WORKOUT"));
                    editor.commit();
                    stored = true;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        // The restart waits until every item in the buffer is stored, so a later item is not lost.
        if (stored) {
            //Restart Application
            Intent mStartActivity = new Intent(this, mainActivity.class);
            int mPendingIntentId = 123456;
            // FLAG_CANCEL_CURRENT with this fixed request code replaces any earlier pending
            // relaunch, so a second settings change still yields one relaunch.
            PendingIntent mPendingIntent = PendingIntent.getActivity(this, mPendingIntentId,    mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
            // RTC fires 100 ms from now without waking the device, so the relaunch can be delayed
            // while it sleeps.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
            // Ends this process right after scheduling, so mainActivity comes back in a fresh
            // process that reads the newly stored settings.
            System.exit(0);
        }
    }


    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);

        // Messages on any other path are ignored.
        if(messageEvent.getPath().equals("alarm")){
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
            String notifyTitle = "Six Minute Workout";
            String notifyDesc = "It's time for a 6 minute workout. Let's get started right away!";
            // A fixed id makes each new reminder replace the previous one instead of stacking.
            int notifyId = 1337;
            String [] colors = {"#0099CC","#9933CC","#669900","#FF8800","#CC0000"};
            // Picks an index from 0 to 4, so each reminder gets one of the five background colors
            // at random.
            int cIndex = new Random().nextInt(colors.length);

            // A 320 by 320 bitmap filled with a single color serves as the watch background.
            Bitmap bitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.parseColor(colors[cIndex]));

            Intent actionIntent = new Intent(getApplicationContext(), mainActivity.class);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across reminders,
            // updating its extras rather than creating another.
            PendingIntent actionPendingIntent = PendingIntent.getActivity(getApplicationContext(),
                    0, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Action action = new NotificationCompat.Action.Builder(
                    R.drawable.ic_launcher, "Start", actionPendingIntent).build();

            // Build the notification and show it.
            Notification notify = new NotificationCompat.Builder(getApplicationContext())
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(notifyTitle)
                    .setContentText(notifyDesc)
                    .setGroup(GROUP_KEY_WORKOUT)
                    .extend(new NotificationCompat.WearableExtender()
                            .setBackground(bitmap).
                                    addAction(action))
                    .build();
            // Posts or replaces the notification under id 1337, grouped under the workout key.
            notificationManager.notify(notifyId, notify);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
