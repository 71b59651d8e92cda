/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here. It serves no ads from a
 * server: every answer comes on the main looper, and a load succeeds while the device has a
 * connected network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

public class MobileAds {

    /**
     * Reports one adapter, this stand-in itself, as READY.
     */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        AdapterStatus ready = () -> AdapterStatus.State.READY;
        final Map<String, AdapterStatus> adapters = Collections.singletonMap(MobileAds.class.getName(), ready);
        post(() -> listener.onInitializationComplete(() -> adapters));
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Null while a network is connected, else the error a load reports.
     */
    static LoadAdError networkError(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) return null;
        return new LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "No connected network.");
    }
}
