/* Stand-in for Google Play services' Wearable API, which no registry serves (see README). */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in: a message sent to a connected node is kept in sentMessages. */
public class MessageApi {

    public final List<MessageEvent> sentMessages = new CopyOnWriteArrayList<>();

    public PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
        // Keeps nodeId and path but drops data, which the real call delivers.
        sentMessages.add(new MessageEvent(nodeId, path));
        return new PendingResult<>(new SendMessageResult());
    }

    public static class SendMessageResult {
    }
}
