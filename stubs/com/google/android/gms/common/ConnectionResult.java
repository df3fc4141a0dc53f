/* Stand-in for Google Play services' Wearable API, which no registry serves (see README). */
package com.google.android.gms.common;

/** Stand-in: why a connection failed. The stand-in never fails, so it carries nothing. */
public class ConnectionResult {
}
