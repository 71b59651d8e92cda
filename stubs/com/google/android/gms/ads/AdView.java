/*
 * Stand-in for the Google Mobile Ads SDK's banner view, a FrameLayout. Like a real banner it
 * loads again every 60 s while it is neither paused nor destroyed, and tells its listener each
 * time.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private static final String TAG = "AdView";
    private static final long REFRESH_MILLIS = 60000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refresh = () -> loadAd(null);
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean paused;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * This stub ignores the AdRequest argument, unlike the real SDK, which sends it with the
     * request. Here the result comes from MobileAds.networkError alone.
     */
    public void loadAd(AdRequest adRequest) {
        handler.removeCallbacks(refresh);
        MobileAds.post(() -> {
            if (destroyed) return;
            LoadAdError error = MobileAds.networkError(getContext());
            if (adListener != null) {
                if (error == null) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(error);
                }
            }
            if (!destroyed && !paused) handler.postDelayed(refresh, REFRESH_MILLIS);
        });
    }

    public void pause() {
        Log.d(TAG, "pause");
        paused = true;
        handler.removeCallbacks(refresh);
    }

    public void resume() {
        Log.d(TAG, "resume");
        if (paused && !destroyed) handler.postDelayed(refresh, REFRESH_MILLIS);
        paused = false;
    }

    public void destroy() {
        Log.d(TAG, "destroy");
        destroyed = true;
        adListener = null;
        handler.removeCallbacks(refresh);
    }
}
