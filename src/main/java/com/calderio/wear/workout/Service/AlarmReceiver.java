/*
 * Turns each alarm broadcast into an "alarm" wearable message while reminders are on.
 */
package com.calderio.wear.workout.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calderio.wear.workout.DataLayerListenerService;
import com.calderio.wear.workout.mainActivity;

/**
 * Receives the daily alarm that mainActivity schedules and, while reminders are on, asks every
 * connected wearable to remind the user.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing REMIND_TO_WORKOUT key counts as on, and the setting is read at each firing, so
        // turning it off silences an alarm that is already scheduled.
        if (context.getSharedPreferences(mainActivity.FILE_NAME, Context.MODE_PRIVATE).getBoolean(mainActivity.REMIND_TO_WORKOUT, true)) {
            DataLayerListenerService.fireMessage("alarm");
        }
    }
}
