/* Stand-in for Google Play services' Wearable API, which no registry serves (see README). */
package com.google.android.gms.wearable;

/**
 * Stand-in for the Wearable API and, behind it, the paired watch: its nodes, the messages sent to
 * them and the data items put are kept in the three APIs below.
 */
public class Wearable {

    /**
     * Plain Object, not the real Api; addApi ignores it.
     */
    public static final Object API = new Object();
    public static final NodeApi NodeApi = new NodeApi();
    public static final MessageApi MessageApi = new MessageApi();
    public static final DataApi DataApi = new DataApi();
}
