/* Stand-in for Google Play services' Wearable API, which no registry serves (see README). */
package com.google.android.gms.wearable;

/** Stand-in: a message's path and the node on the other end. */
public class MessageEvent {

    private final String nodeId, path;

    public MessageEvent(String nodeId, String path) {
        this.nodeId = nodeId;
        this.path = path;
    }

    /**
     * The real event names this getSourceNodeId.
     */
    public String getNodeId() {
        return nodeId;
    }

    public String getPath() {
        return path;
    }
}
