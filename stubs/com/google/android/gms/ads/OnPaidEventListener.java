/*
 * Stand-in for the Google Mobile Ads SDK: never called, as the stand-in reports no paid events.
 */
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
