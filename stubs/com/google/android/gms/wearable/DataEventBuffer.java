/* Stand-in for Google Play services' Wearable API, which no registry serves (see README). */
package com.google.android.gms.wearable;

import java.util.Iterator;
import java.util.List;

/** Stand-in: the data events handed to a listener in one call. */
public class DataEventBuffer implements Iterable<DataEvent> {

    /**
     * Lacks the real getCount, get and release.
     */
    private final List<DataEvent> events;

    public DataEventBuffer(List<DataEvent> events) {
        this.events = events;
    }

    @Override
    public Iterator<DataEvent> iterator() {
        return events.iterator();
    }
}
