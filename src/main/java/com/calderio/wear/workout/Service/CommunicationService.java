/*
 * Packs the four workout settings from mainActivity.prefs into one data item at SETTINGS_PATH and
 * hands it to the Wearable data API through the shared mainActivity.mGoogleApiClient.
 */
package com.calderio.wear.workout.Service;

import com.calderio.wear.workout.mainActivity;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

/**
 * Sends the workout settings to the wearable as one data item, under the keys that
 * DataLayerListenerService.onDataChanged reads.
 */
public class CommunicationService {

    public static final String SETTINGS_PATH = "/settings";

    public static void sendDataToWearable() {
        PutDataMapRequest request = PutDataMapRequest.create(SETTINGS_PATH);
        DataMap dataMap = request.getDataMap();
        // Each value falls back to a default when its key is unset (30 and 10 for the times, true
        // for both switches), so the map always carries all four keys.
        dataMap.putInt(mainActivity.TIME_OF_EXECISE, mainActivity.prefs.getInt(mainActivity.TIME_OF_EXECISE, 30));
        dataMap.putInt(mainActivity.TIME_OF_PAUSE, mainActivity.prefs.getInt(mainActivity.TIME_OF_PAUSE, 10));
        dataMap.putBoolean(mainActivity.VIBRATE_WEARABLE, mainActivity.prefs.getBoolean(mainActivity.VIBRATE_WEARABLE, true));
        dataMap.putBoolean(mainActivity.REMIND_TO_WORKOUT, mainActivity.prefs.getBoolean(mainActivity.REMIND_TO_WORKOUT, true));
        Wearable.DataApi.putDataItem(mainActivity.mGoogleApiClient, request.asPutDataRequest());
    }
}
