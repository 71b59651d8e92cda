/*
 * Stand-in for the Google Mobile Ads SDK: the value of a paid event. The stand-in reports no paid
 * events, so nothing makes one.
 */
package com.google.android.gms.ads;

public abstract class AdValue {
    public abstract long getValueMicros();

    public abstract String getCurrencyCode();

    public abstract int getPrecisionType();
}
