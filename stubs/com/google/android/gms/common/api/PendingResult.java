/* Stand-in for Google Play services' Wearable API, which no registry serves (see README). */
package com.google.android.gms.common.api;

/** Stand-in: the result is ready at once, so a callback is answered as soon as it is set. */
public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    /**
     * Answers on the calling thread, not main.
     */
    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
