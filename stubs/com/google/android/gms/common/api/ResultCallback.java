/* Stand-in for Google Play services' Wearable API, which no registry serves (see README). */
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
