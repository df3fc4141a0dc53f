/* Stand-in for Google Play services' Wearable API, which no registry serves (see README). */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in: each data item put is kept in dataItems, newest last. */
public class DataApi {

    public final List<DataItem> dataItems = new CopyOnWriteArrayList<>();

    /**
     * Appends every put; real puts replace same-path items.
     */
    public void putDataItem(GoogleApiClient client, PutDataRequest request) {
        dataItems.add(new DataItem(request.dataMap.copy()));
    }
}
