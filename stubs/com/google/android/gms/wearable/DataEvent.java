/* Stand-in for Google Play services' Wearable API, which no registry serves (see README). */
package com.google.android.gms.wearable;

/** Stand-in: a data item that changed or was deleted. */
public class DataEvent {

    public static final int TYPE_CHANGED = 1, TYPE_DELETED = 2;

    private final int type;
    private final DataItem dataItem;

    public DataEvent(int type, DataItem dataItem) {
        this.type = type;
        this.dataItem = dataItem;
    }

    public int getType() {
        return type;
    }

    public DataItem getDataItem() {
        return dataItem;
    }
}
