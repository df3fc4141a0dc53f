/* Stand-in for Google Play services' Wearable API, which no registry serves (see README). */
package com.google.android.gms.wearable;

/** Stand-in: a data item and its DataMap. */
public class DataItem {

    /**
     * Lacks the real getUri.
     */
    final DataMap dataMap;

    DataItem(DataMap dataMap) {
        this.dataMap = dataMap;
    }
}
